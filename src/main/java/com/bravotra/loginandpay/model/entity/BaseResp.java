/*
 * Gson fills these fields; a response without a code keeps 0, so isSuccess, which accepts only
 * 10000, returns false.
 */
package com.bravotra.loginandpay.model.entity;

/**
 * 接口返回的公共部分：code 为 10000 表示成功
 */
public class BaseResp {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return code == 10000;
    }
}

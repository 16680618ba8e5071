package com.solnero.fastidphoto.model.http.lp.bean;

/**
 * Common response head: code 10000 means success.
 */
public class BaseResp {

    private int code;

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return code == 10000;
    }
}

/*
 * Unchecked error that carries the response code beside the message; ResultTransformer throws it
 * for any code other than 10000.
 */
package com.bravotra.loginandpay.network.exception;

/**
 * 接口返回的业务错误（code 不为 10000）
 */
public class ApiException extends RuntimeException {

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

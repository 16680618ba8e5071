/*
 * Turns a Throwable into a fixed prompt by checking its type in order: timeout, unreachable host
 * or refused connection, HTTP error status, then a generic fallback.
 */
package com.bravotra.loginandpay.util;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * 把非业务错误（网络、服务器、解析）转成提示文字
 */
public class ErrorMessages {

    public static String getErrorMessage(Throwable throwable) {
        if (throwable instanceof SocketTimeoutException) {
            return "网络连接超时，请稍后重试";
        } else if (throwable instanceof UnknownHostException || throwable instanceof ConnectException) {
            return "网络连接失败，请检查您的网络";
        } else if (throwable instanceof HttpException) {
            // Status 502, for example, gives 服务器错误(502); an ApiException or null falls through to
            // the fallback.
            return "服务器错误(" + ((HttpException) throwable).code() + ")";
        }
        return "数据异常，请稍后重试";
    }
}

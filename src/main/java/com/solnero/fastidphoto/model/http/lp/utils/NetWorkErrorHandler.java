/*
 * Turns common network exceptions into Chinese toast messages for the user. Each exception type
 * has its own message, and any other throwable shows nothing on screen; it is only printed as a
 * stack trace.
 */
package com.solnero.fastidphoto.model.http.lp.utils;

import com.solnero.fastidphoto.base.permission.ToastUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;

public class NetWorkErrorHandler {

    public static void handle(Throwable e){
        if (e instanceof SocketTimeoutException) {
            ToastUtils.showToast("网络连接超时，请检查您的网络状态，稍后重试");
        } else if (e instanceof ConnectTimeoutException) {
            ToastUtils.showToast("网络连接异常，请检查您的网络状态");
        } else if (e instanceof UnknownHostException) {
            // UnknownHostException comes from a failed host-name lookup, as happens when the
            // device has no connectivity.
            ToastUtils.showToast("网络异常，请检查您的网络状态");
        } else if (e instanceof ConnectException) {
            ToastUtils.showToast("网络连接失败，请检查您的网络状态");
        }else{
            e.printStackTrace();
        }
    }
}

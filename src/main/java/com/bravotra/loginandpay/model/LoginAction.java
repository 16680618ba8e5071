package com.bravotra.loginandpay.model;

/**
 * 常用登录动作
 *
 */

public enum LoginAction {

    // 直接登录
    LOGIN,
    // 绑定账号
    BIND
}

package com.bravotra.loginandpay.model;

/**
 * 登录类型
 *
 */

public enum LoginType {

    // 无
    NONE,

    // 游客登录
    VIRTUAL,

    // 手机号登录
    PHONE,

    // 微信登录
    WECHAT,

    // QQ登录
    QQ,

    // 一键登录
    ONE_KEY

}

package com.bravotra.loginandpay.model;

/**
 * Covers only WeChat and Alipay, the two apps AppInstallChecker looks for.
 */
public enum AppChannel {
    // 微信
    WX,
    // 支付宝
    ZFB
}

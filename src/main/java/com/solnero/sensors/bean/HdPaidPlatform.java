package com.solnero.sensors.bean;

/**
 * Platform that took a payment.
 */
public enum HdPaidPlatform {
    Alipay, WeChatPay
}

package com.bravotra.loginandpay.model.entity;

/**
 * 下单返回的微信支付参数
 */
public class WeChatPayParams {
}

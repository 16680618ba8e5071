package com.bravotra.loginandpay.model.entity;

/**
 * 图形验证码：图片以 data URI（data:image/png;base64,...）放在 message 中
 */
public class VerifyImageResp extends BaseResp {
}

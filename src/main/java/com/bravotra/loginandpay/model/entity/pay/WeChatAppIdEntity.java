/*
 * Response of getWechatAppId: the common code and message plus the app id.
 */
package com.bravotra.loginandpay.model.entity.pay;

import com.bravotra.loginandpay.model.entity.BaseResp;

/**
 * 支付用的微信AppID
 */
public class WeChatAppIdEntity extends BaseResp {

    private String appid;

    public String getAppid() {
        return appid;
    }
}

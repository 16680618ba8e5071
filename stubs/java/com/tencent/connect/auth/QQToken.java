package com.tencent.connect.auth;

/**
 * Stand-in for the QQ SDK (not served by any registry): takes the app id, openid and access token.
 */
public class QQToken {

    public QQToken(String appId) {
    }

    public void setOpenId(String openId) {
    }

    public void setAccessToken(String accessToken, String expiresIn) {
    }
}

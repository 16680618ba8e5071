/*
 * Login response: the common code and message plus the user object.
 */
package com.bravotra.loginandpay.model.entity;

public class LoginResp extends BaseResp {

    private UserInfo userinfo;

    public UserInfo getUserinfo() {
        return userinfo;
    }
}

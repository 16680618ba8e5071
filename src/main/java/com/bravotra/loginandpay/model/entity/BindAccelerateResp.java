/*
 * Adds the user object to the common code and message fields.
 */
package com.bravotra.loginandpay.model.entity;

public class BindAccelerateResp extends BaseResp {

    private UserInfo userinfo;

    public UserInfo getUserinfo() {
        return userinfo;
    }
}

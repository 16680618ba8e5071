/*
 * Request body for the bindaccelerate call; its two tokens are signed with the base fields by
 * RequestBean.build().
 */
package com.bravotra.loginandpay.model.entity;

public class BindAccelerateRequestBean extends RequestBean{
    protected String accesstoken; //加速 token

    private String usertoken; //用户 token  即绑定的用户id

    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }
}

/*
 * Request body naming a user by account and token, shared by the sign-out and member-profile
 * calls; its fields are only written here.
 */
package com.bravotra.loginandpay.model.entity;

public class SignoutRequestBean extends RequestBean {

    //账号或邮箱
    private String account;

    //*用户token
    private String usertoken;


    public void setAccount(String account) {
        this.account = account;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }
}

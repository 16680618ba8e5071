/*
 * Request body carrying only a user token; the no-argument constructor leaves it null, which
 * build() then leaves out of the signature.
 */
package com.bravotra.loginandpay.model.entity;

public class CheckTokenRequestBean extends RequestBean {
    private String usertoken;

    public CheckTokenRequestBean(String usertoken) {
        this.usertoken = usertoken;
    }

    public CheckTokenRequestBean() {
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }
}

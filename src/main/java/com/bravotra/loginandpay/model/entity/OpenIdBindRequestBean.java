/*
 * Request that binds a third-party openid, with its key and type, to the account given by
 * usertoken; all five fields are fixed in the constructor and have no getters here.
 */
package com.bravotra.loginandpay.model.entity;

public class OpenIdBindRequestBean extends RequestBean {
    //*用户标识
    private String usertoken;
    //*第三方openid
    private String openid;
    //1-手机 2-邮箱 3-帐号 4-微信 7-qq
    private int accounttype;
    private String openidkey;
    private String openidtype;

    public OpenIdBindRequestBean(String usertoken, String openid, int accounttype, String openidkey, String openidtype) {
        this.usertoken = usertoken;
        this.openid = openid;
        this.accounttype = accounttype;
        this.openidkey = openidkey;
        this.openidtype = openidtype;
    }
}

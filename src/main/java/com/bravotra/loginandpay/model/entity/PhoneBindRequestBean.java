/*
 * Request body for binding a phone number or email to a user identified by token, with the SMS and
 * image codes; after build() it is signed together with the base RequestBean fields.
 */
package com.bravotra.loginandpay.model.entity;

/**
 * accounttype is a boxed Integer left null by default, so unless it is set RequestBean.getMap
 * skips it and it stays out of the signature; an int field would instead always be signed as 0.
 */
public class PhoneBindRequestBean extends RequestBean{
    //*用户标识 支持用户名、手机号、邮箱
    private String usertoken;
    //*绑定账号 支持手机号、邮箱
    private String bindaccount;
    //短信验证码
    private String smscode;
    //验证码
    private String imgcode;
    // 1-手机 2-邮箱
    private Integer accounttype = null;

    public PhoneBindRequestBean() {
    }

    public PhoneBindRequestBean(String usertoken, String bindaccount, String smscode, String imgcode,Integer accounttype) {
        this.usertoken = usertoken;
        this.bindaccount = bindaccount;
        this.smscode = smscode;
        this.imgcode = imgcode;
        this.accounttype = accounttype;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public String getBindaccount() {
        return bindaccount;
    }

    public void setBindaccount(String bindaccount) {
        this.bindaccount = bindaccount;
    }

    public String getSmscode() {
        return smscode;
    }

    public void setSmscode(String smscode) {
        this.smscode = smscode;
    }

    public String getImgcode() {
        return imgcode;
    }

    public void setImgcode(String imgcode) {
        this.imgcode = imgcode;
    }

    public Integer getAccounttype() {
        return accounttype;
    }

    public void setAccounttype(Integer accounttype) {
        this.accounttype = accounttype;
    }
}

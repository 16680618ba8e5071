/*
 * Request body for both SMS endpoints, carrying the phone account, verify type, account type and
 * image code, all signed by build().
 */
package com.bravotra.loginandpay.model.entity;

/**
 * verifytype is signed only when non-empty, because getMap drops null or empty strings;
 * accounttype is an int, so it is always signed, as 0 when unset.
 */
public class SmsRequestBean extends RequestBean {
    // 手机号
    private String account;
    //验证码类型
    //security_verify-操作确认，换绑微信或者qq且已经绑定了手机号，需要校验手机号的发送的短信码类型
    //- 其他-正常类型
    private String verifytype;
    //1-手机 2-邮箱 3-帐号 4-微信 7-qq
    private int accounttype;

    //*图形验证码
    private String imgcode;

    public SmsRequestBean() {
    }

    public SmsRequestBean(String account, String verifytype, int accounttype, String imgcode) {
        this.account = account;
        this.verifytype = verifytype;
        this.accounttype = accounttype;
        this.imgcode = imgcode;
    }

    public String getImgcode() {
        return imgcode;
    }

    public void setImgcode(String imgcode) {
        this.imgcode = imgcode;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getVerifytype() {
        return verifytype;
    }

    public void setVerifytype(String verifytype) {
        this.verifytype = verifytype;
    }

    public int getAccounttype() {
        return accounttype;
    }

    public void setAccounttype(int accounttype) {
        this.accounttype = accounttype;
    }
}

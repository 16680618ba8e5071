/*
 * Request body for the two quick login/register calls, carrying the account, SMS code, image code,
 * account type and the showvip flag.
 */
package com.bravotra.loginandpay.model.entity;

/**
 * accounttype and showvip are ints, so the no-argument constructor leaves them at 0, and getMap
 * still signs them as "0" rather than omitting them.
 */
public class PhoneLoginRequestBean extends RequestBean{

    //手机号或邮箱
    private String account;

    //短信验证码
    private String smscode;

    //1-手机 2-邮箱 3-帐号 4-微信 7-qq
    private int accounttype;

    //*图形验证码
    private String imgcode;
    //是否展示 vip 信息字段，1-显示 2-不显示 （不传默认2，永不展示 vip 字段）
    private int showvip;

    public PhoneLoginRequestBean() {
    }

    public PhoneLoginRequestBean(String account, String smscode, int accounttype, String imgcode, int showvip) {
        this.account = account;
        this.smscode = smscode;
        this.accounttype = accounttype;
        this.imgcode = imgcode;
        this.showvip = showvip;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getSmscode() {
        return smscode;
    }

    public void setSmscode(String smscode) {
        this.smscode = smscode;
    }

    public int getAccounttype() {
        return accounttype;
    }

    public void setAccounttype(int accounttype) {
        this.accounttype = accounttype;
    }

    public String getImgcode() {
        return imgcode;
    }

    public void setImgcode(String imgcode) {
        this.imgcode = imgcode;
    }

    public int getShowvip() {
        return showvip;
    }

    public void setShowvip(int showvip) {
        this.showvip = showvip;
    }
}

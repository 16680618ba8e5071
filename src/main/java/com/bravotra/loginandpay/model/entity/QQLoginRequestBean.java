/*
 * Third-party login request carrying an openid, open key, access token and the showvip flag, all
 * fixed in the constructor with no getters here.
 */
package com.bravotra.loginandpay.model.entity;

public class QQLoginRequestBean extends RequestBean {
    private String qqopenid;
    private String qqopenkey;
    private String qqaccesstoken;
    //是否展示 vip 信息字段，1-显示 2-不显示
    private int showvip;

    public QQLoginRequestBean(String qqopenid, String qqopenkey, String qqaccesstoken, int showvip) {
        this.qqopenid = qqopenid;
        this.qqopenkey = qqopenkey;
        this.qqaccesstoken = qqaccesstoken;
        this.showvip = showvip;
    }
}

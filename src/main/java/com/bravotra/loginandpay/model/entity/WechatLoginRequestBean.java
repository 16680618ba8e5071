/*
 * Request body for WeChat login, carrying the code returned by the WeChat app flow and the showvip
 * flag.
 */
package com.bravotra.loginandpay.model.entity;

/**
 * showvip is an int, so the no-argument constructor leaves it at 0, which is still signed rather
 * than omitted.
 */
public class WechatLoginRequestBean extends RequestBean {
    /**
     * app的作业之后返回的code
     */
    private String wechatcode;
    /**
     * 是否展示 vip 信息字段，1-显示 2-不显示 （不传默认2，永不展示 vip 字段）；展示规则： 1、之前（未加速的）是注册用户或者新注册年 vip，提示已续费，之前和当前都是年 vip 2、之前非注册用户，提示提成年 vip，之前是体验等非年 vip，当前是年 vip
     */
    private int showvip;

    public WechatLoginRequestBean() {
    }

    public WechatLoginRequestBean(String wechatcode, int showvip) {
        this.wechatcode = wechatcode;
        this.showvip = showvip;
    }

    public String getWechatcode() {
        return wechatcode;
    }

    public void setWechatcode(String wechatcode) {
        this.wechatcode = wechatcode;
    }

    public int getShowvip() {
        return showvip;
    }

    public void setShowvip(int showvip) {
        this.showvip = showvip;
    }
}

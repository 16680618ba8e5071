package com.bravotra.loginandpay.model.entity;

public class LoginAccelerateRequestBean extends RequestBean{
    protected String accesstoken; //加速 token

    /**
     * An unset showvip stays 0, which is neither 1 nor 2. It is still signed as "0", because
     * getMap skips only null or empty values.
     */
    private int showvip; //是否展示 vip 信息字段，1-显示 2-不显示 （不传默认2，永不展示 vip 字段）
    // 展示规则：
    // 1、之前（未加速的）是注册用户或者新注册年 vip，提示已续费，之前和当前都是年 vip
    // 2、之前非注册用户，提示提成年 vip，之前是体验等非年 vip，当前是年 vip

    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }

    public void setShowvip(int showvip) {
        this.showvip = showvip;
    }
}

/*
 * Request body for anonymous registration, adding an Android ID and a device type string to the
 * fields that build() signs.
 */
package com.bravotra.loginandpay.model.entity;

/**
 * 匿名登录
 */
public class VirtualRegisterRequestBean extends RequestBean {
    /**
     * The field name itself is the signed key, so renaming it changes the signature string.
     */
    private String andriodid;
    protected String devicetype; //1安卓 2IOS其他

    public void setDevicetype(String devicetype) {
        this.devicetype = devicetype;
    }

    public void setAndriodid(String andriodid) {
        this.andriodid = andriodid;
    }

    public String getDevicetype() {
        return devicetype;
    }

    public String getAndriodid() {
        return andriodid;
    }
}

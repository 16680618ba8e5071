/*
 * Order-creation request filled through setters and passed as the createPayOrder body; Gson
 * serialises it by field name, because only String bodies take the raw converter.
 */
package com.bravotra.loginandpay.model.entity.pay;

import com.bravotra.loginandpay.model.entity.RequestBean;

/**
 * 下单（payapporder）请求
 */
public class PayapporderRequestBean extends RequestBean {
    /**
     * Unset fields stay null, and Gson by default leaves null fields out of the JSON.
     */
    private String devicetype;
    private String deviceos;
    private String account;
    private String softname;
    private String softversion;
    //充值包详情
    private String orderpackinfo;
    //支付方式 weixinpay / alipay
    private String paymethod;

    /**
     * deviceid and timestamp are declared in RequestBean; these two setters write the inherited
     * fields.
     */
    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setDevicetype(String devicetype) {
        this.devicetype = devicetype;
    }

    public void setDeviceos(String deviceos) {
        this.deviceos = deviceos;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setSoftname(String softname) {
        this.softname = softname;
    }

    public void setSoftversion(String softversion) {
        this.softversion = softversion;
    }

    public void setOrderpackinfo(String orderpackinfo) {
        this.orderpackinfo = orderpackinfo;
    }

    public void setPaymethod(String paymethod) {
        this.paymethod = paymethod;
    }
}

/*
 * Response bean for creating a payment order: on top of BaseResp's fields it holds the order
 * number, a nested WeChat pay parameter object and the payment gateway.
 */
package com.bravotra.loginandpay.model.entity;

/**
 * 微信native支付参数bean
 */
public class AppOrderResp extends BaseResp {
    private String orderno;
    /**
     * Holds a structured WeChatPayParams object, not a URL string.
     */
    private WeChatPayParams payappurl;
    private String paygateway;

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public WeChatPayParams getPayappurl() {
        return payappurl;
    }

    public void setPayappurl(WeChatPayParams payappurl) {
        this.payappurl = payappurl;
    }

    public String getPaygateway() {
        return paygateway;
    }

    public void setPaygateway(String paygateway) {
        this.paygateway = paygateway;
    }

    @Override
    public String toString() {
        return "AppOrder{" +
                "orderno='" + orderno + '\'' +
                ", payappurl=" + payappurl +
                ", paygateway='" + paygateway + '\'' +
                '}';
    }
}

/*
 * Plain data holder for an order-creation response, adding an order number, a nested
 * WeChatPayParams object and a gateway string to the BaseResp fields.
 */
package com.solnero.fastidphoto.model.http.lp.bean;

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

    /**
     * Labels the output AppOrder, not AppOrderResp, and prints the nested value through
     * WeChatPayParams.toString.
     */
    @Override
    public String toString() {
        return "AppOrder{" +
                "orderno='" + orderno + '\'' +
                ", payappurl=" + payappurl +
                ", paygateway='" + paygateway + '\'' +
                '}';
    }
}

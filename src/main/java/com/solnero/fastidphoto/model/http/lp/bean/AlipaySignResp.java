package com.solnero.fastidphoto.model.http.lp.bean;

public class AlipaySignResp extends BaseResp {

    private String orderno;

    private String paygateway;

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getPaygateway() {
        return paygateway;
    }

    public void setPaygateway(String paygateway) {
        this.paygateway = paygateway;
    }
}

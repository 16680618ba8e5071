/*
 * Response to an Alipay sign request: the order number and the pay gateway string, plus BaseResp's
 * code.
 */
package com.solnero.fastidphoto.model.http.lp.bean;

public class AlipaySignResp extends BaseResp {

    private String orderno;

    private String paygateway;

    public String getOrderno() {
        return orderno;
    }

    public String getPaygateway() {
        return paygateway;
    }
}

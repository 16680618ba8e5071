/*
 * Response that adds a single paypack string to the BaseResp fields.
 */
package com.solnero.fastidphoto.model.http.lp.bean;

public class OrderParamResp extends BaseResp {

    private String paypack;

    public String getPaypack() {
        return paypack;
    }

    public void setPaypack(String paypack) {
        this.paypack = paypack;
    }
}

/*
 * Plain response with an integer code and a paypack string; unlike the other responses, it does
 * not extend BaseResp.
 */
package com.solnero.fastidphoto.model.http.lp.bean;

public class PaySubscribeResp {

    private int code;
    private String paypack;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getPaypack() {
        return paypack;
    }

    public void setPaypack(String paypack) {
        this.paypack = paypack;
    }
}

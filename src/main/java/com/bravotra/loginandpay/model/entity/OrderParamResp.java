/*
 * Response bean whose only added field, paypack, carries the order parameters in encrypted form.
 */
package com.bravotra.loginandpay.model.entity;

public class OrderParamResp extends BaseResp {
    /**
     * 加密后获取下单参数
     */
    private String paypack;

    public String getPaypack() {
        return paypack;
    }

    public void setPaypack(String paypack) {
        this.paypack = paypack;
    }
}

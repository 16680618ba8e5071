/*
 * Response model for a created payment order. It pairs the order number and the gateway address
 * with a nested Payappurl object, on top of the fields BaseResp provides.
 */
package com.bravotra.loginandpay.model.entity.pay;

import com.bravotra.loginandpay.model.entity.BaseResp;

public class PayOrderBean extends BaseResp {
    String orderno;//订单号
    Payappurl payappurl;//支付地址信息
    String paygateway;//支付中转地址

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public Payappurl getPayappurl() {
        return payappurl;
    }

    public void setPayappurl(Payappurl payappurl) {
        this.payappurl = payappurl;
    }

    public String getPaygateway() {
        return paygateway;
    }

    public void setPaygateway(String paygateway) {
        this.paygateway = paygateway;
    }

    /**
     * Quotes the two string fields and uses Payappurl's own toString for the nested object; an
     * unset field prints as null.
     */
    @Override
    public String toString() {
        return "PayOrderBean{" +
                "orderno='" + orderno + '\'' +
                ", payappurl=" + payappurl +
                ", paygateway='" + paygateway + '\'' +
                '}';
    }
}

/*
 * Request values naming the two payment methods.
 */
package com.solnero.fastidphoto.model.http.lp.bean;

public class PayMethodHttpParam {

    public static final String ALI = "alipay";

    public static final String WX = "weixinpay";

}

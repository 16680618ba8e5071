/*
 * Payment parameters from order creation, filled by Gson from JSON keys that match the field names
 * and read only through getters.
 */
package com.bravotra.loginandpay.model.entity.pay;

import com.google.gson.annotations.SerializedName;

/**
 * 下单返回的微信支付参数（payappurl）
 */
public class Payappurl {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private long timestamp;
    /**
     * The JSON key package is a Java keyword, so this annotation maps it onto packageValue, which
     * getPackageX returns.
     */
    @SerializedName("package")
    private String packageValue;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getPackageX() {
        return packageValue;
    }

    public String getSign() {
        return sign;
    }
}

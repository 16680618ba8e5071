package com.solnero.fastidphoto.model.http.lp.bean;

import com.bravotra.loginandpay.model.entity.pay.Payappurl;

/**
 * WeChat pay request parameters as the order response carries them (the same fields as the
 * login-and-pay library's Payappurl).
 */
public class WeChatPayParams extends Payappurl {

    public String getPackageValue() {
        return getPackageX();
    }
}

/*
 * Screen callbacks that PaymentViewModel uses to toggle touch, trigger save or pay, and start
 * Alipay or WeChat payment.
 */
package com.solnero.fastidphoto.ui;

import com.solnero.fastidphoto.model.http.lp.bean.AppOrderResp;

public interface PayView {
    void setCanTouchable(boolean enable);

    void save();

    void saveAll();

    void pay();

    void requestAliPay(AppOrderResp result);

    void requestWeChatPay(AppOrderResp result);
}

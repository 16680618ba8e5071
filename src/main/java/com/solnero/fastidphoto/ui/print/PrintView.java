/*
 * Screen callbacks the print presenter calls for going back, blocking touches and starting WeChat
 * or Alipay payment.
 */
package com.solnero.fastidphoto.ui.print;

import com.solnero.fastidphoto.model.http.lp.bean.AppOrderResp;

public interface PrintView {
    void back();
    void setCanTouchable(boolean b);
    void requestWeChatPay(AppOrderResp order);
    void requestAliPay(AppOrderResp order);
}

/*
 * Payment outcome callback; both outcomes carry the order number and the app channel.
 */
package com.bravotra.loginandpay.listener;

import com.bravotra.loginandpay.model.AppChannel;

public interface PayResultListener {

    void onPaySuccess(String orderNo, AppChannel appChannel);

    void onPayFailed(String orderNo, AppChannel appChannel);
}

/*
 * Starts an Alipay payment for a server order by passing the order's payment-gateway string to the
 * Alipay SDK and returning the SDK's result map unchanged.
 */
package com.solnero.fastidphoto.model.http.lp.utils;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.solnero.fastidphoto.model.http.lp.bean.AppOrderResp;

import java.util.Map;

public class AliPayUtil {

  public Map<String, String> requestAliPay(Activity activity, AppOrderResp orderResp) {
    String payInfo = orderResp.getPaygateway();
    PayTask alipay = new PayTask(activity);
    Map<String, String> result = alipay.payV2(payInfo, true);
    return result;
  }

}

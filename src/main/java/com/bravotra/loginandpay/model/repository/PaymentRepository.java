/*
 * Builds payment requests and sends them through a PaymentApi proxy. createPayOrder fills a
 * PayapporderRequestBean with device, app, account and server-time data. getWechatAppId and
 * queryPayOrder instead build a signed JSON string: parameters go into a TreeMap so keys are
 * sorted, are joined as key=value pairs with '&', and are MD5-hashed with a salt appended. The
 * hash is then added as datasign. Every timestamp comes from TimeSync, so it equals the local
 * clock until a sync has succeeded.
 */
package com.bravotra.loginandpay.model.repository;

import android.content.Context;

import io.reactivex.Flowable;

import com.bravotra.loginandpay.model.api.PaymentApi;
import com.bravotra.loginandpay.model.entity.BaseResp;
import com.bravotra.loginandpay.model.entity.pay.PayOrderBean;
import com.bravotra.loginandpay.model.entity.pay.PayapporderRequestBean;
import com.bravotra.loginandpay.model.entity.pay.WeChatAppIdEntity;
import com.bravotra.loginandpay.network.ResultTransformer;
import com.bravotra.loginandpay.network.SchedulerTransformer;
import com.solnero.fastidphoto.model.http.lp.utils.DeviceIdUtil;
import com.solnero.fastidphoto.model.http.lp.utils.MD5Utils;
import com.bravotra.loginandpay.util.SpUtil;
import com.bravotra.loginandpay.util.TimeSync;
import com.google.gson.Gson;
import com.nirvana.tools.core.AppUtils;

import java.util.Set;
import java.util.TreeMap;

/**
 * 支付仓库类
 */
public class PaymentRepository extends BaseRepository2 {
  private static PaymentRepository instance;
  private final PaymentApi paymentApi = client.create(PaymentApi.class);


  private PaymentRepository() {
    super();
  }

  public static synchronized PaymentRepository getInstance() {
    if (instance == null) {
      instance = new PaymentRepository();
    }
    return instance;
  }


  public Flowable<PayOrderBean> createPayOrder(Context context,String orderPackInfo,String payMethod) {
    PayapporderRequestBean requestRawBean = new PayapporderRequestBean();
    // The device id sent is the MD5 of the Android ID, not the raw value.
    requestRawBean.setDeviceid(
        MD5Utils.md5(DeviceIdUtil.getInstance().getAndroidId()));
    requestRawBean.setDevicetype("android");
    requestRawBean.setDeviceos("android" + android.os.Build.VERSION.RELEASE);
    requestRawBean.setSoftname(SpUtil.getString(SpUtil.KEY_APP_NAME,""));

    requestRawBean.setSoftversion(AppUtils.getVersionName(context));
    // Server-aligned seconds: local seconds plus the offset from the last successful sync, or
    // plain local seconds if no sync has succeeded.
    requestRawBean.setTimestamp(TimeSync.getServerTime());
    // SpUtil.getUserInfo() must return a stored user, or this throws before the request is built.
    requestRawBean.setAccount(SpUtil.getUserInfo().getUsername());

    //充值包详情
    requestRawBean.setOrderpackinfo(orderPackInfo);
    //支付方式
    requestRawBean.setPaymethod(payMethod);
    // The return value of build() is discarded, and requestRawBean itself is what gets sent.
    requestRawBean.build();
    return paymentApi.createPayOrder(requestRawBean)
        .compose(new ResultTransformer());
  }

  public Flowable<WeChatAppIdEntity> getWechatAppId(String productinfo) {
    // TreeMap orders keys alphabetically, so the signed string is deviceid, productinfo,
    // timestamp, e.g. "deviceid=D&productinfo=P&timestamp=T".
    TreeMap<String ,Object> orderedMap=new TreeMap<>();
    orderedMap.put("deviceid",MD5Utils.md5(DeviceIdUtil.getInstance().getAndroidId()));
    orderedMap.put("timestamp",TimeSync.getServerTime());
    orderedMap.put("productinfo",productinfo);
    StringBuilder sb=new StringBuilder();
    Set<String> keys=orderedMap.keySet();
    for(String key:keys){
      sb.append(key).append("=").append(orderedMap.get(key)).append("&");
    }
    // Drops the trailing '&'. The map always has entries here, so the builder is never empty.
    String signStr=sb.substring(0,sb.length()-1);
    String datasign= MD5Utils.md5(signStr+"YOUR_SIGN_SALT");
    // datasign is added after hashing, so it is not part of the signed string, but it is
    // serialized into the JSON with the other keys.
    orderedMap.put("datasign",datasign);
    String jsonStr= new Gson().toJson(orderedMap);
    // Uses SchedulerTransformer rather than ResultTransformer, so the raw WeChatAppIdEntity comes
    // back without ResultTransformer's handling.
    return paymentApi.getWechatAppId(jsonStr).compose(new SchedulerTransformer());
  }

  public Flowable<BaseResp> queryPayOrder(String account, String orderno, String productinfo) {
    // Five sorted keys are signed: account, deviceid, orderno, productinfo, timestamp.
    TreeMap<String ,Object> orderedMap=new TreeMap<>();
    orderedMap.put("deviceid",MD5Utils.md5(DeviceIdUtil.getInstance().getAndroidId()));
    orderedMap.put("timestamp",TimeSync.getServerTime());
    orderedMap.put("productinfo",productinfo);
    orderedMap.put("account",account);
    orderedMap.put("orderno",orderno);

    StringBuilder sb=new StringBuilder();
    Set<String> keys=orderedMap.keySet();
    for(String key:keys){
      sb.append(key).append("=").append(orderedMap.get(key)).append("&");
    }
    String signStr=sb.substring(0,sb.length()-1);
    String datasign= MD5Utils.md5(signStr+"YOUR_SIGN_SALT");
    orderedMap.put("datasign",datasign);
    String jsonStr= new Gson().toJson(orderedMap);
    return paymentApi.queryPayOrder(jsonStr).compose(new ResultTransformer());
  }


}

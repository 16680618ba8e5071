/*
 * Launches WeChat payments and checks whether the payment apps are installed. requestWeChatPay
 * takes the WeChat parameters from a server order, stores the app id through UserManager,
 * registers that id with the WeChat SDK, and sends a PayReq filled from the parameters. The
 * install checks query PackageManager for the WeChat or Alipay package.
 * isWeChatInstalledAndSupported additionally requires the WeChat SDK to report the app as
 * installed.
 */
package com.solnero.fastidphoto.model.http.lp.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.solnero.fastidphoto.model.http.lp.bean.AppOrderResp;
import com.solnero.fastidphoto.model.http.lp.bean.WeChatPayParams;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatPayUtil {

  //拉取微信支付
  public static void requestWeChatPay(Context context,AppOrderResp orderResp){
    try{
      WeChatPayParams weChatPayParams = orderResp.getPayappurl();
      // Saved before the request is sent, so UserManager.getWeChatAppId returns the id this
      // payment used.
      UserManager.getInstance().setWeChatAppId(weChatPayParams.getAppid());
      IWXAPI api = WXAPIFactory.createWXAPI(context,weChatPayParams.getAppid());
      // The WeChat SDK expects registerApp with the same app id before sendReq.
      api.registerApp(weChatPayParams.getAppid());
      PayReq request=new PayReq();
      request.appId = weChatPayParams.getAppid();
      request.partnerId = weChatPayParams.getPartnerid();
      request.prepayId = weChatPayParams.getPrepayid();
      request.nonceStr = weChatPayParams.getNoncestr();
      // PayReq.timeStamp is a String field, so the timestamp is converted by appending "".
      request.timeStamp = weChatPayParams.getTimestamp()+"";
      request.packageValue = weChatPayParams.getPackageValue();
      request.sign = weChatPayParams.getSign();
      request.extData = "";
      api.sendReq(request);
    }catch (Exception e){

    }
  }
  //判断是否安装微信
  public static boolean isWeChatInstalledAndSupported(Context context,AppOrderResp orderResp){
    // Builds an API object only to query installation and registers no app id. A null payappurl
    // throws to the caller.
    IWXAPI api = WXAPIFactory.createWXAPI(context,orderResp.getPayappurl().getAppid());
    return api.isWXAppInstalled() && isWeixinInstalled(context);
  }
  //检测手机是否安装微信
  public static boolean isWeixinInstalled(Context context) {
    final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
    boolean isWeixinInstalled = false;
    try {
      // 查询微信的包信息
      if (packageManager.getPackageInfo("com.tencent.mm", 256) != null) {
        isWeixinInstalled = true;
      }
    } catch (PackageManager.NameNotFoundException e) {
      // getPackageInfo throws NameNotFoundException when WeChat is absent, so this path leaves the
      // result false.
      e.printStackTrace();
    }
    return isWeixinInstalled;
  }
  //检测手机是否安装支付宝
  public static boolean isAlipayInstalled(Context context) {
    final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
    boolean isAlipayInstalled = false;
    try {
      // 查询支付宝的包信息
      if (packageManager.getPackageInfo("com.eg.android.AlipayGphone",
              256) != null) {
        isAlipayInstalled = true;
      }
    } catch (PackageManager.NameNotFoundException e) {
      // As with WeChat, a missing Alipay package ends up here and the method returns false.
      e.printStackTrace();
    }
    return isAlipayInstalled;
  }
}

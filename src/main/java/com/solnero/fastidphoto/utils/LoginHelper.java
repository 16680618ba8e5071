/*
 * Starts the login SDK's bind flow. On success it records the user and a tracking event keyed by
 * the stored login type; a failure only sends a Fail tracking event.
 */
package com.solnero.fastidphoto.utils;

import android.content.Context;

import com.bravotra.loginandpay.callback.listener.SessionListener;
import com.bravotra.loginandpay.core.LoginSdk;
import com.bravotra.loginandpay.model.LoginAction;
import com.bravotra.loginandpay.model.LoginError;
import com.bravotra.loginandpay.model.LoginType;
import com.bravotra.loginandpay.model.entity.UserInfo;
import com.bravotra.loginandpay.util.SpUtil;
import com.solnero.fastidphoto.model.http.lp.utils.UserManager;
import com.solnero.sensors.bean.HdLoginType;

public enum LoginHelper {
    /**
     * A single-constant enum gives one shared instance without extra locking.
     */
    INSTANCE;

    public void startBindLogin(Context context) {
        LoginSdk.getInstance().loginOrBind(context, LoginAction.BIND, new SessionListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // The label starts as "一键登录" and changes only for WECHAT and PHONE, so a login
                // type outside the three known ones is tracked with the one-key label.
                String loginType = "一键登录";
                if (SpUtil.getLoginType() != LoginType.ONE_KEY) {
                    if (SpUtil.getLoginType() == LoginType.WECHAT) {
                        loginType = "微信登录";
                    } else if (SpUtil.getLoginType() == LoginType.PHONE) {
                        loginType = "验证码登录";
                    }
                }
                TrackingHelper.trackClick("登录", "登录页", "Success", "登录模块", loginType);
                // Each known type passes its matching HdLoginType, while an unknown type falls
                // back to the setUserInfo overload without one. The other-login flag is set in
                // every success case.
                if (SpUtil.getLoginType() == LoginType.ONE_KEY) {
                    UserManager.getInstance().setUserInfo(UserManager.getInstance().convertClass(userInfo),HdLoginType.OneKeyLogin);
                }else if (SpUtil.getLoginType() == LoginType.PHONE) {
                    UserManager.getInstance().setUserInfo(UserManager.getInstance().convertClass(userInfo),HdLoginType.Mobilephone);
                }else if (SpUtil.getLoginType() == LoginType.WECHAT) {
                    UserManager.getInstance().setUserInfo(UserManager.getInstance().convertClass(userInfo),HdLoginType.Weixin);
                }else{
                    UserManager.getInstance().setUserInfo(UserManager.getInstance().convertClass(userInfo));
                }
                UserManager.getInstance().setOrtherLogin(true);
            }

            @Override
            public void onError(LoginError error, String errorMsg) {
                TrackingHelper.trackClick("登录", "登录页", "Fail", "登录模块", "点击登录");
            }
        });
    }
}

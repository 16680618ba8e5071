/*
 * Reports a third-party login back to the caller; only onUserInfo has a default empty body, so
 * implementers may skip it.
 */
package com.bravotra.loginandpay.callback;

import com.bravotra.loginandpay.model.LoginError;
import com.bravotra.loginandpay.model.entity.UserInfo;

/**
 * 第三方（微信/QQ）登录结果
 */
public interface LoginListener {

    void onLogin(UserInfo userInfo);

    default void onUserInfo(UserInfo userInfo) {
    }

    void onError(LoginError err, String desc);

    /**
     * 绑定冲突：callback 传 true 时保存第三方账号
     */
    void setCallback(BoolCallback callback);
}

/*
 * Result callback shared by several sign-in flows; only onLoginType has a default empty body, so
 * implementers may omit it.
 */
package com.bravotra.loginandpay.callback.listener;

import com.bravotra.loginandpay.model.LoginError;
import com.bravotra.loginandpay.model.LoginType;
import com.bravotra.loginandpay.model.entity.UserInfo;

/**
 * 登录/绑定/游客登录结果
 */
public interface SessionListener {

    void onSuccess(UserInfo userInfo);

    void onError(LoginError loginError, String message);

    /**
     * 绑定成功后告知绑定的登录方式
     */
    default void onLoginType(LoginType loginType) {
    }
}

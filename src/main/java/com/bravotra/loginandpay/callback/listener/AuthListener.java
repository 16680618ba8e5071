/*
 * Logout callback; a failure arrives with a LoginError and message text.
 */
package com.bravotra.loginandpay.callback.listener;

import com.bravotra.loginandpay.model.LoginError;

/**
 * 退出登录结果：onStart 表示本地登录状态已清除
 */
public interface AuthListener {

    void onStart();

    void onFailure(LoginError loginError, String errorMsg);
}

/*
 * Callback for a user-info refresh; implementers must handle both outcomes.
 */
package com.bravotra.loginandpay.callback.listener;

import com.bravotra.loginandpay.model.entity.UserInfo;

/**
 * 刷新用户信息结果：onStart 表示没有拿到新的用户信息
 */
public interface UserListener {

    void onStart();

    void onUserInfo(UserInfo info);
}

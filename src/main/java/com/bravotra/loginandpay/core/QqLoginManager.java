package com.bravotra.loginandpay.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;

import com.bravotra.loginandpay.R;
import com.bravotra.loginandpay.enums.ErrorCode;
import com.bravotra.loginandpay.enums.LoginMode;
import com.bravotra.loginandpay.model.LoginType;
import com.bravotra.loginandpay.listener.ConfirmCallback;
import com.bravotra.loginandpay.callback.LoginListener;
import com.bravotra.loginandpay.model.entity.LoginResp;
import com.bravotra.loginandpay.model.entity.UserInfo;
import com.bravotra.loginandpay.model.entity.UserLiveData;
import com.bravotra.loginandpay.model.repository.AccountRepository;
import com.bravotra.loginandpay.network.exception.ApiException;
import com.bravotra.loginandpay.util.ErrorMessages;
import com.bravotra.loginandpay.util.SpUtil;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class QqLoginManager {


    Tencent tencent;
    private LoginMode loginMode = LoginMode.LOGIN;
    private LoginListener loginListener;
    private final AccountRepository loginRepository = AccountRepository.getInstance();

    // QQ授权超时计时
    CountDownTimer timeoutTimer ;
    private UserInfo pendingUser = null;

    public QqLoginManager(Context context, String appId) {
        try {
            tencent = Tencent.createInstance(appId, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
    }

    public void login(Activity activity, LoginMode mode, LoginListener l) {
        loginMode = mode;
        loginListener = l;
        if (tencent == null) {
            loginListener.onError(ErrorCode.QQ_AUTH_FAILED, LoginSdk.getInstance().getApplication().getString(R.string.loginlib_qq_auth_failed));
            return;
        }
        if (timeoutTimer != null) timeoutTimer.cancel();

        timeoutTimer =  new CountDownTimer(60 * 1000, 10000) {
             @Override
             public void onTick(long millisUntilFinished) {
             }

             @Override
             public void onFinish() {
                 notifyError(ErrorCode.QQ_AUTH_TIMEOUT, LoginSdk.getInstance().getApplication().getString(R.string.loginlib_qq_auth_timeout));
             }
         };
        timeoutTimer.start();
        tencent.login(activity, "all", qqListener);
    }

    private final IUiListener qqListener = new DefaultUiListener() {
        private final Context context = LoginSdk.getInstance().getApplication();

        @Override
        public void onComplete(Object response) {
            if (timeoutTimer != null) timeoutTimer.cancel();
            try {
                final JSONObject jo = (JSONObject) response;
                final String openId = jo.getString("openid");
                tencent.setOpenId(openId);
                tencent.setAccessToken(jo.getString("access_token"), jo.getString("expires_in"));
                com.tencent.connect.b.b_2 qqToken = tencent.getQQToken();
                com.bravotra.loginandpay.model.entity.UserInfo info = new com.bravotra.loginandpay.model.entity.UserInfo(ActivityTracker.getInstance().getResumedActivity(), qqToken);

                info.a(new DefaultUiListener() {
                    @Override
                    public void onComplete(Object response) {
                        try {
                            JSONObject jo = (JSONObject) response;
                            final String nickName = jo.getString("nickname");
                            final String figureurl_qq_2 = jo.getString("figureurl_qq_2");
                            loginToServer(openId, nickName, figureurl_qq_2);
                        } catch (JSONException e) {
                            notifyError(ErrorCode.QQ_AUTH_FAILED, context.getString(R.string.loginlib_qq_auth_failed));
                            Log.d("QQHelper", "onError: 登录出错");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(UiError uiError) {
                        notifyError(ErrorCode.QQ_AUTH_FAILED, context.getString(R.string.loginlib_qq_auth_failed));
                        Log.d("QQHelper", "onError: 登录出错");
                    }

                    @Override
                    public void onCancel() {
                        notifyError(ErrorCode.QQ_AUTH_CANCEL, context.getString(R.string.loginlib_auth_canceld));
                        Log.d("QQHelper", "onCancel: 用户取消授权");
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
                notifyError(ErrorCode.WECHAT_AUTH_FAILED, context.getString(R.string.loginlib_qq_auth_failed));
            }
        }

        @Override
        public void onCancel() {
            if (timeoutTimer != null) timeoutTimer.cancel();
            notifyError(ErrorCode.QQ_AUTH_CANCEL, context.getString(R.string.loginlib_auth_canceld));
            Log.d("QQHelper", "onCancel: 用户取消登录");
        }

        @Override
        public void onError(UiError uiError) {
            if (timeoutTimer != null) timeoutTimer.cancel();
            notifyError(ErrorCode.QQ_AUTH_FAILED, context.getString(R.string.loginlib_qq_auth_failed));
        }
    };

    private void loginToServer(final String openId, final String nickName, final String figureurl_qq_2) {
        final Context context = LoginSdk.getInstance().getApplication();

        b.a.d_2<LoginResp> loginObservable = loginRepository.qqLogin(openId, nickName, figureurl_qq_2);
        pendingUser = null;
        if (loginMode == LoginMode.BIND) {

            loginObservable = loginObservable.a(new b.a.d.e_2<LoginResp, org.a.b_2<LoginResp>>() {
                        @Override
                        public org.a.b_2<LoginResp> apply(LoginResp loginResp) {
                            // 绑定模式需要多次请求
                            pendingUser = loginResp.getUserinfo();

                            return loginRepository.qqBindLogin(openId, nickName, figureurl_qq_2, 4);
                        }
                    })
                    .a(new b.a.d.e_2<LoginResp, org.a.b_2<LoginResp>>() {
                        @Override
                        public org.a.b_2<LoginResp> apply(LoginResp loginResp) {
                            String username = loginResp.getUserinfo().getUsername();
                            String usertoken = loginResp.getUserinfo().getUsertoken();
                            return loginRepository.fetchUserInfo(username, usertoken);
                        }
                    });
        }
        loginObservable.a(new b.a.d.d_2<LoginResp>() {
            @Override
            public void accept(LoginResp loginResp) throws Exception {
                UserInfo userinfo = loginResp.getUserinfo();
                if (TextUtils.isEmpty(userinfo.getBindmobile())) {
                    userinfo.setBindmobile(userinfo.getUsername());
                }
                SpUtil.saveUserInfo(loginResp.getUserinfo());
                SpUtil.saveLoginType(LoginType.QQ);
                SpUtil.putString2(SpUtil.KEY_LOGIN_ID, loginResp.getUserinfo().getNickname());

                UserLiveData.getInstance().setValue(loginResp.getUserinfo());
                notifyLoginSuccess(loginResp.getUserinfo());
            }
        }, new b.a.d.d_2<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

                String tipMsg = null;
                ErrorCode errorCode;
                if (loginMode == LoginMode.BIND) {
                    errorCode = ErrorCode.QQ_BING_ERROR;
                } else {
                    errorCode = ErrorCode.QQ_LOGIN_ERROR;
                }
                if (throwable instanceof ApiException) {
                    int code = ((ApiException) throwable).getCode();
                    if (pendingUser != null && (code == 10060 || code == 10061 || code == 10062)) {
                        loginListener.onBindConflict(new ConfirmCallback() {
                            @Override
                            public void onConfirm(boolean flag) {
                                if (flag) {
                                    SpUtil.saveUserInfo(pendingUser);
                                    SpUtil.saveLoginType(LoginType.QQ);
                                    SpUtil.putString2(SpUtil.KEY_LOGIN_ID, pendingUser.getNickname());
                                    UserLiveData.getInstance().setValue(pendingUser);
                                }
                            }
                        });
                    }
                    if (code == 10060 && pendingUser == null) {
                        tipMsg = context.getString(R.string.loginlib_login_failure);
                        notifyError(errorCode, tipMsg);
                    }
                } else {
                    tipMsg = ErrorMessages.getErrorMessage(throwable);
                    notifyError(errorCode, tipMsg);
                }
            }
        });
    }

    private void notifyLoginSuccess(final UserInfo userInfo) {
        if (loginListener != null) {

            loginListener.onLoginSuccess(userInfo);
            loginListener.onUserInfoUpdated(userInfo);
        }
    }

    final void notifyError(ErrorCode errorCode, String errMsg) {
        if (loginListener != null) loginListener.onError(errorCode, errMsg);
    }
}

/*
 * Runs QQ sign-in and, in bind mode, account binding, then saves the resulting user. login starts
 * Tencent authorization with a 60-second timeout, and the host activity must forward its results
 * to onActivityResult so they reach qqListener. On success, qqListener sets the openid and token,
 * fetches the QQ nickname and avatar, and loginToServer sends them to the server; bind mode chains
 * a bind request and a profile fetch. Outcomes go to the LoginListener from the latest login call,
 * which also replaces the mode and listener fields each time.
 */
package com.bravotra.loginandpay.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;

import com.bravotra.loginandpay.R;
import com.bravotra.loginandpay.model.LoginAction;
import com.bravotra.loginandpay.model.LoginError;
import com.bravotra.loginandpay.model.LoginType;
import com.bravotra.loginandpay.callback.BoolCallback;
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
import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import org.json.JSONObject;

public class QqLoginManager {


    /**
     * Stays null if createInstance threw, in which case login reports QQ_AUTH_FAILED at once.
     */
    Tencent tencent;
    /**
     * Set on each login call. BIND adds the bind and profile steps and switches the error code to
     * QQ_BING_ERROR.
     */
    private LoginAction loginMode = LoginAction.LOGIN;
    private LoginListener loginListener;
    private final AccountRepository loginRepository = AccountRepository.getInstance();

    // QQ授权超时计时
    CountDownTimer timeoutTimer ;
    /**
     * User returned by the first server login in bind mode. The error handler uses it to tell
     * whether that login succeeded before the later step failed.
     */
    private UserInfo pendingUser = null;

    /**
     * Creation errors are only printed, which leaves tencent null.
     */
    public QqLoginManager(Context context, String appId) {
        try {
            tencent = Tencent.createInstance(appId, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The hosting activity must call this from its own onActivityResult, or qqListener never
        // receives the authorization outcome.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
    }

    public void login(Activity activity, LoginAction mode, LoginListener l) {
        loginMode = mode;
        loginListener = l;
        // This early failure calls the listener directly, so a null listener would throw here.
        if (tencent == null) {
            loginListener.onError(LoginError.QQ_AUTH_FAILED, LoginSdk.getInstance().getApplication().getString(R.string.loginlib_qq_auth_failed));
            return;
        }
        // Cancels any earlier countdown so that a restarted login is not reported as timed out by
        // the old timer.
        if (timeoutTimer != null) timeoutTimer.cancel();

        // 60-second countdown whose 10-second ticks do nothing; only onFinish reports the timeout.
        // Each top-level qqListener callback cancels it first, so the user info fetch and server
        // login that follow are not covered by it.
        timeoutTimer =  new CountDownTimer(60 * 1000, 10000) {
             @Override
             public void onTick(long millisUntilFinished) {
             }

             @Override
             public void onFinish() {
                 notifyError(LoginError.QQ_AUTH_TIMEOUT, LoginSdk.getInstance().getApplication().getString(R.string.loginlib_qq_auth_timeout));
             }
         };
        timeoutTimer.start();
        tencent.login(activity, "all", qqListener);
    }

    private final IUiListener qqListener = new DefaultUiListener() {
        // Evaluated when the manager is constructed, so LoginSdk must already be initialized by
        // then.
        private final Context context = LoginSdk.getInstance().getApplication();

        @Override
        public void onComplete(Object response) {
            if (timeoutTimer != null) timeoutTimer.cancel();
            try {
                final JSONObject jo = (JSONObject) response;
                // The openid and token are set on Tencent so that getQQToken yields a token for
                // the user info request. A missing key throws JSONException, which reports
                // QQ_AUTH_FAILED.
                final String openId = jo.getString("openid");
                tencent.setOpenId(openId);
                tencent.setAccessToken(jo.getString("access_token"), jo.getString("expires_in"));
                com.tencent.connect.auth.QQToken qqToken = tencent.getQQToken();
                com.tencent.connect.UserInfo info = new com.tencent.connect.UserInfo(ActivityTracker.getInstance().getResumedActivity(), qqToken);

                info.getUserInfo(new DefaultUiListener() {
                    @Override
                    public void onComplete(Object response) {
                        try {
                            JSONObject jo = (JSONObject) response;
                            final String nickName = jo.getString("nickname");
                            final String figureurl_qq_2 = jo.getString("figureurl_qq_2");
                            // The nickname and figureurl_qq_2 are forwarded unchanged, with the
                            // openid, to the server login.
                            loginToServer(openId, nickName, figureurl_qq_2);
                        } catch (JSONException e) {
                            notifyError(LoginError.QQ_AUTH_FAILED, context.getString(R.string.loginlib_qq_auth_failed));
                            Log.d("QQHelper", "onError: 登录出错");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(UiError uiError) {
                        notifyError(LoginError.QQ_AUTH_FAILED, context.getString(R.string.loginlib_qq_auth_failed));
                        Log.d("QQHelper", "onError: 登录出错");
                    }

                    @Override
                    public void onCancel() {
                        notifyError(LoginError.QQ_AUTH_CANCEL, context.getString(R.string.loginlib_auth_canceld));
                        Log.d("QQHelper", "onCancel: 用户取消授权");
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
                notifyError(LoginError.QQ_AUTH_FAILED, context.getString(R.string.loginlib_qq_auth_failed));
            }
        }

        @Override
        public void onCancel() {
            if (timeoutTimer != null) timeoutTimer.cancel();
            notifyError(LoginError.QQ_AUTH_CANCEL, context.getString(R.string.loginlib_auth_canceld));
            Log.d("QQHelper", "onCancel: 用户取消登录");
        }

        @Override
        public void onError(UiError uiError) {
            if (timeoutTimer != null) timeoutTimer.cancel();
            notifyError(LoginError.QQ_AUTH_FAILED, context.getString(R.string.loginlib_qq_auth_failed));
        }
    };

    private void loginToServer(final String openId, final String nickName, final String figureurl_qq_2) {
        final Context context = LoginSdk.getInstance().getApplication();

        Flowable<LoginResp> loginObservable = loginRepository.qqLogin(openId, nickName, figureurl_qq_2);
        // Reset on each call so a user from an earlier bind attempt cannot affect this attempt's
        // error handling.
        pendingUser = null;
        if (loginMode == LoginAction.BIND) {

            loginObservable = loginObservable.flatMap(new Function<LoginResp, Publisher<LoginResp>>() {
                        @Override
                        public Publisher<LoginResp> apply(LoginResp loginResp) {
                            // 绑定模式需要多次请求
                            pendingUser = loginResp.getUserinfo();

                            // The bind request reuses the QQ identity. The user in its response
                            // supplies the username and token for the profile fetch below, whose
                            // response becomes the final result.
                            return loginRepository.openIdBind(openId, nickName, figureurl_qq_2, 4);
                        }
                    })
                    .flatMap(new Function<LoginResp, Publisher<LoginResp>>() {
                        @Override
                        public Publisher<LoginResp> apply(LoginResp loginResp) {
                            String username = loginResp.getUserinfo().getUsername();
                            String usertoken = loginResp.getUserinfo().getUsertoken();
                            return loginRepository.getMemProfile(username, usertoken);
                        }
                    });
        }
        loginObservable.subscribe(new Consumer<LoginResp>() {
            @Override
            public void accept(LoginResp loginResp) throws Exception {
                UserInfo userinfo = loginResp.getUserinfo();
                // An empty bound mobile falls back to the username before the user is saved.
                if (TextUtils.isEmpty(userinfo.getBindmobile())) {
                    userinfo.setBindmobile(userinfo.getUsername());
                }
                SpUtil.saveUserInfo(loginResp.getUserinfo());
                SpUtil.saveLoginType(LoginType.QQ);
                // The login id stored for QQ sign-in is the QQ nickname, not the username.
                SpUtil.putString(SpUtil.KEY_LOGIN_ID, loginResp.getUserinfo().getNickname());

                UserLiveData.getInstance().setValue(loginResp.getUserinfo());
                notifyLoginSuccess(loginResp.getUserinfo());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

                String tipMsg = null;
                LoginError errorCode;
                if (loginMode == LoginAction.BIND) {
                    errorCode = LoginError.QQ_BING_ERROR;
                } else {
                    errorCode = LoginError.QQ_LOGIN_ERROR;
                }
                if (throwable instanceof ApiException) {
                    int code = ((ApiException) throwable).getCode();
                    // Codes 10060 to 10062 after a successful first login in bind mode give the
                    // listener a callback rather than an error. If the callback answers true, the
                    // pending user from the login step is saved as the QQ session.
                    if (pendingUser != null && (code == 10060 || code == 10061 || code == 10062)) {
                        loginListener.setCallback(new BoolCallback() {
                            @Override
                            public void onResult(boolean flag) {
                                if (flag) {
                                    SpUtil.saveUserInfo(pendingUser);
                                    SpUtil.saveLoginType(LoginType.QQ);
                                    SpUtil.putString(SpUtil.KEY_LOGIN_ID, pendingUser.getNickname());
                                    UserLiveData.getInstance().setValue(pendingUser);
                                }
                            }
                        });
                    }
                    // With no pending user, code 10060 gets the generic login-failure string and
                    // every other code gets the ErrorMessages text. With a pending user, codes
                    // 10060 to 10062 raise no error and only set the callback, while other codes
                    // still get the ErrorMessages text. For example, 10061 in bind mode after a
                    // successful login only sets the callback.
                    if (code == 10060 && pendingUser == null) {
                        tipMsg = context.getString(R.string.loginlib_login_failure);
                        notifyError(errorCode, tipMsg);
                    } else if (pendingUser == null || (code != 10060 && code != 10061 && code != 10062)) {
                        notifyError(errorCode, ErrorMessages.getErrorMessage(throwable));
                    }
                } else {
                    // Errors that are not ApiException, such as network failures, always reach
                    // onError with the ErrorMessages text.
                    tipMsg = ErrorMessages.getErrorMessage(throwable);
                    notifyError(errorCode, tipMsg);
                }
            }
        });
    }

    /**
     * Calls onLogin and then onUserInfo with the same user, in that order.
     */
    private void notifyLoginSuccess(final UserInfo userInfo) {
        if (loginListener != null) {

            loginListener.onLogin(userInfo);
            loginListener.onUserInfo(userInfo);
        }
    }

    final void notifyError(LoginError errorCode, String errMsg) {
        // With no listener, the error is dropped silently.
        if (loginListener != null) loginListener.onError(errorCode, errMsg);
    }
}

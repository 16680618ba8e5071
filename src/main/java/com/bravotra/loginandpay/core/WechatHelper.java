/*
 * Drives WeChat sign-in: login sends an authorisation request to WeChat and starts a ten-second
 * timeout. The entry activity forwards WeChat's response over EventBus to WeChatCallBack, and a
 * successful code is exchanged with the server through AccountRepository. The helper keeps state
 * for one attempt at a time, namely the action, the listener, the timer and any user captured
 * during a bind, so each login call replaces what the previous one set. Results reach the listener
 * through notifySuccess or notifyError; on success they are also saved via SpUtil and published to
 * UserLiveData.
 */
package com.bravotra.loginandpay.core;

import android.app.Application;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.bravotra.loginandpay.R;
import com.bravotra.loginandpay.callback.BoolCallback;
import com.bravotra.loginandpay.callback.LoginListener;
import com.bravotra.loginandpay.model.LoginAction;
import com.bravotra.loginandpay.model.LoginError;
import com.bravotra.loginandpay.model.LoginType;
import com.bravotra.loginandpay.model.entity.LoginResp;
import com.bravotra.loginandpay.model.entity.UserInfo;
import com.bravotra.loginandpay.model.entity.UserLiveData;
import com.bravotra.loginandpay.model.repository.AccountRepository;
import com.bravotra.loginandpay.network.exception.ApiException;
import com.bravotra.loginandpay.util.ErrorMessages;
import com.bravotra.loginandpay.util.SpUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * 微信辅助类
 */

public class WechatHelper implements LifecycleObserver {

    /**
     * Shared with the entry activity, which passes WeChat's intents to it through getApi.
     */
    private final IWXAPI api;
    /**
     * Decides in loginWithCode whether the code only logs in or also binds; each login call sets
     * it again.
     */
    private LoginAction loginType = LoginAction.LOGIN;
    private LoginListener callback;
    private CountDownTimer timer;
    private final AccountRepository repository;
    /**
     * Set only in the BIND chain once wechatLogin succeeds. The error path reads it to offer
     * saving that account.
     */
    private UserInfo userInfo = null;

    public WechatHelper(Application application, String appId) {
        // The true flag makes the SDK check the WeChat app's signature, and registerApp runs
        // before any request can be sent.
        api = WXAPIFactory.createWXAPI(application, appId, true);
        api.registerApp(appId);
        repository = AccountRepository.getInstance();
        // Registering here means WeChatCallBack receives every BaseResp posted on the default bus
        // from construction onward.
        EventBus.getDefault().register(this);
    }

    /**
     * 微信登录
     */
    public void login(final LoginAction loginType, LoginListener listener) {
        this.loginType = loginType;
        this.callback = listener;
        // sendReq runs on a new background thread. The timer below is created on the calling
        // thread, which needs a Looper for CountDownTimer to work.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "diandi_wx_login";
                api.sendReq(req);
            }
        }).start();

        // 10秒内未收到授权回调则通知超时
        if (timer != null) {
            // Cancelling first means only the latest login can time out; an earlier timer never
            // fires against the new listener.
            timer.cancel();
        }
        // The timer runs 10000 ms in 1000 ms ticks. onTick does nothing, so only onFinish has any
        // effect.
        timer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                // Fires only if WeChatCallBack has not cancelled the timer within the ten seconds.
                notifyError(LoginError.WECHAT_AUTH_TIMEOUT, LoginSdk.getInstance().getApplication().getString(R.string.loginlib_wechat_auth_timeout));
            }
        }.start();
    }

    public IWXAPI getApi() {
        return api;
    }

    /**
     * 在微信回调Activity中会发一个消息
     * 该方法在收到消息时,会执行
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void WeChatCallBack(BaseResp baseResp) {
        Context context = LoginSdk.getInstance().getApplication();
        // Any response cancels the timeout, including response types that are otherwise ignored
        // below.
        if (timer != null) {
            timer.cancel();
        }
        // 授权
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            // ERR_OK means SendAuth.Resp carries the authorisation code, which loginWithCode
            // exchanges with the server.
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                // 登录
                loginWithCode(((SendAuth.Resp) baseResp).code);
            } else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                notifyError(LoginError.WECHAT_AUTH_CANCEL, context.getString(R.string.loginlib_auth_canceld));
            } else {
                // Every error code other than OK and user cancel is reported as a failed
                // authorisation.
                notifyError(LoginError.WECHAT_AUTH_FAILED, context.getString(R.string.loginlib_auth_failed));
            }
        }
    }


    @SuppressWarnings("ThrowableResultOfMethodCallIgnored")
    private void loginWithCode(String code) {
        Context context = LoginSdk.getInstance().getApplication();
        Flowable<LoginResp> result = repository.wechatLogin(code);

        // Cleared so that a user captured by an earlier bind cannot reach this attempt's error
        // handling.
        userInfo = null;

        // BIND chains wechatLogin, then openIdBind with the returned user, then getMemProfile
        // with the bound user's id and token. LOGIN uses the wechatLogin result directly.
        if (loginType == LoginAction.BIND) {
            result = result.flatMap(new Function<LoginResp, Publisher<LoginResp>>() {
                @Override
                public Publisher<LoginResp> apply(final LoginResp resp) throws Exception {
                    // Captured here so that onLoginError knows wechatLogin already returned a
                    // user, even if the later steps fail.
                    userInfo = resp.getUserinfo();
                    //向服务器直接添加别的账号
                    return repository.openIdBind(userInfo.getUsername()
                            , userInfo.getNickname()
                            , userInfo.getHead_portrait(), 3);
                }
            }).flatMap(new Function<LoginResp, Publisher<LoginResp>>() {

                @Override
                public Publisher<LoginResp> apply(final LoginResp resp) throws Exception {

                    // Uses the id and token returned by openIdBind, not those from wechatLogin.
                    String id = resp.getUserinfo().getUsername();
                    String token = resp.getUserinfo().getUsertoken();

                    return repository.getMemProfile(id, token);
                }
            });
        }

        // No scheduler is applied here, so the threads that run the requests and call the
        // consumers depend on the Flowables the repository returns.
        result.subscribe(new Consumer<LoginResp>() {
                    @Override
                    public void accept(LoginResp loginResp) throws Exception {
                        onLoginSuccess(loginResp);
                    }

                    private void onLoginSuccess(LoginResp loginResp) {
                        // An empty bindmobile is filled with the username before saving, so the
                        // stored user has the username in its place.
                        if (TextUtils.isEmpty(loginResp.getUserinfo().getBindmobile())) {
                            loginResp.getUserinfo().setBindmobile(loginResp.getUserinfo().getUsername());
                        }
                        // The user is saved before setValue and notifySuccess, so anything
                        // reacting to either can already read the stored values.
                        SpUtil.saveUserInfo(loginResp.getUserinfo());
                        SpUtil.saveLoginType(LoginType.WECHAT);
                        SpUtil.putString(SpUtil.KEY_LOGIN_ID, loginResp.getUserinfo().getNickname());
                        UserLiveData.getInstance().setValue(loginResp.getUserinfo());
                        notifySuccess(loginResp.getUserinfo());
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onLoginError(throwable);
                    }

                    private void onLoginError(Throwable e) {
                        // The error kind depends only on the action: BIND failures report
                        // WECHAT_BIND_ERROR, and all others report WECHAT_LOGIN_ERROR.
                        LoginError bindError = (loginType == LoginAction.BIND) ?
                                LoginError.WECHAT_BIND_ERROR : LoginError.WECHAT_LOGIN_ERROR;
                        // For ApiException, codes 10060, 10061 or 10062 with a captured user give
                        // the callback a BoolCallback; true saves that user as the WeChat login.
                        // 10060 with no captured user reports a login failure. Other API codes
                        // are reported with the server's message.
                        if (e instanceof ApiException) {
                            int errorCode = ((ApiException) e).getCode();

                            if (userInfo != null) { // 用户信息已经在resp中获取到
                                if (errorCode == 10060 || errorCode == 10061 || errorCode == 10062) { // 由回调方确认后保存该账号信息
                                    // For these codes with a captured user, no onError follows;
                                    // the listener decides through this BoolCallback instead.
                                    callback.setCallback(new BoolCallback() {
                                        @Override
                                        public void onResult(boolean result) {
                                            if (result) {
                                                SpUtil.saveUserInfo(userInfo);
                                                SpUtil.saveLoginType(LoginType.WECHAT);
                                                SpUtil.putString(SpUtil.KEY_LOGIN_ID, userInfo.getNickname());
                                                UserLiveData.getInstance().setValue(userInfo);
                                            }
                                        }
                                    });
                                }
                            }

                            if (errorCode == 10060 && userInfo == null) {
                                String msg = context.getString(R.string.loginlib_login_failure);
                                notifyError(bindError, msg);
                            } else if (userInfo == null || (errorCode != 10060 && errorCode != 10061 && errorCode != 10062)) {
                                notifyError(bindError, ErrorMessages.getErrorMessage(e));
                            }
                        } else {
                            // Anything other than an ApiException is turned into text by
                            // ErrorMessages.
                            notifyError(bindError, ErrorMessages.getErrorMessage(e));
                        }
                    }
                }
        );

    }


    /**
     * UnRegister EventBus on ON_DESTROY
     */
    @SuppressWarnings("unused")
    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Runs only if the helper was added as an observer to a Lifecycle; otherwise it stays
        // registered with EventBus.
        EventBus.getDefault().unregister(this);
    }


    private void notifySuccess(UserInfo userInfo) {
        // With no listener the result is dropped. onLogin and then onUserInfo each receive the
        // same user.
        if (callback != null) {
            callback.onLogin(userInfo);
            callback.onUserInfo(userInfo);
        }
    }


    private void notifyError(LoginError error, String msg) {
        // Errors are also dropped when no listener has been set, for example a timeout before any
        // login call set callback.
        if (callback != null) {
            callback.onError(error, msg);
        }
    }
}

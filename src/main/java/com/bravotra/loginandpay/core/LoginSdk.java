/*
 * Serves as the library's process-wide entry point. init builds the singleton from a LoginConfig
 * and sets up the shared HTTP client and utilities; getInstance throws until init has run.
 * Afterwards, loginOrBind opens a login or bind screen, loginVirtual registers a virtual account,
 * logout signs out, and refreshUserInfo reloads the profile. Each completed flow updates the user
 * info and login type saved through SpUtil together with the UserLiveData value. The
 * SessionListener given to loginOrBind or loginVirtual is kept in a field, and each call replaces
 * the previous one.
 */
package com.bravotra.loginandpay.core;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.bravotra.loginandpay.R;
import com.bravotra.loginandpay.callback.listener.AuthListener;
import com.bravotra.loginandpay.callback.listener.SessionListener;
import com.bravotra.loginandpay.callback.listener.UserListener;
import com.bravotra.loginandpay.model.LoginAction;
import com.bravotra.loginandpay.model.LoginError;
import com.bravotra.loginandpay.model.LoginType;
import com.bravotra.loginandpay.model.entity.LoginResp;
import com.bravotra.loginandpay.model.entity.UserInfo;
import com.bravotra.loginandpay.model.entity.UserLiveData;
import com.bravotra.loginandpay.model.repository.AccountRepository;
import com.bravotra.loginandpay.network.HttpClient;
import com.bravotra.loginandpay.network.ProductHeaderInterceptor;
import com.bravotra.loginandpay.network.exception.ApiException;
import com.bravotra.loginandpay.ui.LoadingDialog;
import com.bravotra.loginandpay.ui.PhoneLoginActivity;
import com.bravotra.loginandpay.ui.ThirdLoginActivity;
import com.solnero.fastidphoto.model.http.lp.utils.DeviceIdUtil;
import com.bravotra.loginandpay.util.ErrorMessages;
import com.bravotra.loginandpay.util.SpUtil;
import com.bravotra.loginandpay.util.TimeSync;
import com.bravotra.loginandpay.util.ToastUtil;

import io.reactivex.functions.Consumer;

public class LoginSdk {

    /**
     * Assigned only by init, and replaced with a fresh object on every init call.
     */
    private static LoginSdk instance;
    LoginConfig config;
    private AccountRepository userRepository;
    private UserLiveData userLiveData;
    /**
     * wechatHelper and thirdPartyLogin stay null unless their flags were set in the config passed
     * to init.
     */
    protected WechatHelper wechatHelper;
    protected QqLoginManager thirdPartyLogin;
    protected OneKeyLoginHelper oneKeyLogin;
    private SessionListener loginCallback;

    private Application application;

    public SessionListener getLoginCallback() {
        return loginCallback;
    }

    /**
     * Reads the builder field directly, because Builder has no getter for appSecret.
     */
    public String getAppSecret(){
        return config.builder.appSecret;
    }


    public Application getApplication() {
        return application;
    }

    public LoginConfig getConfig() {
        return config;
    }

    public OneKeyLoginHelper getOneKeyLogin() {
        return oneKeyLogin;
    }

    public UserLiveData getUserLiveData() {
        return userLiveData;
    }

    public WechatHelper getWechatHelper() {
        return wechatHelper;
    }

    public QqLoginManager getThirdPartyLogin() {
        return thirdPartyLogin;
    }

    /**
     * Throws rather than creating an instance lazily, because building the SDK needs the
     * Application and LoginConfig that only init receives.
     */
    public static synchronized LoginSdk getInstance() {
        if (instance == null) {
            throw new RuntimeException("在Application中调用init方法");
        }
        return instance;
    }

    /**
     * The config check runs before anything is assigned, so a rejected config leaves any earlier
     * instance in place.
     */
    public static void init(Application application, LoginConfig loginConfig) {
        // Example: a Builder on which only setWechatAppId was called has both flags false and is
        // rejected here. Adding enableOneKeyLogin lets it pass.
        if (!loginConfig.builder.oneKeyEnabled && !loginConfig.builder.thirdLoginEnabled) {
            throw new RuntimeException("请至少启用一键登录和手机登录中的一个");
        }
        instance = new LoginSdk();
        instance.application=application;
        instance.config=loginConfig;
        // Configures the shared HttpClient: every request goes through a ProductHeaderInterceptor
        // built from appId, both timeouts are set to 60, and the base URL comes from the builder.
        HttpClient.getInstance().addInterceptor(new ProductHeaderInterceptor(loginConfig.builder.appId))
                .setConnectTimeout(60L)
                .setReadTimeout(60L).setLogEnabled(loginConfig.builder.autoLogin)
                .setBaseUrl(loginConfig.builder.getBaseUrl())
                .build();
        instance.userRepository = AccountRepository.getInstance();
        instance.userLiveData = UserLiveData.getInstance();
        if (loginConfig.builder.wechatEnabled) {
            instance.wechatHelper = new WechatHelper(application, loginConfig.builder.wechatAppId);
        }
        if (loginConfig.builder.thirdLoginEnabled) {
            instance.thirdPartyLogin = new QqLoginManager(application, loginConfig.builder.thirdLoginAppId);
        }

        // SpUtil.init must run before the putString below. Later flows rely on ActivityTracker,
        // which supplies logout's resumed activity, and on SpUtil for stored user state.
        ToastUtil.setContext(application);
        DeviceIdUtil.getInstance().init(application);
        ActivityTracker.getInstance().register(application);
        TimeSync.init();
        SpUtil.init(application);

        SpUtil.putString(SpUtil.KEY_APP_NAME,loginConfig.builder.storeName);
    }

    /**
     * 登录或绑定流程
     */
    public void loginOrBind(Context context, LoginAction action, SessionListener loginCallback) {
        this.loginCallback = loginCallback;
        // A new OneKeyLoginHelper is built on every call while oneKeyEnabled is set. Otherwise
        // getOneKeyLogin keeps whatever it held before, which is null after init.
        if (config.builder.oneKeyEnabled) {
            instance.oneKeyLogin = new OneKeyLoginHelper();
            instance.oneKeyLogin.init(application, config);
        }
        // The requested action becomes LOGIN when no user info is stored, when the stored
        // bindmobile is non-empty, or when the live user is not logged in. TextUtils.isEmpty
        // treats a null bindmobile as empty, i.e. unbound. Example: stored info with a null
        // bindmobile, live user logged in, action BIND gives actionType BIND.
        LoginAction actionType = SpUtil.getUserInfo() == null || !TextUtils.isEmpty(SpUtil.getUserInfo().getBindmobile())
                || !userLiveData.getValue().isLogin()
                ? LoginAction.LOGIN
                : action;
        // ThirdLoginActivity, preselected with the last stored login type, is chosen when
        // third-party login is enabled; otherwise PhoneLoginActivity opens.
        if (actionType == LoginAction.LOGIN) {
            if (config.builder.thirdLoginEnabled) {
                ThirdLoginActivity.start(context, SpUtil.getLastLoginType(), LoginAction.LOGIN);
            } else {
                PhoneLoginActivity.start(context, false, LoginAction.LOGIN);
            }
        } else {
            if (userLiveData.getValue() == null) {
                ToastUtil.showToast(R.string.loginlib_data_error);
            } else {
                //判断如果绑定了普通帐号.不允许绑定.
                if (userLiveData.getValue().isLogin() && SpUtil.getLoginType() != LoginType.NONE) {
                    if (SpUtil.getLoginType() != LoginType.VIRTUAL) {
                        loginCallback.onError(LoginError.BIND_ERROR, context.getString(R.string.loginlib_normal_account_cant_bind));
                    } else {
                        if (config.builder.thirdLoginEnabled) {
                            ThirdLoginActivity.start(context, SpUtil.getLastLoginType(), LoginAction.BIND);
                        } else {
                            PhoneLoginActivity.start(context, false, LoginAction.BIND);
                        }
                    }
                } else {
                    loginCallback.onError(LoginError.BIND_ERROR, context.getString(R.string.loginlib_not_virtual_login));
                }
            }
        }
    }


    /**
     * 退出登录流程
     *
     * @param listener 退出监听
     */
    public void logout(AuthListener listener) {
        UserInfo userInfo = userLiveData.getValue();
        // The dialog is attached to whichever activity ActivityTracker reports as resumed at call
        // time.
        LoadingDialog loading = new LoadingDialog(ActivityTracker.getInstance().getResumedActivity(), null);
        loading.show();
        if (userInfo != null) {
            // A logged-in user is signed out on the server first, and local state is cleared only
            // after signOut succeeds. On failure, the stored user info and login type stay as they
            // were.
            if (userInfo.isLogin()) {
                userRepository.signOut(userInfo.getUsername(), userInfo.getUsertoken())
                        .subscribe(new Consumer() {
                            @Override
                            public void accept(Object o) throws Exception {
                                loading.dismiss();
                                // Clears the stored user, sets the login type to NONE and empties
                                // the login id. The live data then gets an empty UserInfo instead
                                // of null, so observers still receive an object. listener.onStart
                                // is the completion call.
                                SpUtil.saveUserInfo((UserInfo) null);
                                SpUtil.saveLoginType(LoginType.NONE);
                                SpUtil.putString(SpUtil.KEY_LOGIN_ID, "");
                                userLiveData.setValue(new UserInfo());
                                listener.onStart();
                            }
                        }, new Consumer() {
                            @Override
                            public void accept(Object o) throws Exception {
                                Throwable throwable = (Throwable) o;
                                loading.dismiss();
                                // An ApiException maps to the fixed logout-error string; any other
                                // throwable gets its text from ErrorMessages.
                                String message = throwable instanceof ApiException ? application.getString(R.string.loginlib_logout_error) : ErrorMessages.getErrorMessage(throwable);
                                listener.onFailure(LoginError.LOGOUT_ERROR,
                                        message
                                );
                            }
                        });
            } else {
                // A user who is not logged in skips the server call, and the same local reset runs
                // at once.
                loading.dismissIfShowing();
                SpUtil.saveUserInfo((UserInfo) null);
                SpUtil.saveLoginType(LoginType.NONE);
                SpUtil.putString(SpUtil.KEY_LOGIN_ID, "");
                userLiveData.setValue(new UserInfo());
                listener.onStart();
            }
        }
    }

    /**
     * 虚拟登录
     *
     * @param listener 虚拟登录聆听
     */
    public void loginVirtual(SessionListener listener) {
        loginCallback = listener;
        AccountRepository.getInstance().registerVirtual().subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // On success the user is stored with login type VIRTUAL and the username as login
                // id. That is the state loginOrBind requires before it allows BIND.
                LoginResp loginResp = (LoginResp) o;
                //虚拟登录成功
                SpUtil.saveUserInfo(loginResp.getUserinfo());
                SpUtil.saveLoginType(LoginType.VIRTUAL);
                SpUtil.putString(SpUtil.KEY_LOGIN_ID, loginResp.getUserinfo().getUsername());
                userLiveData.setValue(loginResp.getUserinfo());
                listener.onSuccess(loginResp.getUserinfo());
            }
        }, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                Throwable throwable = (Throwable) o;
                // Same error mapping as logout, but with the login-failure string.
                String message = throwable instanceof ApiException ? application.getString(R.string.loginlib_login_failure) : ErrorMessages.getErrorMessage(throwable);
                listener.onError(LoginError.VIRTUAL_LOGIN_ERROR, message);
            }
        });
    }


    /**
     * 更新用户信息
     */
    public void refreshUserInfo(UserListener listener) {
        // When no user info is stored, nothing runs and the listener is never called.
        if (SpUtil.getUserInfo() != null) {
            String userName = SpUtil.getUserInfo().getUsername();
            String usetToken = SpUtil.getUserInfo().getUsertoken();
            AccountRepository.getInstance().getMemProfile(userName, usetToken).subscribe(new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    LoginResp loginResp = (LoginResp) o;
                    //刷新用户信息成功
                    if (loginResp.isSuccess()) {
                        SpUtil.saveUserInfo(loginResp.getUserinfo());
                        userLiveData.setValue(loginResp.getUserinfo());
                        listener.onUserInfo(loginResp.getUserinfo());
                    } else {
                        listener.onStart();
                    }
                }
            }, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    listener.onStart();
                }
            });
        }
    }
}

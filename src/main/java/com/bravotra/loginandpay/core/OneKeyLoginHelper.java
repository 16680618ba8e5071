/*
 * Drives a one-tap phone-number login page built on PhoneNumberAuthHelper and turns the token it
 * returns into a signed-in session. init must run first: it configures the page, registers a
 * custom layout whose view callbacks capture the protocol checkbox, the login button and the
 * binding, and installs the click, activity-result and pre-login listeners. startLogin then shows
 * a loading dialog and requests a token. handleAccessToken either logs in with that token or binds
 * the number and fetches the profile, depending on the stored action. Success saves the user
 * through SpUtil and UserLiveData and notifies the SessionListener from LoginSdk; failures open
 * PhoneLoginActivity or report a LoginError.
 */
package com.bravotra.loginandpay.core;

import android.animation.ObjectAnimator;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

import com.bravotra.loginandpay.R;
import com.bravotra.loginandpay.binding.OneKeyLoginBinding;
import com.bravotra.loginandpay.callback.listener.SessionListener;
import com.bravotra.loginandpay.model.LoginAction;
import com.bravotra.loginandpay.model.LoginError;
import com.bravotra.loginandpay.model.LoginType;
import com.bravotra.loginandpay.model.repository.AccountRepository;
import com.bravotra.loginandpay.network.exception.ApiException;
import com.bravotra.loginandpay.ui.BindFailedPopup;
import com.bravotra.loginandpay.ui.LoadingDialog;
import com.bravotra.loginandpay.ui.LoginQuitPopup;
import com.bravotra.loginandpay.ui.PhoneLoginActivity;
import com.bravotra.loginandpay.ui.PolicyCheckPopup;
import com.bravotra.loginandpay.ui.ThirdLoginActivity;
import com.bravotra.loginandpay.util.AnimationUtil;
import com.bravotra.loginandpay.util.ClickDebouncer;
import com.bravotra.loginandpay.util.DefaultConfig;
import com.bravotra.loginandpay.util.DensityUtils;
import com.bravotra.loginandpay.util.ErrorMessages;
import com.bravotra.loginandpay.util.SpUtil;
import com.bravotra.loginandpay.model.entity.BindAccelerateResp;
import com.bravotra.loginandpay.model.entity.LoginResp;
import com.bravotra.loginandpay.model.entity.UserLiveData;
import com.solnero.sensors.bean.HdLoginType;
import com.mobile.auth.gatewayauth.ActivityResultListener;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;

public class OneKeyLoginHelper {

    /**
     * Assigned only in init, so startLogin, the listeners and both popups depend on init having
     * run first.
     */
    private PhoneNumberAuthHelper authHelper;
    /**
     * Filled when the SDK page attaches to a window. Weak references let the views go with the
     * page; the bind-failure confirm handler checks get() for null before using the login button.
     */
    private WeakReference<View> loginButton;
    private WeakReference<CheckBox> protocolCheckBox;
    /**
     * Started only when it is not already running, so repeated taps during the wobble neither
     * restart it nor open another PolicyCheckPopup.
     */
    private ObjectAnimator protocolAnimator;
    /**
     * Read by handleAccessToken to choose between logging in and binding. The bind-failure popup
     * can switch it to LOGIN for one retry, and loginByToken then restores it from
     * targetLoginType.
     */
    private LoginAction loginType = LoginAction.LOGIN;
    /**
     * Replaced on every showLoading call, so dismissLoading only reaches the most recent dialog.
     */
    private LoadingDialog loadingDialog;
    /**
     * Keeps the action passed to startLogin and is handed to PhoneLoginActivity and
     * ThirdLoginActivity, so the fallback pages continue the same action.
     */
    private LoginAction targetLoginType = LoginAction.LOGIN;
    /**
     * Set in onViewCreated. showProtocolTip and showQuitDialog anchor their popups to its root, so
     * they rely on the custom page having been created.
     */
    private OneKeyLoginBinding viewHolder;
    private LoginConfig config;
    /**
     * True only when the builder's VIP switch is on and a stored user exists and is VIP; no stored
     * user gives false. It is computed once per init and only moves the page offsets below.
     */
    private boolean vipMode = false;

    public void init(Application application, LoginConfig config) {
        this.config = config;

        // Created without a token listener; each startLogin call installs its own.
        authHelper = PhoneNumberAuthHelper.getInstance(application, null);
        authHelper.setAuthSDKInfo(config.builder.sdkInfo);
        authHelper.checkEnvAvailable(2);

        // en: The relevant configurations of the sdk authorization page
        Drawable back = ContextCompat.getDrawable(application, config.builder.backIcon);
        Drawable logo = ContextCompat.getDrawable(application, config.builder.logoIcon);
        Drawable loginBg = ContextCompat.getDrawable(application, config.builder.phoneLoginButtonBg);
        Drawable pageBackground = ContextCompat.getDrawable(application, config.builder.pageBackground);

        int navColor = config.builder.getTitleBarColor();
        int checkBoxRes = config.builder.checkBoxSelector;
        int logBtnTextColor = config.builder.buttonTextColor;
        int numberColor = config.builder.textColor;
        int protocolTextColor = config.builder.hintColor;
        // Only linkColor is resolved here as a color resource id; the other colour fields go to
        // the SDK as stored.
        int protocolLinkColor = ContextCompat.getColor(application, config.builder.linkColor);
        vipMode = config.builder.isVipMode() && SpUtil.getUserInfo() != null && SpUtil.getUserInfo().isUserVip();
        // The checkbox is hidden early in this chain and shown again by the final
        // setCheckboxHidden(false), so the SDK checkbox exists for the restyling done on attach.
        // In VIP mode the logo moves up 20 (65 to 45), and the number, button and privacy rows
        // each move down 40 (192 to 232, 248 to 288, 308 to 348). That leaves room for the tips
        // text.
        authHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setStatusBarHidden(true)
                .setNavHidden(true)
                .setNavColor(navColor)
                .setNavReturnImgDrawable(back)
                .setNavText("")
                .setLightColor(true)
                .setSloganHidden(true)
                .setLogBtnToastHidden(true)
                .setSwitchAccHidden(true)
                .setCheckboxHidden(true)
                .setPageBackgroundDrawable(pageBackground)
                .setScreenOrientation(Configuration.ORIENTATION_PORTRAIT)
                .setWebNavColor(Color.WHITE)
                .setWebNavTextColor(Color.BLACK)
                .setLogoImgDrawable(logo)
                .setLogoOffsetY(vipMode ? 45 : 65)
                .setNumFieldOffsetY(vipMode ? 232 : 192)
                .setNumberColor(numberColor)
                .setNumberSizeDp(25)
                .setLogBtnText(application.getResources().getString(R.string.loginlib_string_login_onekey))
                .setLogBtnHeight(44)
                .setLogBtnOffsetY(vipMode ? 288 : 248)
                .setLogBtnTextSizeDp(16)
                .setLogBtnTextColor(logBtnTextColor)
                .setLogBtnBackgroundDrawable(loginBg)
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setPrivacyOffsetY(vipMode ? 348 : 308)
                .setAppPrivacyColor(protocolTextColor, protocolLinkColor)
                .setAppPrivacyOne(application.getResources().getString(R.string.loginlib_user_agreement_), config.builder.userAgreementUrl)
                .setAppPrivacyTwo(application.getResources().getString(R.string.loginlib_privacy_policy_), config.builder.privacyPolicyUrl)
                .setPrivacyTextSizeDp(11)

                .setProtocolGravity(Gravity.START)
                .setCheckboxHidden(false)
                .create());
        // en: Custom authorization page layout
        AbstractPnsViewDelegate viewDelegate = new AbstractPnsViewDelegate() {
            // Receives the custom layout's view. Its own controls are wired at once, but the SDK's
            // checkbox, login button and protocol row are looked up only after attach, through the
            // root view.
            @Override
            public void onViewCreated(View view) {
                view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

                    @Override
                    public void onViewAttachedToWindow(View v) {
                        if (v != null) {
                            // Use the view passed here to find subviews.
                            View rootview = view.getRootView();

                            // en: Replace the checkbox after obtaining it
                            FrameLayout checkBoxLayout = rootview.findViewById(R.id.authsdk_checkbox_view);
                            // The first child of the SDK frame is taken as the checkbox and
                            // restyled; a selector of 0 falls back to the library default. Then
                            // every child is removed and only the checkbox is put back, so any
                            // other view in that frame is dropped.
                            CheckBox checkbox = (CheckBox) checkBoxLayout.getChildAt(0);
                            checkbox.setBackground(null);
                            checkbox.setButtonDrawable(checkBoxRes == 0 ? R.drawable.loginlib_selector_check_box_button : checkBoxRes);
                            checkBoxLayout.removeAllViews();
                            checkBoxLayout.addView(checkbox);

                            View login = rootview.findViewById(R.id.authsdk_login_view);

                            // These references are what checkProtocol and the bind-failure retry
                            // read later.
                            protocolCheckBox = new WeakReference<>(checkbox);
                            loginButton = new WeakReference<>(login);

                            RelativeLayout protocolView = rootview.findViewById(R.id.authsdk_protocol_view);
                            // The animator is built on the whole protocol row, not on the checkbox
                            // alone.
                            protocolAnimator = AnimationUtil.createWobbleAnimator(protocolView);
                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {

                    }
                });
                // Bound on the custom layout's own view, whose ids the binding looks up.
                viewHolder = OneKeyLoginBinding.bind(view);

                // Uses the same backIcon resource that the config above sets as the navigation
                // return image.
                viewHolder.oneKeyQuitImage.setImageResource(config.builder.backIcon);
                // The tips text spans the width and sits below tv_top_baseLine, with 50dp side
                // margins and a 170dp top margin, converted through dp2px.
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                layoutParams.topToBottom = R.id.tv_top_baseLine;
                layoutParams.setMargins(
                        DensityUtils.dp2px(application.getApplicationContext(), 50.0F),
                        DensityUtils.dp2px(application.getApplicationContext(), 170.0F),
                        DensityUtils.dp2px(application.getApplicationContext(), 50.0F),
                        0);
                viewHolder.loginUserTipsText.setLayoutParams(layoutParams);
                // The VIP condition is evaluated again here at view creation, not taken from
                // vipMode.
                viewHolder.loginUserTipsText.setVisibility(config.getBuilder().isVipMode() && SpUtil.getUserInfo() != null && SpUtil.getUserInfo().isUserVip() ? View.VISIBLE : View.GONE);
                viewHolder.loginUserTipsText.setTextColor(config.getBuilder().getTextColor());

                // VIP users get a confirmation popup before the page closes; everyone else closes
                // it at once. Tracking is recorded after either path.
                ClickDebouncer.setDebouncedClickListener(viewHolder.oneKeyQuitImage, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (config.getBuilder().isVipMode() && SpUtil.getUserInfo() != null && SpUtil.getUserInfo().isUserVip()) {
                            showQuitDialog();
                        } else {
                            authHelper.quitLoginPage();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // Each alternative login launches its page with targetLoginType and then closes
                // the one-tap page; a disabled option is hidden. The QQ button follows
                // thirdLoginEnabled.
                if (config.builder.wechatEnabled) {
                    ClickDebouncer.setDebouncedClickListener(viewHolder.wechatLoginImage, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ThirdLoginActivity.start(application, LoginType.WECHAT, targetLoginType);
                            authHelper.quitLoginPage();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else {
                    viewHolder.wechatLoginImage.setVisibility(View.GONE);
                }
                if (config.builder.thirdLoginEnabled) {
                    ClickDebouncer.setDebouncedClickListener(viewHolder.qqLoginImage, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ThirdLoginActivity.start(application, LoginType.QQ, targetLoginType);
                            authHelper.quitLoginPage();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else {
                    viewHolder.qqLoginImage.setVisibility(View.GONE);
                }
                if (config.builder.phoneLoginEnabled) {
                    ClickDebouncer.setDebouncedClickListener(viewHolder.phoneLoginImage, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes true here, unlike the false passed by openPhoneLogin.
                            PhoneLoginActivity.start(application, true, targetLoginType);
                            authHelper.quitLoginPage();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else {
                    viewHolder.phoneLoginImage.setVisibility(View.GONE);
                }
                // The whole "other login" group is hidden only when all three options are
                // disabled.
                if (!config.builder.thirdLoginEnabled && !config.builder.wechatEnabled && !config.builder.phoneLoginEnabled) {
                    viewHolder.otherLoginGroup.setVisibility(View.GONE);
                }
            }
        };
        // Registering the layout with this delegate makes the SDK call onViewCreated each time it
        // inflates its page.
        AuthRegisterXmlConfig xmlConfig = new AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.loginlib_one_key_login, viewDelegate)
                .build();

        authHelper.addAuthRegisterXmlConfig(xmlConfig);

        //拉起授权页后，授权页控件的点击事件回调
        authHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, String jsonString) {
                Log.d("OneKeyLoginHelper", "setUIClickListener s = " + code + ", s1 = " + jsonString);
                // Only click code 700002 is handled. It runs checkProtocol, which wobbles the
                // protocol row and shows the popup when the box is unchecked.
                if ("700002".equals(code)) {
                    checkProtocol(context);
                }
            }
        });

        /*
         * 设置第三方登录的activity结果监听
         */
        authHelper.setActivityResultListener(new ActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // Passes activity results that arrive through the SDK on to the third-party login
                // handler held by LoginSdk.
                LoginSdk.getInstance().thirdPartyLogin.onActivityResult(requestCode, resultCode, data);
            }
        });

        // Both outcomes are only logged, so a failed pre-fetch does not block a later startLogin.
        authHelper.accelerateLoginPage(5000, new PreLoginResultListener() {
            @Override
            public void onTokenSuccess(String accessCode) {
                Log.d("OneKeyLoginHelper", "accelerateLoginPage onTokenSuccess " + accessCode + "预取号成功");
            }

            @Override
            public void onTokenFailed(String accessCode, String errorCode) {
                try {
                    // A parse failure is caught and printed, so this callback cannot throw.
                    TokenRet.fromJson(accessCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d("OneKeyLoginHelper", "accelerateLoginPage onTokenFailed " + accessCode + ", 预取号失败, " + errorCode);
            }
        });
    }


    /**
     * Returns true only when the checkbox reference still resolves and is checked. Unchecked gives
     * false and, if the animator exists and is idle, starts the wobble and shows PolicyCheckPopup
     * above the box. A collected checkbox gives false and shows nothing.
     */
    private boolean checkProtocol(Context context) {
        CheckBox checkBox = protocolCheckBox.get();
        if (checkBox != null) {
            boolean isChecked = checkBox.isChecked();
            if (!isChecked) {
                // 如果CheckBox没有选中，触发提示或动画效果
                if (protocolAnimator != null && !protocolAnimator.isRunning()) {
                    protocolAnimator.start();
                    // 调用协议提示popup显示提示信息
                    PolicyCheckPopup policyCheckPopup = new PolicyCheckPopup(context);
                    policyCheckPopup.showAboveView(checkBox);

                }
                return false;
            } else {
                // 如果CheckBox已经选中，不触发提示
                return true;
            }
        }
        return false;
    }

    /**
     * 开始登录
     */
    public void startLogin(Context context, LoginAction loginType) {
        // A new listener is built on each startLogin call, so authPageShown starts false for every
        // attempt.
        TokenResultListener tokenListener = new TokenResultListener() {
            private boolean authPageShown = false;

            @Override
            public void onTokenSuccess(final String result) {
                Log.d("OneKeyLoginHelper", "onTokenSuccess");
                dismissLoading();

                TokenRet tokenRet = TokenRet.fromJson(result);
                if (tokenRet != null) {
                    if (tokenRet.getCode().equals("600000")) {
                        String accessToken = tokenRet.getToken();
                        handleAccessToken(context, accessToken);
                        Log.d("OneKeyLoginHelper", "CODE_SUCCESS = " + "600000");
                    } else {
                        if (tokenRet.getCode().equals("600001")) {
                            authPageShown = true;
                            Log.d("OneKeyLoginHelper", "authPageSuccess " + "");
                        } else {
                            openPhoneLogin(context);
                        }
                    }
                } else {
                    openPhoneLogin(context);
                }

            }

            @Override
            public void onTokenFailed(String result) {
                Log.d("OneKeyLoginHelper", "onTokenFailed result = " + result);
                TokenRet tokenRet = TokenRet.fromJson(result);
                if (tokenRet != null) {
                    if (!"700000".equals(tokenRet.getCode())) {
                        if (!config.builder.phoneLoginEnabled) {
                            LoginSdk.getInstance().getLoginCallback().onError(LoginError.ONE_KEY_AUTH_FAILED, tokenRet.getMsg());
                            authHelper.quitLoginPage();
                        } else {
                            openPhoneLogin(context);
                            if (authPageShown) {
                                LoginSdk.getInstance().getLoginCallback().onError(LoginError.ONE_KEY_AUTH_FAILED, tokenRet.getMsg());
                                authHelper.quitLoginPage();
                            }
                        }
                    }
                } else {
                    openPhoneLogin(context);
                }

                // Runs on every failure path, including code 700000: both the app dialog and the
                // SDK's own spinner are hidden.
                dismissLoading();
                authHelper.hideLoginLoading();
            }
        };

        // The listener is installed before the token request, so callbacks from this request reach
        // this attempt's listener.
        authHelper.setAuthListener(tokenListener);
        showLoading(context.getString(R.string.loginlib_string_login_ing));
        authHelper.getLoginToken(context, 5000);
        // Both fields are set to the requested action, which clears any LOGIN override left by an
        // earlier bind retry.
        this.loginType = loginType;
        this.targetLoginType = loginType;
    }

    private void openPhoneLogin(Context context) {
        // Fallback entry to phone login, carrying the requested action.
        PhoneLoginActivity.start(context, false, targetLoginType);
    }

    public void showLoading(String loadingTitle) {
        // Built on the context from ContextProvider, not on the caller's context.
        loadingDialog = new LoadingDialog(ContextProvider.getInstance().getContext(), loadingTitle);
        loadingDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void handleAccessToken(Context context, String accessToken) {
        Log.d("OneKeyLoginHelper", "onGetAccessToken");
        // Records one-key login as the default type before either network path starts.
        DefaultConfig.defaultLoginType = HdLoginType.OneKeyLogin;
        // With LOGIN, the token goes to loginByToken and loginType is then reset from
        // targetLoginType; this changes something only after the bind-failure popup switched it.
        // Any other action binds. Example: startLogin with a non-LOGIN action, then the bind fails
        // with ApiException and the user confirms. loginType becomes LOGIN, the next token goes
        // here to loginByToken, and loginType reverts to the original action.
        if (loginType == LoginAction.LOGIN) {
            loginByToken(context, accessToken);
            loginType = targetLoginType;
        } else {
            bindAndLogin(accessToken);
        }
    }

    /**
     * 使用本机号码一键登录
     */
    private void loginByToken(Context context, String accessToken) {
        // The callback is fetched once, before the request, and used by both result handlers.
        SessionListener sessionListener = LoginSdk.getInstance().getLoginCallback();
        AccountRepository
                .getInstance()
                .loginAccelerate(accessToken)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object loginResponse) throws Exception {
                        onLoginSuccess((LoginResp) loginResponse);
                    }

                    public void onLoginSuccess(LoginResp loginResponse) {
                        // An empty bound mobile is filled with the username before the user is
                        // saved.
                        if (loginResponse.getUserinfo().getBindmobile().isEmpty()) {
                            loginResponse.getUserinfo().setBindmobile(loginResponse.getUserinfo().getUsername());
                        }
                        // Order kept: persist the user, publish to UserLiveData, notify the
                        // callback, then close the page.
                        SpUtil.saveUserInfo(loginResponse.getUserinfo());
                        SpUtil.saveLoginType(LoginType.ONE_KEY);
                        SpUtil.putString(SpUtil.KEY_LOGIN_ID, loginResponse.getUserinfo().getUsername());
                        UserLiveData.getInstance().setValue(loginResponse.getUserinfo());
                        sessionListener.onSuccess(loginResponse.getUserinfo());
                        authHelper.quitLoginPage();
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object throwable) throws Exception {
                        onLoginError((Throwable) throwable);
                    }

                    public void onLoginError(Throwable throwable) {
                        String message;
                        // An ApiException is reported with a generic failure string, and other
                        // errors with ErrorMessages' text. Only the SDK spinner is hidden, so the
                        // auth page stays open.
                        if (throwable instanceof ApiException) {
                            message = context.getString(R.string.loginlib_login_failure);
                        } else {
                            message = ErrorMessages.getErrorMessage(throwable);
                        }
                        sessionListener.onError(LoginError.ONE_KEY_LOGIN_ERROR, message);
                        authHelper.hideLoginLoading();
                    }
                });
    }


    /**
     * 使用本机号码一键绑定，绑定成功后登录
     */
    private void bindAndLogin(String accessToken) {
        SessionListener sessionListener = LoginSdk.getInstance().getLoginCallback();
        AccountRepository
                .getInstance()
                .bindAccelerate(accessToken)
                .flatMap(new Function() {
                    @Override
                    public Object apply(Object bindAccelerateResp) throws Exception {
                        return loginAfterBind((BindAccelerateResp) bindAccelerateResp);
                    }

                    public Publisher<LoginResp> loginAfterBind(BindAccelerateResp bindAccelerateResp) {
                        String username = bindAccelerateResp.getUserinfo().getUsername();
                        String usertoken = bindAccelerateResp.getUserinfo().getUsertoken();
                        return AccountRepository.getInstance().getMemProfile(username, usertoken);
                    }
                })
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object loginResponse) throws Exception {
                        onBindSuccess((LoginResp) loginResponse);
                    }

                    // Saves the user the same way as loginByToken, also reports onLoginType, and
                    // closes the page last.
                    public void onBindSuccess(LoginResp loginResponse) {
                        authHelper.hideLoginLoading();
                        SpUtil.saveUserInfo(loginResponse.getUserinfo());
                        SpUtil.saveLoginType(LoginType.ONE_KEY);
                        SpUtil.putString(SpUtil.KEY_LOGIN_ID, loginResponse.getUserinfo().getUsername());
                        UserLiveData.getInstance().setValue(loginResponse.getUserinfo());
                        sessionListener.onSuccess(loginResponse.getUserinfo());
                        sessionListener.onLoginType(LoginType.ONE_KEY);
                        authHelper.quitLoginPage();
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object throwable) throws Exception {
                        onBindError((Throwable) throwable);
                    }

                    public void onBindError(Throwable throwable) {
                        // An ApiException opens BindFailedPopup instead of an error callback.
                        // Other errors go to the listener as ONE_KEY_BIND_ERROR when it is
                        // non-null. Both paths hide the SDK spinner.
                        if (throwable instanceof ApiException) {
                            ((ApiException) throwable).getCode();
                            showProtocolTip();
                        } else {
                            String message = ErrorMessages.getErrorMessage(throwable);

                            if (sessionListener != null) {
                                sessionListener.onError(LoginError.ONE_KEY_BIND_ERROR, message);
                            }
                        }
                        authHelper.hideLoginLoading();
                    }
                });
    }

    /**
     * Confirming the popup switches loginType to LOGIN and clicks the stored SDK login button, so
     * the next token that reaches handleAccessToken logs in instead of binding. If the button
     * reference is gone, only the switch happens.
     */
    private void showProtocolTip() {
        BindFailedPopup bindFailedPopup = new BindFailedPopup(LoginSdk.getInstance().getApplication(), new Function0() {
            @Override
            public Object invoke() {
                return onConfirm();
            }

            public Unit onConfirm() {
                loginType = LoginAction.LOGIN;
                View loginButtonView = loginButton.get();
                if (loginButtonView != null) {
                    loginButtonView.performClick();
                }
                return null;
            }
        });
        // Shown at the top-left corner of the binding root, using the Application from LoginSdk as
        // its context.
        bindFailedPopup.showAtLocation(viewHolder.getRoot(), Gravity.NO_GRAVITY, 0, 0);
    }

    private void showQuitDialog() {
        // Reached only on the VIP quit path. The page closes only through the popup's confirm
        // callback.
        LoginQuitPopup loginQuitPopup = new LoginQuitPopup(LoginSdk.getInstance().getApplication(), new Function0() {
            @Override
            public Object invoke() {
                return onConfirm();
            }

            public Unit onConfirm() {
                authHelper.quitLoginPage();
                return null;
            }
        });
        loginQuitPopup.showAtLocation(viewHolder.getRoot(), Gravity.NO_GRAVITY, 0, 0);
    }
}

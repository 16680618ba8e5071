/*
 * Login screen for WeChat or QQ sign-in, started with a LoginType and a LoginAction and styled
 * from the LoginSdk config builder. The main button acts on the selected type: if the agreement
 * box is ticked it runs that login, and if not it shows PolicyCheckPopup2, whose confirm ticks the
 * box and then continues. Tapping the small WeChat or QQ icon changes the selected type, and
 * updateUIState redraws the button and unticks the box. Each login shows a LoadingDialog, reports
 * to the SDK's SessionListener and finishes on success; the back and close actions report a user
 * cancel.
 */
package com.bravotra.loginandpay.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bravotra.loginandpay.R;
import com.bravotra.loginandpay.binding.ThirdLoginBinding;
import com.bravotra.loginandpay.callback.BoolCallback;
import com.bravotra.loginandpay.callback.LoginListener;
import com.bravotra.loginandpay.callback.listener.SessionListener;
import com.bravotra.loginandpay.core.ActivityTracker;
import com.bravotra.loginandpay.core.BaseActivity;
import com.bravotra.loginandpay.core.LoginConfig;
import com.bravotra.loginandpay.core.LoginSdk;
import com.bravotra.loginandpay.core.WebActivity;
import com.bravotra.loginandpay.model.LoginAction;
import com.bravotra.loginandpay.model.LoginError;
import com.bravotra.loginandpay.model.LoginType;
import com.bravotra.loginandpay.model.entity.UserInfo;
import com.bravotra.loginandpay.util.ClickDebouncer;
import com.bravotra.loginandpay.util.SpUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.disposables.CompositeDisposable;

public class ThirdLoginActivity extends BaseActivity implements View.OnClickListener {

    private ThirdLoginBinding mBinding;
    /**
     * Starts from the intent extra and is changed when the WeChat or QQ icon is tapped.
     */
    private LoginType mLoginType;
    /**
     * Passed unchanged to every login flow and to the phone-login screen.
     */
    private LoginAction mLoginReason;
    private CompositeDisposable compositeDisposable;
    private ValueAnimator shakeAnim;
    public static final String EXTRA_LOGIN_TYPE = "EXTRA_LOGIN_TYPE";
    public static final String EXTRA_LOGIN_REASON = "EXTRA_LOGIN_REASON";
    /**
     * Each showProgress call replaces this field, and hideProgress dismisses the dialog currently
     * held in it.
     */
    private LoadingDialog loadingDialog;
    private LoginConfig property;
    /**
     * Read once in initViews; when it is null, success and error results are not reported to
     * anyone.
     */
    private SessionListener globalCallback;

    public static void start(Context context, LoginType loginType, LoginAction loginReason) {
        Intent intent = new Intent(context, ThirdLoginActivity.class);
        intent.putExtra(EXTRA_LOGIN_TYPE, loginType);
        intent.putExtra(EXTRA_LOGIN_REASON, loginReason);
        // FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a context that is not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding is inflated and set as content before initViews runs, because initViews
        // reads both the views and the intent.
        mBinding = ThirdLoginBinding.inflate(LayoutInflater.from(this));
        setContentView(mBinding.getRoot());
        compositeDisposable = new CompositeDisposable();
        initViews();
    }

    private void initViews() {

        // The config and callback come from the LoginSdk singleton, so the SDK must be configured
        // before this screen starts.
        property = LoginSdk.getInstance().getConfig();
        globalCallback = LoginSdk.getInstance().getLoginCallback();
        // Both extras are read back as Serializable, the way start stored them. A missing type
        // gives null, which updateUIState and onClick treat as the one-key phone case.
        mLoginType = (LoginType) getIntent().getSerializableExtra(EXTRA_LOGIN_TYPE);
        mLoginReason = (LoginAction) getIntent().getSerializableExtra(EXTRA_LOGIN_REASON);
        mBinding.thirdLogo.setImageResource(property.getBuilder().getLogoIcon());
        // The tips text appears only in VIP mode with a stored user who is a VIP; onBackPressed
        // applies the same test.
        mBinding.loginUserTipsText.setVisibility(property.getBuilder().isVipMode() && SpUtil.getUserInfo() != null && SpUtil.getUserInfo().isUserVip() ? View.VISIBLE : View.GONE);
        mBinding.loginUserTipsText.setTextColor(property.getBuilder().getTextColor());
        mBinding.pageBgLayout.setBackgroundResource(property.getBuilder().getPageBackground());
        Drawable closeIcon = ContextCompat.getDrawable(this, property.getBuilder().getBackIcon());
        mBinding.closeImage.setImageDrawable(closeIcon);
        mBinding.loginText.setTextColor(property.getBuilder().getButtonTextColor());
        mBinding.authCheckBox.setButtonDrawable(property.getBuilder().getCheckBoxSelector());
        mBinding.agreementText.setTextColor(property.getBuilder().getHintColor());

        String agreement = getString(R.string.loginlib_phone_login_agreement);
        SpannableString spannableString = new SpannableString(agreement);
        ClickableSpan userAgreement = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Only the color is set and super is not called, so the link keeps its color but
                // gets none of the span's default underline.
                ds.setColor(ContextCompat.getColor(ThirdLoginActivity.this, property.getBuilder().getLinkColor()));
            }

            @Override
            public void onClick(@NonNull View view) {
                WebActivity.start(ThirdLoginActivity.this, property.getBuilder().getUserAgreementUrl(), getString(R.string.loginlib_user_agreement_));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        };

        ClickableSpan privacyPolicy = new ClickableSpan() {

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(ThirdLoginActivity.this, property.getBuilder().getLinkColor()));
            }

            @Override
            public void onClick(@NonNull View widget) {
                WebActivity.start(ThirdLoginActivity.this, property.getBuilder().getPrivacyPolicyUrl(), getString(R.string.loginlib_privacy_policy_));
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        };
        // The offsets are fixed: characters 7 to 12 open the user agreement and 14 to the end open
        // the privacy policy, so the string resource must keep that layout.
        spannableString.setSpan(userAgreement, 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privacyPolicy, 14, agreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets the ClickableSpans receive taps.
        mBinding.agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        mBinding.agreementText.setText(spannableString);
        mBinding.onkeyLoginImage.setVisibility(property.getBuilder().isOneKeyEnabled() ? View.VISIBLE : View.GONE);
        mBinding.phoneLoginImage.setVisibility(property.getBuilder().isPhoneLoginEnabled() ? View.VISIBLE : View.GONE);
        // The one-key icon is hidden unless the stored last login type is QQ or WeChat, overriding
        // the config flag set just above.
        if (SpUtil.getLoginType() != LoginType.QQ && SpUtil.getLoginType() != LoginType.WECHAT) {
            mBinding.onkeyLoginImage.setVisibility(View.GONE);
        }
        updateUIState();

        // All six clickable views reach onClick through ClickDebouncer.
        ClickDebouncer.setDebouncedClickListener(mBinding.loginRootLayout, this);
        ClickDebouncer.setDebouncedClickListener(mBinding.closeImage, this);
        ClickDebouncer.setDebouncedClickListener(mBinding.onkeyLoginImage, this);
        ClickDebouncer.setDebouncedClickListener(mBinding.wechatLoginImage, this);
        ClickDebouncer.setDebouncedClickListener(mBinding.qqLoginImage, this);
        ClickDebouncer.setDebouncedClickListener(mBinding.phoneLoginImage, this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // rl_login is the main button. WeChat and QQ need the agreement box ticked, while any
        // other type, including null, always goes through the one-key popup.
        if (id == R.id.rl_login) {
            if (LoginType.WECHAT == mLoginType) {
                if (!mBinding.authCheckBox.isChecked()) {
                    showPolicyCheckNotice(false);
                } else {
                    processWechatLogin();
                }
            } else if (LoginType.QQ == mLoginType) {
                if (!mBinding.authCheckBox.isChecked()) {
                    showPolicyCheckNotice(false);
                } else {
                    processQQLogin();
                }
            } else {
                showPolicyCheckNotice(true);
            }
        } else if (id == R.id.iv_close) {
            onBackPressed();
        } else if (id == R.id.iv_onkey_login) {
            showPolicyCheckNotice(true);
        } else if (id == R.id.iv_phone_login) {
            // Hands over to phone login with the same login reason and closes this screen.
            PhoneLoginActivity.start(this, true, mLoginReason);
            finish();
        } else if (id == R.id.iv_wechat_login) {
            // Choosing a type only redraws the button; the login itself starts from the main
            // button.
            mLoginType = LoginType.WECHAT;
            updateUIState();
        } else if (id == R.id.iv_qq_login) {
            mLoginType = LoginType.QQ;
            updateUIState();
        }
        // Runs after every branch, including the ones that call finish.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Shows the loading dialog, then calls the SDK's third-party login with this activity. Its
     * results arriving through onActivityResult are forwarded at the end of this class.
     */
    private void processQQLogin() {
        showProgress(getString(R.string.loginlib_string_login_ing));
        LoginSdk.getInstance().getThirdPartyLogin().login(this, mLoginReason, new LoginListener() {
            @Override
            public void onLogin(UserInfo userInfo) {
                hideProgress();
                sendSuccessCallback(userInfo);
                ThirdLoginActivity.this.finish();
            }

            @Override
            public void onError(LoginError error, String msg) {
                // On an auth timeout the dialog stays up but becomes cancelable, and nothing is
                // reported to the session callback.
                if (error == LoginError.QQ_AUTH_TIMEOUT){
                    loadingDialog.setCancelable(true);
                } else {
                    hideProgress();
                    sendErrorCallback(error, msg);
                }
            }

            @Override
            public void setCallback(BoolCallback callback) {
                hideProgress();
                // When the listener hands back a BoolCallback, progress is hidden and
                // BindFailedPopup is shown. Its action answers true to that callback and closes
                // this screen.
                new BindFailedPopup(ThirdLoginActivity.this, () -> {
                    callback.onResult(true);
                    finish();
                    return null;
                }).showAtLocation(mBinding.getRoot(), Gravity.NO_GRAVITY, 0, 0);
            }
        });
    }

    private void processWechatLogin() {
        showProgress(getString(R.string.loginlib_string_login_ing));
        // Whatever the login outcome, the dialog held in loadingDialog is dismissed after 5000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideProgress();
            }
        }, 5000);
        LoginSdk.getInstance().getWechatHelper().login(mLoginReason, new LoginListener() {
            @Override
            public void onLogin(UserInfo userInfo) {
                hideProgress();
                sendSuccessCallback(userInfo);
                ThirdLoginActivity.this.finish();
            }

            @Override
            public void onError(LoginError error, String msg) {
                // Same timeout handling as the QQ flow: the dialog becomes cancelable and nothing
                // is reported.
                if (error == LoginError.WECHAT_AUTH_TIMEOUT){
                    loadingDialog.setCancelable(true);
                } else {
                    hideProgress();
                    sendErrorCallback(error, msg);
                }
            }

            @Override
            public void setCallback(BoolCallback callback) {
                hideProgress();
                new BindFailedPopup(ThirdLoginActivity.this, () -> {
                    callback.onResult(true);
                    finish();
                    return null;
                }).showAtLocation(mBinding.getRoot(), Gravity.NO_GRAVITY, 0, 0);
            }
        });
    }

    private void showPolicyCheckNotice(boolean isOneLogin) {
        // The popup is attached to the activity that ActivityTracker reports as resumed and is
        // given the current checkbox state. isOneLogin decides which flow runs when the user
        // confirms.
        PolicyCheckPopup2 popup = new PolicyCheckPopup2(ActivityTracker.getInstance().getResumedActivity(), isOneLogin, mBinding.authCheckBox.isChecked(), new PolicyCheckPopup2.PolicyCheckListener() {
            @Override
            public void onConfirm() {
                // Confirming counts as consent, so the box is ticked before any login starts.
                mBinding.authCheckBox.setChecked(true);
                if (isOneLogin) {
                    // One-key login continues inside the SDK, and this screen finishes right away.
                    LoginSdk.getInstance().getOneKeyLogin().startLogin(ThirdLoginActivity.this, mLoginReason);
                    ThirdLoginActivity.this.finish();
                } else if (LoginType.WECHAT == mLoginType) {
                    processWechatLogin();
                } else if (LoginType.QQ == mLoginType) {
                    processQQLogin();
                }

            }

        });
        popup.show();
    }



    private void updateUIState() {
        // The icon for the type already on the main button is hidden, so the bottom row only
        // offers the other choices. For example, with both options enabled and WeChat selected,
        // only the QQ icon shows.
        if (property.getBuilder().isWechatEnabled()) {
            if (mLoginType == LoginType.WECHAT) {
                mBinding.wechatLoginImage.setVisibility(View.GONE);
            } else {
                mBinding.wechatLoginImage.setVisibility(View.VISIBLE);
            }
        } else {
            mBinding.wechatLoginImage.setVisibility(View.GONE);
        }
        // QQ icon visibility follows isThirdLoginEnabled.
        if (property.getBuilder().isThirdLoginEnabled()){
            if (mLoginType == LoginType.QQ) {
                mBinding.qqLoginImage.setVisibility(View.GONE);
            } else {
                mBinding.qqLoginImage.setVisibility(View.VISIBLE);
            }
        } else {
            mBinding.qqLoginImage.setVisibility(View.GONE);
        }
        // The bottom row is hidden only when WeChat and third-party login are both disabled.
        if (!property.getBuilder().isWechatEnabled() && !property.getBuilder().isThirdLoginEnabled()){
            mBinding.bottomLayout.setVisibility(View.GONE);
        } else {
            mBinding.bottomLayout.setVisibility(View.VISIBLE);
        }
        // Reset to visible on every redraw, because the one-key branch below hides it.
        mBinding.loginLogo.setVisibility(View.VISIBLE);
        if (mLoginType == LoginType.WECHAT) {
            mBinding.loginText.setText("微信登录");
            Drawable btnBg = ContextCompat.getDrawable(this, R.drawable.loginlib_wechat_loginbtn_bg);
            int logoRes = R.drawable.loginlib_ic_little_wechat;
            mBinding.loginRootLayout.setBackground(btnBg);
            mBinding.loginLogo.setImageResource(logoRes);
        } else if (mLoginType == LoginType.QQ) {
            mBinding.loginText.setText("QQ登录");
            Drawable btnBg = ContextCompat.getDrawable(this, R.drawable.loginlib_qq_loginbtn_bg);
            int logoRes = R.drawable.loginlib_ic_little_qq;
            mBinding.loginRootLayout.setBackground(btnBg);
            mBinding.loginLogo.setImageResource(logoRes);
        } else {
            mBinding.loginText.setText("手机号一键登录");
            Drawable btnBg = ContextCompat.getDrawable(this, property.getBuilder().getPhoneLoginButtonBg());
            mBinding.loginRootLayout.setBackground(btnBg);
            mBinding.loginLogo.setVisibility(View.GONE);
        }
        // Every redraw unticks the box, so after switching type the user must agree again.
        mBinding.authCheckBox.setChecked(false);
    }

    /**
     * 发送登陆成功回调
     * @param userInfo
     */
    private void sendSuccessCallback(UserInfo userInfo) {
        if (globalCallback != null) globalCallback.onSuccess(userInfo);
    }

    /**
     * 发送登陆失败回调
     * @param loginError
     * @param message
     */
    private void sendErrorCallback(LoginError loginError, String message) {
        if (globalCallback != null) globalCallback.onError(loginError, message);
    }


    @Override
    public void onBackPressed() {
        // VIP users in VIP mode get a quit-confirmation popup; everyone else reports
        // USER_CANCEL_LOGIN and leaves at once.
        if (property.getBuilder().isVipMode() && SpUtil.getUserInfo() != null && SpUtil.getUserInfo().isUserVip()){
            loginQuit();
        } else {
            sendErrorCallback(LoginError.USER_CANCEL_LOGIN, "取消登录");
            finish();
            super.onBackPressed();
        }
    }

    private void loginQuit() {
        // The popup uses the application context; the cancel is reported and the screen finished
        // only when its action runs.
        new LoginQuitPopup(LoginSdk.getInstance().getApplication(), () -> {
            sendErrorCallback(LoginError.USER_CANCEL_LOGIN, "取消登录");
            finish();
            return null;
        }).showAtLocation(mBinding.getRoot(), Gravity.NO_GRAVITY, 0, 0);
    }


    @Override
    protected void onDestroy() {
        if (compositeDisposable != null) {
            // Disposed and then set to null, so a second pass through onDestroy skips this block.
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
        super.onDestroy();
    }

    public void showProgress(String msg) {
        // Each call creates and shows a new dialog and stores it where hideProgress and the
        // timeout handlers look for it.
        loadingDialog = new LoadingDialog(this, msg);
        loadingDialog.show();
    }

    public void hideProgress() {
        // Dismisses the dialog created by the most recent showProgress call.
        loadingDialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed to the SDK's third-party login helper, the same one the
        // QQ flow calls.
        LoginSdk.getInstance().getThirdPartyLogin().onActivityResult(requestCode, resultCode, data);
    }
}

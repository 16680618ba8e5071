/*
 * Runs the phone-number login screen of the login SDK. The user enters a mobile number, requests
 * an SMS code, and then logs in or binds; the same screen offers one-key login and hands WeChat
 * and QQ off to a separate third-party activity. Styling and link targets come from the SDK's
 * LoginConfig builder, and every outcome goes out through the SDK-wide SessionListener as a
 * success or a LoginError callback. The isSafe flag is shared by SMS sending, login and the
 * button-enable rules: it starts true, and after an SMS request fails with code 28001 or 28002 it
 * becomes false, which reveals the image-code row and switches both requests to their image-code
 * variants. All network subscriptions go into one CompositeDisposable, and onDestroy releases it
 * together with the countdown timer.
 */
package com.bravotra.loginandpay.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;

import com.bravotra.loginandpay.R;
import com.bravotra.loginandpay.binding.PhoneLoginBinding;
import com.bravotra.loginandpay.callback.BoolCallback;
import com.bravotra.loginandpay.callback.LoginListener;
import com.bravotra.loginandpay.callback.SimpleTextWatcher;
import com.bravotra.loginandpay.callback.listener.SessionListener;
import com.bravotra.loginandpay.model.LoginAction;
import com.bravotra.loginandpay.model.LoginError;
import com.bravotra.loginandpay.model.LoginType;
import com.bravotra.loginandpay.core.ActivityTracker;
import com.bravotra.loginandpay.core.BaseActivity;
import com.bravotra.loginandpay.core.LoginConfig;
import com.bravotra.loginandpay.core.LoginSdk;
import com.bravotra.loginandpay.core.OneKeyLoginHelper;
import com.bravotra.loginandpay.core.WebActivity;
import com.bravotra.loginandpay.model.entity.UserInfo;
import com.bravotra.loginandpay.model.entity.UserLiveData;
import com.bravotra.loginandpay.model.repository.AccountRepository;
import com.bravotra.loginandpay.network.exception.ApiException;
import com.bravotra.loginandpay.util.ClickDebouncer;
import com.bravotra.loginandpay.util.DefaultConfig;
import com.bravotra.loginandpay.util.ErrorMessages;
import com.bravotra.loginandpay.util.SpUtil;
import com.bravotra.loginandpay.util.ToastUtil;
import com.solnero.sensors.bean.HdLoginType;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * Acts as the single click listener for every debounced view; onClick tells the views apart by id.
 */
public class PhoneLoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read in initViews; when the extra is absent the one-key icon stays hidden, because the
     * default is false.
     */
    public static final String EXTRA_SHOW_ONE_KEY = "EXTRA_SHOW_ONE_KEY";
    /**
     * Holds a serializable LoginAction. If it is absent, mLoginReason is null, which never equals
     * BIND, so login takes the plain path.
     */
    public static final String EXTRA_LOGIN_REASON = "EXTRA_LOGIN_REASON";

    private CompositeDisposable compositeDisposable;
    private SessionListener globalCallback;
    private LoginConfig property;

    private PhoneLoginBinding mBinding;
    private AccountRepository mRepository;

    /**
     * Replaced on every showProgress call, so hideProgress and the timeout handlers always act on
     * the most recently created dialog.
     */
    private LoadingDialog loadingDialog;
    /**
     * True means no image code is needed. The only assignment in this class sets it to false in
     * processGetSms, so once an image code has been demanded it stays required for the life of the
     * activity.
     */
    private boolean isSafe = true;
    private LoginType mLoginType;
    private LoginAction mLoginReason;
    private ValueAnimator shakeAnim;

    private boolean showOneKey;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the caller pass a non-activity context, such as the application,
     * without the start call failing.
     */
    public static void start(Context c, boolean showOneClick, LoginAction action) {
        Intent intent = new Intent(c, PhoneLoginActivity.class);
        intent.putExtra(EXTRA_SHOW_ONE_KEY, showOneClick);
        intent.putExtra(EXTRA_LOGIN_REASON, action);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mBinding = PhoneLoginBinding.inflate(LayoutInflater.from(this));
        setContentView(mBinding.getRoot());

        compositeDisposable = new CompositeDisposable();

        mRepository = AccountRepository.getInstance();
        // The disposable container and the repository must exist before this call, because
        // initViews immediately runs requestImageCode, which uses both.
        initViews();
    }

    private void initViews() {

        // Must be read first, since every styling call below goes through its builder.
        property = LoginSdk.getInstance().getConfig();

        // The image code is fetched at once, even though its row stays hidden while isSafe is
        // true, so a picture is already there if the server later demands one.
        requestImageCode();

        globalCallback = LoginSdk.getInstance().getLoginCallback();

        showOneKey = getIntent().getBooleanExtra(EXTRA_SHOW_ONE_KEY,false);
        mLoginReason = (LoginAction) getIntent().getSerializableExtra(EXTRA_LOGIN_REASON);

        // One watcher is shared by all three input fields; every edit recomputes the delete icons
        // and the enabled state of both buttons.
        SimpleTextWatcher watcher = new SimpleTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                updateUIState();
            }
        };

        // The tip shows only when VIP mode is on and the stored user is a VIP; the null check
        // guards the second getUserInfo call. onBackPressed uses the same condition.
        mBinding.loginUserTipsText.setVisibility(property.getBuilder().isVipMode() && SpUtil.getUserInfo() != null
                && SpUtil.getUserInfo().isUserVip() ? View.VISIBLE : View.GONE);

        mBinding.loginUserTipsText.setTextColor(property.getBuilder().getTextColor());
        mBinding.pageBgLayout.setBackgroundResource(property.getBuilder().getPageBackground());
        Drawable closeDrawable = ContextCompat.getDrawable(this,property.getBuilder().getBackIcon());
        mBinding.closeImage.setImageDrawable(closeDrawable);

        //页面元素设置
        mBinding.loginTitleText.setTextColor(property.getBuilder().getTextColor());

        mBinding.tv86Text.setTextColor(property.getBuilder().getTextColor());
        mBinding.phoneEditText.setTextColor(property.getBuilder().getTextColor());
        mBinding.imgCodeEditText.setTextColor(property.getBuilder().getTextColor());
        mBinding.codeEditText.setTextColor(property.getBuilder().getTextColor());

        mBinding.phoneEditText.addTextChangedListener(watcher);
        mBinding.imgCodeEditText.addTextChangedListener(watcher);
        mBinding.codeEditText.addTextChangedListener(watcher);

        // 登录按钮设置
        Drawable loginDrawable = ContextCompat.getDrawable(this,property.getBuilder().getPhoneLoginButtonBg());
        mBinding.loginText.setBackground(loginDrawable);
        mBinding.loginText.setTextColor(property.getBuilder().getButtonTextColor());

        // 获取验证码按钮
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled},   //禁用
                new int[]{android.R.attr.state_enabled},  //启用
        };
        // Colours pair with the states above by index: the first is used while the button is
        // disabled, for example during the countdown, and the configured text colour is used while
        // it is enabled.
        int[] colors = new int[]{
                0xffacacac,
                property.getBuilder().getTextColor()
        };
        ColorStateList colorStateList = new ColorStateList(states,colors);
        mBinding.getCodeText.setTextColor(colorStateList);

        mBinding.oneKeyLoginText.setTextColor(property.getBuilder().getTextColor());

        // 隐私政策
        mBinding.authCheckBox.setButtonDrawable(property.getBuilder().getCheckBoxSelector());

        mBinding.agreementText.setTextColor(property.getBuilder().getHintColor());
        String text = getString(R.string.loginlib_phone_login_agreement);
        SpannableString spannable = new SpannableString(text);

        // Overriding updateDrawState without calling super sets only the link colour, not the
        // default underline; a click opens the user agreement URL in WebActivity.
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(PhoneLoginActivity.this, property.getBuilder().getLinkColor()));
            }

            @Override
            public void onClick(@NonNull View widget) {
                WebActivity.start(PhoneLoginActivity.this, property.getBuilder().getUserAgreementUrl(),
                        getString(R.string.loginlib_user_agreement_));
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        };

        // Same as the first span, but it opens the privacy policy URL.
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(PhoneLoginActivity.this, property.getBuilder().getLinkColor()));
            }

            @Override
            public void onClick(@NonNull View widget) {
                WebActivity.start(PhoneLoginActivity.this, property.getBuilder().getPrivacyPolicyUrl(),
                        getString(R.string.loginlib_privacy_policy_));
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        };


        // The span offsets are fixed: characters 7 to 13 hold the agreement link, and 14 to the
        // end hold the privacy link. Any change to the string resource that moves these positions
        // misplaces the links, and an end offset past the text length makes setSpan throw.
        spannable.setSpan(clickableSpan1, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(clickableSpan2, 14, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        mBinding.agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        mBinding.agreementText.setText(spannable);

        //底部第三方登录
        mBinding.wechatLoginImage.setVisibility(property.getBuilder().isWechatEnabled()?View.VISIBLE:View.GONE);
        mBinding.qqLoginImage.setVisibility(property.getBuilder().isThirdLoginEnabled()?View.VISIBLE:View.GONE);
        // The one-key icon follows the intent extra, not the config.
        mBinding.onkeyLoginImage.setVisibility(showOneKey?View.VISIBLE:View.GONE);

        // The bottom row is hidden only when both WeChat and QQ are disabled; this check ignores
        // showOneKey.
        if (!property.getBuilder().isWechatEnabled() && !property.getBuilder().isThirdLoginEnabled()) {
            mBinding.bottomLayout.setVisibility(View.GONE);
        } else {
            mBinding.bottomLayout.setVisibility(View.VISIBLE);
        }

        // click listeners
        ClickDebouncer.setDebouncedClickListener(mBinding.loginText,this);
        ClickDebouncer.setDebouncedClickListener(mBinding.closeImage,this);
        ClickDebouncer.setDebouncedClickListener(mBinding.getCodeText,this);
        ClickDebouncer.setDebouncedClickListener(mBinding.deletePhoneImage,this);
        ClickDebouncer.setDebouncedClickListener(mBinding.deleteCodeImage,this);
        ClickDebouncer.setDebouncedClickListener(mBinding.deleteImgCodeImage,this);
        ClickDebouncer.setDebouncedClickListener(mBinding.onkeyLoginImage,this);
        ClickDebouncer.setDebouncedClickListener(mBinding.wechatLoginImage,this);
        ClickDebouncer.setDebouncedClickListener(mBinding.qqLoginImage,this);
        ClickDebouncer.setDebouncedClickListener(mBinding.imageCodeImage,this);
    }

    /**
     * Sizes and options for the image code are passed to the repository as fixed arguments. Error
     * text comes from the application context, so it does not depend on this activity.
     */
    private void requestImageCode() {

        Context context = LoginSdk.getInstance().getApplication();

        Disposable disposable = mRepository
                .verifyImage(173,76,4,36)
                .subscribe(baseResp -> {
                    // The message is expected to hold comma-separated parts, with Base64 image
                    // data after the first comma; that part is decoded into a bitmap. An
                    // unsuccessful response or a null message leaves the previous image in place
                    // and sends no callback.
                    if(baseResp.isSuccess() && baseResp.getMessage() != null) {
                        byte[] bytes =  Base64.decode(baseResp.getMessage().split(",")[1],Base64.DEFAULT);
                        Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        mBinding.imageCodeImage.setImageBitmap(bmp);
                    }
                }, error -> {
                    String errorMsg;
                    if (error instanceof ApiException) {
                        errorMsg = context.getString(R.string.loginlib_error_request_image_code);
                    } else {
                        errorMsg = ErrorMessages.getErrorMessage(error);
                    }
                    sendErrorCallback(LoginError.REQUEST_IMAGE_CODE_ERROR, errorMsg);
                });
        compositeDisposable.add(disposable);
    }

    @Override
    public void onClick(View view) {
        // WeChat and QQ start ThirdLoginActivity and close this screen. One-key login always goes
        // through the policy popup, even when the checkbox is already ticked. Tapping the code
        // image fetches a new image code.
        int i = view.getId();
        if (i == R.id.tv_login) {
            processPhoneLogin(mLoginReason);
        } else if (i == R.id.iv_wechat_login) {
            ThirdLoginActivity.start(this, LoginType.WECHAT, mLoginReason);
            finish();
        } else if (i == R.id.iv_qq_login) {
            ThirdLoginActivity.start(this, LoginType.QQ, mLoginReason);
            finish();
        } else if (i == R.id.iv_close) {
            onBackPressed();
        } else if (i == R.id.tv_get_code) {
            processGetSms();
        } else if (i == R.id.iv_onkey_login) {
            showPolicyCheckNotice(true);
        } else if (i == R.id.iv_delete_phone) {
            mBinding.phoneEditText.setText("");
        } else if (i == R.id.iv_delete_code) {
            mBinding.codeEditText.setText("");
        } else if (i == R.id.iv_delete_img_code) {
            mBinding.imgCodeEditText.setText("");
        } else if (i == R.id.iv_image_code) {
            // refresh image code
            requestImageCode();
        }


        // Runs for every click, including ids that none of the branches above match.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Outcomes: success sends the user out and finishes; QQ_AUTH_TIMEOUT only makes the loading
     * dialog cancelable, leaving it visible, and sends no error; any other error hides the dialog
     * and reports it; setCallback shows a bind-failed popup whose confirm answers true and
     * finishes.
     */
    private void processQQLogin() {
        showProgress(getString(R.string.loginlib_string_login_ing));
        LoginSdk.getInstance().getThirdPartyLogin().login(PhoneLoginActivity.this, mLoginReason,
                new LoginListener() {

                    @Override
                    public void onLogin(UserInfo userInfo) {
                        hideProgress();
                        sendSuccessCallback(userInfo);
                        finish();
                    }

                    @Override
                    public void onError(LoginError err, String desc) {
                        if(err == LoginError.QQ_AUTH_TIMEOUT) {
                            loadingDialog.setCancelable(true);
                        } else {
                            hideProgress();
                            sendErrorCallback(err, desc);
                        }
                    }

                    @Override
                    public void setCallback(BoolCallback callback) {
                        hideProgress();
                        BindFailedPopup failedPopup = new BindFailedPopup(PhoneLoginActivity.this, new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                callback.onResult(true);
                                finish();
                                return null;
                            }
                        });

                        failedPopup.showAtLocation(mBinding.getRoot(), Gravity.NO_GRAVITY, 0,0);
                    }
                });
    }

    /**
     * Follows the same outcome rules as processQQLogin, with the WeChat timeout code.
     */
    private void processWechatLogin() {
        showProgress(getString(R.string.loginlib_string_login_ing));
        // Five seconds later this dismisses whichever dialog is current at that moment, whatever
        // the login outcome.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideProgress();
            }
        }, 5000);
        LoginSdk.getInstance().getWechatHelper().login(mLoginReason,
                new LoginListener() {
                    @Override
                    public void onLogin(UserInfo userInfo) {
                        hideProgress();
                        sendSuccessCallback(userInfo);
                        finish();
                    }

                    @Override
                    public void onError(LoginError err, String desc) {
                        if(err == LoginError.WECHAT_AUTH_TIMEOUT) {
                            loadingDialog.setCancelable(true);
                        } else {
                            hideProgress();
                            sendErrorCallback(err, desc);
                        }
                    }

                    @Override
                    public void setCallback(BoolCallback callback) {
                        hideProgress();
                        BindFailedPopup failedPopup = new BindFailedPopup(PhoneLoginActivity.this, new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                callback.onResult(true);
                                finish();
                                return null;
                            }
                        });

                        failedPopup.showAtLocation(mBinding.getRoot(), Gravity.NO_GRAVITY, 0,0);
                    }
                });
    }

    /**
     * The phone number is read untrimmed, unlike in processPhoneLogin, so leading or trailing
     * spaces make isMobileNO reject it.
     */
    private void processGetSms() {

        Context context = LoginSdk.getInstance().getApplication();

        final String phone = mBinding.phoneEditText.getText().toString();
        final String imgCode = mBinding.imgCodeEditText.getText().toString();

        if (!isMobileNO(phone)) {
            ToastUtil.showToast(R.string.loginlib_invalid_account);
            return;
        }

        showProgress(getString(R.string.loginlib_getting_code));
        Disposable disposable = Flowable
                .just(phone)
                .flatMap(s -> {
                    // isSafe is read when flatMap runs, which picks the plain endpoint or the
                    // endpoint that carries the image code.
                    if (isSafe) {
                        return mRepository.sendSms(phone);
                    } else {
                        return mRepository.sendSmsWithCode(phone, imgCode);
                    }
                })
                .subscribe(baseResp -> {
                    // The button is disabled at once, before the countdown's first tick takes
                    // over.
                    hideProgress();
                    mBinding.getCodeText.setEnabled(false);
                    startCountDown();
                }, error -> {
                    hideProgress();
                    String errorMsg;
                    if (error instanceof ApiException) {
                        int errorCode = ((ApiException) error).getCode();
                        // 10061 maps to the too-often message. For 28001 and 28002, the field
                        // isSafe must be set before onSafeChanged, because updateUIState reads the
                        // field. Example: the first request fails with 28002, the image row
                        // appears, and "get code" stays disabled until the image-code field is
                        // non-empty.
                        switch (errorCode) {
                            case 10061:
                                errorMsg = context.getString(R.string.loginlib_too_often);
                                break;
                            case 28001:
                            case 28002:
                                isSafe = false;
                                onSafeChanged(false);
                                errorMsg = context.getString(R.string.loginlib_input_image_code);
                                break;
                            default:
                                errorMsg = context.getString(R.string.loginlib_get_sms_code_failed);
                                break;
                        }
                    } else {
                        errorMsg = ErrorMessages.getErrorMessage(error);
                    }
                    // Every failure is reported as REQUEST_SMS_CODE_ERROR, including the case that
                    // switches to image codes.
                    sendErrorCallback(LoginError.REQUEST_SMS_CODE_ERROR, errorMsg);
                });

        compositeDisposable.add(disposable);
    }

    private void processPhoneLogin(LoginAction action) {

        // The global default login type is set before validation, so it changes even when the
        // number is rejected.
        DefaultConfig.defaultLoginType = HdLoginType.Mobilephone;

        Context context = LoginSdk.getInstance().getApplication();

        final String phone = mBinding.phoneEditText.getText().toString().trim();
        final String code = mBinding.codeEditText.getText().toString().trim();
        final String imgCode = mBinding.imgCodeEditText.getText().toString().trim();

        // Checks run in order: number format first, then the agreement checkbox. An unticked box
        // opens the policy popup, whose confirm carries on with the login.
        if (!isMobileNO(phone)) {
            ToastUtil.showToast(R.string.loginlib_invalid_account);
        } else if (!mBinding.authCheckBox.isChecked()) {
            showPolicyCheckNotice(false);
        } else {
            startPhoneLogin(action, context, phone, code, imgCode);
        }
    }

    /**
     * For BIND with a phone that isn't the configured test phone, the phone is bound first. Then
     * the returned user's member profile is requested, and the result of getMemProfile is what
     * the subscriber saves. The test phone always takes the plain login path, even for BIND.
     */
    private void startPhoneLogin(LoginAction action, Context context,
                                 String phone, String smsCode, String imgCode) {
        showProgress(getString(R.string.loginlib_string_login_ing));
        Disposable disposable = Flowable
                .just(phone)
                .flatMap(s -> {
                    // A null or LOGIN action goes to the plain branch, and so does the configured
                    // test phone.
                    if (action == LoginAction.BIND && !isTestPhone()) {
                        return mRepository.phoneBind(phone, smsCode, imgCode).flatMap(loginResp -> {
                            // The username and token from the bind response are the credentials
                            // passed on to getMemProfile.
                            String username = loginResp.getUserinfo().getUsername();
                            String usertoken = loginResp.getUserinfo().getUsertoken();
                            return mRepository.getMemProfile(username,usertoken);
                        });
                    } else {
                        if (isSafe) {
                            return mRepository.phoneLogin(phone, smsCode);
                        } else {
                            return mRepository.phoneLoginWithCode(phone, imgCode, smsCode);
                        }
                    }
                })
                .subscribe(loginResp -> {
                    // Persists the user info, login type PHONE and login id, publishes the user to
                    // UserLiveData, and then sends the success callback. PHONE is saved as the
                    // login type for BIND as well.
                    hideProgress();
                    SpUtil.saveUserInfo(loginResp.getUserinfo());
                    SpUtil.saveLoginType(LoginType.PHONE);
                    SpUtil.putString(SpUtil.KEY_LOGIN_ID, loginResp.getUserinfo().getUsername());
                    UserLiveData.getInstance().setValue(loginResp.getUserinfo());

                    sendSuccessCallback(loginResp.getUserinfo());

                    // Only BIND notifies the listener of the login type.
                    if(action == LoginAction.BIND && globalCallback != null) {
                        globalCallback.onLoginType(LoginType.PHONE);
                    }
                    finish();
                }, error -> {
                    hideProgress();
                    String errorMsg;
                    if (error instanceof ApiException) {
                        int errorCode = ((ApiException) error).getCode();
                        // For bind, these four codes show BindFailedPopup; its confirm re-runs
                        // processPhoneLogin as LOGIN, which re-reads and re-validates the fields.
                        // errorMsg stays null, so no error callback goes out. For plain login the
                        // same codes map to the login-failure message.
                        switch (errorCode) {
                            case 10060:
                            case 10061:
                            case 10062:
                            case 10064:
                                if(action == LoginAction.BIND) {
                                    BindFailedPopup failedPopup = new BindFailedPopup(PhoneLoginActivity.this, new Function0<Unit>() {
                                        @Override
                                        public Unit invoke() {
                                            processPhoneLogin(LoginAction.LOGIN);
                                            return null;
                                        }
                                    });

                                    failedPopup.showAtLocation(mBinding.getRoot(), Gravity.NO_GRAVITY, 0,0);

                                    errorMsg = null;
                                } else {
                                    errorMsg = context.getString(R.string.loginlib_login_failure);
                                }
                                break;
                            // These codes map to the invalid-SMS-code message, the next two to the
                            // invalid-image-code message, and the two after that to the
                            // invalid-account message.
                            case 18542:
                            case 18534:
                            case 19311:
                            case 19313:
                                errorMsg = context.getString(R.string.loginlib_invalid_sms_code);
                                break;
                            case 18541:
                            case 19312:
                                errorMsg = context.getString(R.string.loginlib_invalid_imgcode);
                                break;
                            case 18540:
                            case 19314:
                                errorMsg = context.getString(R.string.loginlib_invalid_account);
                                break;
                            // Codes without their own case fall back to a failure message chosen
                            // by the action.
                            default:
                                if(action == LoginAction.BIND) {
                                    errorMsg = context.getString(R.string.loginlib_string_bind_failure);
                                } else {
                                    errorMsg = context.getString(R.string.loginlib_login_failure);
                                }
                                break;
                        }
                    } else {
                        errorMsg = ErrorMessages.getErrorMessage(error);
                    }
                    // errorMsg is null only in the bind-failed popup case, so that case sends no
                    // error callback.
                    if(errorMsg != null) {
                        // The error kind follows the action: PHONE_BIND_ERROR for BIND,
                        // PHONE_LOGIN_ERROR otherwise.
                        sendErrorCallback(action == LoginAction.BIND ? LoginError.PHONE_BIND_ERROR : LoginError.PHONE_LOGIN_ERROR, errorMsg);
                    }
                });
        compositeDisposable.add(disposable);
    }

    private void showPolicyCheckNotice(final boolean oneKey) {
        // The popup is hosted by the resumed activity from ActivityTracker and is told whether the
        // box is already ticked. onConfirm ticks the box first, so later logins skip the popup. In
        // the phone branch it calls startPhoneLogin directly, with this activity as context,
        // without repeating the isMobileNO check.
        new PolicyCheckPopup2(ActivityTracker.getInstance().getResumedActivity(), oneKey, mBinding.authCheckBox.isChecked(), new PolicyCheckPopup2.PolicyCheckListener() {
            @Override
            public void onConfirm() {
                mBinding.authCheckBox.setChecked(true);
                if (oneKey) {
                    OneKeyLoginHelper login = LoginSdk.getInstance().getOneKeyLogin();
                    // One-key login takes over with the same login reason, and this screen closes.
                    login.startLogin(PhoneLoginActivity.this, mLoginReason);
                    finish();
                } else {
                    final String phone = mBinding.phoneEditText.getText().toString().trim();
                    final String code = mBinding.codeEditText.getText().toString().trim();
                    final String imgCode = mBinding.imgCodeEditText.getText().toString().trim();
                    startPhoneLogin(mLoginReason, PhoneLoginActivity.this, phone, code, imgCode);
                }
            }
        }).show();
    }

    /**
     * Read by updateUIState, so edits during the countdown cannot re-enable the "get code" button.
     */
    private boolean countdownRunning;
    private CountDownTimer countDownTimer;
    private void startCountDown() {
        countdownRunning = true;
        // Sixty seconds in one-second ticks. The label shows the whole seconds left, truncated: a
        // tick at 59 987 ms shows 59.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                mBinding.getCodeText.setEnabled(false);
                mBinding.getCodeText.setText(getString(R.string.loginlib_after_the_second_resend, l/1000));
            }

            @Override
            public void onFinish() {
                // Clears the flag and enables the button without checking the phone field again.
                countdownRunning = false;
                mBinding.getCodeText.setEnabled(true);
                mBinding.getCodeText.setText(R.string.loginlib_get_code);
            }
        }.start();
    }

    /**
     * The parameter only drives the visibility of the image row; updateUIState reads the field
     * isSafe instead.
     */
    private void onSafeChanged(boolean isSafe) {
        updateUIState();
        changeImageCodeVisibility(isSafe);
    }

    /**
     * Keeps the delete icons and both buttons in step with the three fields.
     */
    private void updateUIState() {
        final String phone = mBinding.phoneEditText.getText().toString();
        final String imgCode = mBinding.imgCodeEditText.getText().toString();
        final String code = mBinding.codeEditText.getText().toString();

        mBinding.deletePhoneImage.setVisibility(TextUtils.isEmpty(phone) ? View.GONE : View.VISIBLE);
        mBinding.deleteImgCodeImage.setVisibility(TextUtils.isEmpty(imgCode) ? View.GONE : View.VISIBLE);
        mBinding.deleteCodeImage.setVisibility(TextUtils.isEmpty(code) ? View.GONE : View.VISIBLE);

        // Only the length is checked here, which is looser than isMobileNO. For example,
        // "12345678901" enables the buttons, but tapping them shows the invalid-account toast.
        boolean phoneValid = !TextUtils.isEmpty(phone) && phone.length() == 11;
        // An image code is required only once isSafe is false. "Get code" also waits for any
        // running countdown to end, and login needs a non-empty SMS code.
        boolean imgCodeValid = isSafe || !TextUtils.isEmpty(imgCode);
        boolean codeValid = !TextUtils.isEmpty(code);
        mBinding.getCodeText.setEnabled(phoneValid && !countdownRunning && imgCodeValid);
        mBinding.loginText.setEnabled(phoneValid && codeValid && imgCodeValid);
    }

    /**
     * The label, the input layout and the view vImg are always shown or hidden together.
     */
    private void changeImageCodeVisibility(boolean isSafe) {
        if (isSafe) {
            mBinding.imgText.setVisibility(View.GONE);
            mBinding.imgLayout.setVisibility(View.GONE);
            mBinding.vImg.setVisibility(View.GONE);
        } else {
            mBinding.imgText.setVisibility(View.VISIBLE);
            mBinding.imgLayout.setVisibility(View.VISIBLE);
            mBinding.vImg.setVisibility(View.VISIBLE);
        }
    }

    private boolean isMobileNO(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        // Kotlin's Regex.matches must match the whole input: exactly 11 digits, starting with 1
        // and then 3 to 9. "13912345678" passes, while "12912345678" and "139 1234 5678" fail.
        Regex regex = new Regex("[1][3456789]\\d{9}");

        return regex.matches(phone);
    }

    private boolean isTestPhone() {
        // Compares against the untrimmed field text; an empty or missing configured test phone
        // never matches.
        String phone = property.getBuilder().getTestPhone();
        return !TextUtils.isEmpty(phone) && phone.equals(mBinding.phoneEditText.getText().toString());
    }

    @Override
    public void onBackPressed() {
        // A VIP user in VIP mode gets a quit-confirmation popup instead of leaving at once;
        // everyone else leaves with a USER_CANCEL_LOGIN callback.
        if (property.getBuilder().isVipMode() && SpUtil.getUserInfo() != null
                && SpUtil.getUserInfo().isUserVip()) {
            loginQuit();
        } else {
            sendErrorCallback(LoginError.USER_CANCEL_LOGIN, "取消登录");
            finish();
            super.onBackPressed();
        }
    }

    private void loginQuit() {
        // The popup is built with the application context. Its confirm reports the cancel and
        // finishes, so closing the popup any other way keeps the screen open.
        LoginQuitPopup quitPopup = new LoginQuitPopup(LoginSdk.getInstance().getApplication(), new Function0<Unit>() {
            @Override
            public Unit invoke() {
                sendErrorCallback(LoginError.USER_CANCEL_LOGIN, "取消登录");
                finish();
                return null;
            }
        });

        quitPopup.showAtLocation(mBinding.getRoot(), Gravity.NO_GRAVITY, 0, 0);
    }

    private void sendSuccessCallback(UserInfo info) {
        // With no listener registered, results are dropped without notice.
        if(globalCallback != null) globalCallback.onSuccess(info);
    }

    private void sendErrorCallback(LoginError err, String desc) {
        // Like the success path, this does nothing when no listener is registered.
        if(globalCallback != null) globalCallback.onError(err, desc);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching the views after destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (compositeDisposable != null) {
            // Disposing stops pending subscribers from updating views or sending callbacks after
            // destruction.
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
        super.onDestroy();
    }

    public void showProgress(String info) {
        // Each call creates a new dialog and overwrites the field, so only the latest one can be
        // dismissed through hideProgress.
        loadingDialog = new LoadingDialog(this, info);
        loadingDialog.show();
    }

    public void hideProgress() {
        // Assumes showProgress has already run and set loadingDialog.
        loadingDialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to the third-party login helper, which processQQLogin
        // starts with this activity as its host.
        LoginSdk.getInstance().getThirdPartyLogin().onActivityResult(requestCode, resultCode, data);
    }
}

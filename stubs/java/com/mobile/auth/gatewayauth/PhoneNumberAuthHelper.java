package com.mobile.auth.gatewayauth;

import android.content.Context;

/**
 * Stand-in for the one-key login SDK's PhoneNumberAuthHelper (not served by any registry). The
 * carrier environment is never available here: every token request fails with code 600008, so
 * callers fall back to their other login pages. No auth page is shown.
 */
public class PhoneNumberAuthHelper {

    /** The SDK's "environment unavailable" result. */
    static final String ENV_UNAVAILABLE = "{\"code\":\"600008\",\"msg\":\"移动网络未开启\"}";

    private static PhoneNumberAuthHelper instance;
    private TokenResultListener listener;

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    public void setAuthSDKInfo(String info) {
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void checkEnvAvailable(int type) {
        if (listener != null) {
            listener.onTokenFailed(ENV_UNAVAILABLE);
        }
    }

    public void accelerateLoginPage(int timeout, PreLoginResultListener preLoginListener) {
        preLoginListener.onTokenFailed("", ENV_UNAVAILABLE);
    }

    public void getLoginToken(Context context, int timeout) {
        if (listener != null) {
            listener.onTokenFailed(ENV_UNAVAILABLE);
        }
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
    }

    public void setActivityResultListener(ActivityResultListener listener) {
    }

    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }
}

package com.mobile.auth.gatewayauth;

/**
 * Stand-in for the one-key login SDK (not served by any registry): token results as JSON (TokenRet).
 */
public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}

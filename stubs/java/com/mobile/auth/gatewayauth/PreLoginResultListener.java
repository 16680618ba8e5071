package com.mobile.auth.gatewayauth;

/**
 * Stand-in for the one-key login SDK (not served by any registry): result of pre-fetching the number.
 */
public interface PreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String ret);
}

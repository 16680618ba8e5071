/*
 * Hands a single boolean result back to whoever supplied the callback.
 */
package com.bravotra.loginandpay.callback;

public interface BoolCallback {
    void onResult(boolean result);
}

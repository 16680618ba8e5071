package com.mobile.auth.gatewayauth;

import android.content.Context;

/**
 * Stand-in for the one-key login SDK (not served by any registry): click events of the auth page.
 */
public interface AuthUIControlClickListener {
    void onClick(String code, Context context, String jsonString);
}

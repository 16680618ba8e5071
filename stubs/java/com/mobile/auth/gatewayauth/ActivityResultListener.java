package com.mobile.auth.gatewayauth;

import android.content.Intent;

/**
 * Stand-in for the one-key login SDK (com.mobile.auth.gatewayauth, not served by any registry).
 */
public interface ActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}

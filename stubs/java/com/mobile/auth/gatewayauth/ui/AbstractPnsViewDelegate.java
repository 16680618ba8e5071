package com.mobile.auth.gatewayauth.ui;

import android.view.View;

/**
 * Stand-in for the one-key login SDK (not served by any registry): the delegate of a custom layout
 * on the auth page.
 */
public abstract class AbstractPnsViewDelegate {
    public abstract void onViewCreated(View view);
}

/*
 * Wraps the private "PolicyView" SharedPreferences file, which holds a single "agreed" boolean.
 * PolicyDialogFragment writes true when the user agrees, and isAgreed reads false until then.
 */
package com.hd.rectificationlib.policy;

import android.content.Context;
import android.content.SharedPreferences;

public class PolicyPreferences {

    private SharedPreferences prefs;

    private PolicyPreferences(Context context) {
        prefs = context.getSharedPreferences("PolicyView", Context.MODE_PRIVATE);
    }

    public static PolicyPreferences create(Context context) {
        return new PolicyPreferences(context);
    }

    /**
     * 记录用户是否同意协议
     */
    public void setAgreed(boolean isAgree) {
        // apply updates memory at once and writes to disk in the background, so isAgreed sees the
        // new value right away.
        prefs.edit().putBoolean("agreed", isAgree).apply();
    }

    public boolean isAgreed() {
        return prefs.getBoolean("agreed", false);
    }
}

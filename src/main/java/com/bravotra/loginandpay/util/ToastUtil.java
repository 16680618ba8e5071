/*
 * Shows short toasts through a weakly held Context; setContext must be called first, since
 * contextRef is null until then.
 */
package com.bravotra.loginandpay.util;

import android.content.Context;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public class ToastUtil {

    private static WeakReference<Context> contextRef;

    public static void setContext(Context context) {
        contextRef = new WeakReference<>(context);
    }

    public static void showToast(int resId) {
        Context context = contextRef.get();
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }
}

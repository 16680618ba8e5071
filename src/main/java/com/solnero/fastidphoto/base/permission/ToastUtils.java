/*
 * Shows short toasts through a context held only weakly, so the stored context can still be
 * garbage-collected. showToast does nothing before setContext is called or after the context is
 * collected.
 */
package com.solnero.fastidphoto.base.permission;

import android.content.Context;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public class ToastUtils {
    private static WeakReference<Context> contextRef;

    public static void setContext(Context context) {
        contextRef = new WeakReference<>(context);
    }

    public static void showToast(String msg) {
        if (contextRef == null || contextRef.get() == null) {
            return;
        }
        Toast.makeText(contextRef.get(), msg, Toast.LENGTH_SHORT).show();
    }

}

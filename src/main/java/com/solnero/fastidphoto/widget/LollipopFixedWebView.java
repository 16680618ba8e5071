/*
 * Builds a WebView whose constructors all pass the superclass a context made from the caller's
 * context with a new, empty Configuration applied. The override of setOverScrollMode only forwards
 * to the superclass.
 */
package com.solnero.fastidphoto.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.webkit.WebView;

public class LollipopFixedWebView extends WebView {

    public LollipopFixedWebView(Context context) {
        super(withDefaultConfiguration(context));
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(withDefaultConfiguration(context), attrs);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(withDefaultConfiguration(context), attrs, defStyleAttr);
    }

    /**
     * This must be static because an argument to super() cannot use the instance being built.
     * createConfigurationContext returns a separate Context whose resources use the given
     * configuration, and the caller's context is left unchanged.
     */
    public static Context withDefaultConfiguration(final Context context) {
        return context.createConfigurationContext(new Configuration());
    }

    @Override
    public void setOverScrollMode(int overScrollMode) {
        super.setOverScrollMode(overScrollMode);
    }
}

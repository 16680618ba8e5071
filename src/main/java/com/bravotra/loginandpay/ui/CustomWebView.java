/*
 * WebView whose three constructors all pass the given context through wrapContext before handing
 * it to the base class.
 */
package com.bravotra.loginandpay.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CustomWebView extends WebView {

    public CustomWebView(Context context) {
        super(wrapContext(context));
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(wrapContext(context), attrs);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(wrapContext(context), attrs, defStyleAttr);
    }

    /**
     * Below API 23 (M) this returns a new context made by createConfigurationContext from an empty
     * Configuration; on API 23 and later it returns the caller's context unchanged.
     */
    public static Context wrapContext(Context context){

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Configuration configuration = new Configuration();
            return context.createConfigurationContext(configuration);
        }
        return context;
    }

}

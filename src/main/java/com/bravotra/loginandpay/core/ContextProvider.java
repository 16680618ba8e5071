/*
 * Lazily created singleton that returns the resumed Activity as the Context when there is one, and
 * the Application otherwise.
 */
package com.bravotra.loginandpay.core;

import android.app.Activity;
import android.content.Context;

/**
 * 提供当前可用的Context：前台Activity，没有时为Application
 */
public class ContextProvider {

    private static ContextProvider instance;

    public static synchronized ContextProvider getInstance() {
        if (instance == null) {
            instance = new ContextProvider();
        }
        return instance;
    }

    public Context getContext() {
        Activity activity = ActivityTracker.getInstance().getResumedActivity();
        // A finishing Activity is passed over in favour of the Application.
        if (activity != null && !activity.isFinishing()) {
            return activity;
        }
        return LoginSdk.getInstance().getApplication();
    }
}

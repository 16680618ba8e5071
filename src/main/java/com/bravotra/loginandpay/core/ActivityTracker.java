/*
 * Keeps one process-wide record of live activities and of the one most recently resumed, fed by
 * lifecycle callbacks that register installs on the given Application. register must be called
 * before getResumedActivity can return anything but null. The stack grows on creation and shrinks
 * on destruction. The resumed reference is only ever replaced, so after a pause or destroy it
 * still points at the last resumed activity.
 */
package com.bravotra.loginandpay.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Stack;

/**
 * 用于跟踪Activity的辅助类
 */
public class ActivityTracker {

    private static ActivityTracker instance;

    private final Stack<Activity> activities = new Stack<>();

    private Activity resumedActivity = null;

    private ActivityTracker() {

    }

    /**
     * Lazily creates the single instance; synchronized so two threads calling it first cannot
     * build two trackers.
     */
    public static synchronized ActivityTracker getInstance() {
        if (instance == null) {
            instance = new ActivityTracker();
        }
        return instance;
    }


    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Updated on every resume, so this holds whichever activity came to the foreground
                // last.
                resumedActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // remove drops the first equal entry, matching the single add made in
                // onActivityCreated.
                activities.remove(activity);
            }
        });
    }


    public Activity getResumedActivity() {
        return resumedActivity;
    }


}

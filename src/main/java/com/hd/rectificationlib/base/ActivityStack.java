package com.hd.rectificationlib.base;

import android.app.Activity;

import java.util.Stack;

/**
 * Lazily created singleton that keeps activities in push order. Finished or destroyed ones are
 * dropped on each push and read.
 */
public class ActivityStack {
    private Stack<Activity> activities;
    private static ActivityStack instance;

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void push(Activity activity) {
        if (activities == null) {
            activities = new Stack<>();
        }
        removeClosed();
        activities.add(activity);
    }

    /**
     * At least one push must have happened first.
     */
    public Activity getTopActivity() {
        removeClosed();
        return activities.lastElement();
    }

    private void removeClosed() {
        activities.removeIf(activity -> activity.isFinishing() || activity.isDestroyed());
    }

}

package com.hd.rectificationlib.base;

import android.app.Activity;

import java.util.Stack;

/**
 * Lazily created singleton that keeps activities in push order. Nothing here removes them.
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
        activities.add(activity);
    }

    /**
     * At least one push must have happened first.
     */
    public Activity getTopActivity() {
        return activities.lastElement();
    }

}

package com.bravotra.loginandpay.util;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * Wraps a click listener so that it fires only when more than 500 ms have passed since the last
 * forwarded click. The timer starts at registration, so a tap within 500 ms of setup is dropped.
 * Every click, forwarded or not, is still reported to SensorsDataAutoTrackHelper.
 */
public class ClickDebouncer {
    public static void setDebouncedClickListener(View view, View.OnClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            long lastClickTime = System.currentTimeMillis();

            @Override
            public void onClick(View view) {
                long currentClickTime = System.currentTimeMillis();
                if (Math.abs(currentClickTime - lastClickTime) > 500) {
                    listener.onClick(view);
                    lastClickTime = currentClickTime;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
}

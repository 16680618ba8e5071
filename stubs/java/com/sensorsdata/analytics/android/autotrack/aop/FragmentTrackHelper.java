package com.sensorsdata.analytics.android.autotrack.aop;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.solnero.sensors.SensorsTrackerFactory;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands in for the SensorsData SDK's fragment hooks (no registry serves the SDK): a fragment
 * that becomes visible while resumed is handed to the app's tracker (com.solnero.sensors) as an
 * $AppViewScreen event.
 */
public class FragmentTrackHelper {

    /**
     * Empty in this stub, whereas the SensorsData SDK does its own fragment bookkeeping in this
     * hook.
     */
    public static void onFragmentViewCreated(Object fragment, View view, Bundle savedInstanceState) {
    }

    public static void trackFragmentResume(Object fragment) {
        if (isShown(fragment)) {
            trackScreen(fragment);
        }
    }

    public static void trackFragmentPause(Object fragment) {
    }

    public static void trackFragmentSetUserVisibleHint(Object fragment, boolean isVisibleToUser) {
        if (isVisibleToUser && isShown(fragment)) {
            trackScreen(fragment);
        }
    }

    public static void trackOnHiddenChanged(Object fragment, boolean hidden) {
        if (!hidden && isShown(fragment)) {
            trackScreen(fragment);
        }
    }

    private static boolean isShown(Object object) {
        if (!(object instanceof Fragment)) {
            return false;
        }
        Fragment fragment = (Fragment) object;
        return fragment.isResumed() && !fragment.isHidden() && fragment.getUserVisibleHint();
    }

    private static void trackScreen(Object fragment) {
        Map<String, Object> properties = new LinkedHashMap<>();
        // $screen_name is only the fragment's class name here, while the SensorsData SDK puts the
        // activity's name and a vertical bar in front of it.
        properties.put("$screen_name", fragment.getClass().getName());
        SensorsTrackerFactory.getSensorsTracker().track("$AppViewScreen", properties);
    }
}

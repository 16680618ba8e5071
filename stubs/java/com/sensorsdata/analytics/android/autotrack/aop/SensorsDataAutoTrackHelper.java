package com.sensorsdata.analytics.android.autotrack.aop;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solnero.sensors.SensorsTrackerFactory;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands in for the SensorsData SDK's auto-track click hooks (no registry serves the SDK): each
 * hook hands its event ($AppClick) to the app's own tracker, com.solnero.sensors.
 */
public class SensorsDataAutoTrackHelper {

    /**
     * Every click is sent on; unlike the SensorsData SDK, this stub checks no auto-track switch
     * and no ignored view or view type first.
     */
    public static void trackViewOnClick(View view) {
        if (view == null) {
            return;
        }
        Map<String, Object> properties = new LinkedHashMap<>();
        properties.put("$element_type", view.getClass().getSimpleName());
        properties.put("$element_id", idName(view));
        if (view instanceof TextView) {
            properties.put("$element_content", String.valueOf(((TextView) view).getText()));
        }
        properties.put("$screen_name", screenName(view.getContext()));
        SensorsTrackerFactory.getSensorsTracker().track("$AppClick", properties);
    }

    public static void trackMenuItem(MenuItem item) {
        trackMenuItem(null, item);
    }

    public static void trackMenuItem(Object host, MenuItem item) {
        if (item == null) {
            return;
        }
        Map<String, Object> properties = new LinkedHashMap<>();
        properties.put("$element_type", "MenuItem");
        properties.put("$element_content", String.valueOf(item.getTitle()));
        if (host != null) {
            properties.put("$screen_name", host.getClass().getName());
        }
        SensorsTrackerFactory.getSensorsTracker().track("$AppClick", properties);
    }

    public static void trackRadioGroup(RadioGroup group, int checkedId) {
        if (group == null) {
            return;
        }
        View checked = group.findViewById(checkedId);
        trackViewOnClick(checked != null ? checked : group);
    }

    public static void trackListView(AdapterView<?> parent, View view, int position) {
        if (view == null) {
            return;
        }
        Map<String, Object> properties = new LinkedHashMap<>();
        properties.put("$element_type", parent == null ? "AdapterView" : parent.getClass().getSimpleName());
        properties.put("$element_position", String.valueOf(position));
        properties.put("$screen_name", screenName(view.getContext()));
        SensorsTrackerFactory.getSensorsTracker().track("$AppClick", properties);
    }

    /**
     * The listener argument is ignored, so no $screen_name is sent; the SensorsData SDK works out
     * the page from the listener.
     */
    public static void trackTabLayoutSelected(Object listener, Object tab) {
        Map<String, Object> properties = new LinkedHashMap<>();
        properties.put("$element_type", "TabLayout");
        if (tab instanceof com.google.android.material.tabs.TabLayout.Tab) {
            properties.put("$element_content", String.valueOf(((com.google.android.material.tabs.TabLayout.Tab) tab).getText()));
        }
        SensorsTrackerFactory.getSensorsTracker().track("$AppClick", properties);
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return "";
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return String.valueOf(view.getId());
        }
    }

    private static String screenName(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context == null ? "" : context.getClass().getName();
    }
}

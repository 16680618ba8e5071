package com.sensorsdata.analytics.android.sdk.aop.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solnero.sensors.SensorsTrackerFactory;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands in for the SensorsData SDK's broadcast hook (no registry serves the SDK): the received
 * broadcast is handed to the app's tracker, com.solnero.sensors.
 */
public class PushAutoTrackHelper {

    public static void onBroadcastReceiver(BroadcastReceiver receiver, Context context, Intent intent) {
        Map<String, Object> properties = new LinkedHashMap<>();
        properties.put("receiver", receiver == null ? "" : receiver.getClass().getName());
        properties.put("action", intent == null ? "" : intent.getAction());
        SensorsTrackerFactory.getSensorsTracker().track("$BroadcastReceiver", properties);
    }
}

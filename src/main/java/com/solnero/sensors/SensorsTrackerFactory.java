package com.solnero.sensors;

import android.content.Context;

/**
 * Holds the one tracker of the process. Until init names a context, events are dropped.
 */
public class SensorsTrackerFactory {

    private static final SensorsTracker tracker = new SensorsTracker();

    public static void init(Context context) {
        tracker.getTrackLogger().init(context.getApplicationContext());
    }

    public static SensorsTracker getSensorsTracker() {
        return tracker;
    }
}

package com.solnero.fastidphoto.base.permission;

import android.util.Log;

/**
 * Debug log that only writes while debugging is switched on.
 */
public class LogSwitch {

    private static final String TAG = "FastIdPhoto";
    private static boolean debug;

    public static void setDebug(boolean debug) {
        LogSwitch.debug = debug;
    }

    public static void log(String msg) {
        if (debug) {
            Log.d(TAG, String.valueOf(msg));
        }
    }
}

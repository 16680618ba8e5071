package com.alvaza.base.lib.utils;

import android.util.Log;

/** Stand-in for the AlvaZa engine's log helper: hands on to android.util.Log. */
public final class LogUtil {
    private LogUtil() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}

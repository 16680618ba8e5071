package com.alvaza.internal.editor.utils;

import android.util.Log;

/** Stand-in for the AlvaZa editor's log helper. */
public final class LogUtil {
    private LogUtil() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}

package com.alvaza.internal.editor.utils;

import android.util.Log;

/** Stand-in for the AlvaZa editor's log helper. */
public final class EditorLog {
    private EditorLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}

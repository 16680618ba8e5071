package com.alvaza.recorder;

import android.util.Log;

/** Stand-in for the AlvaZa recorder's diagnostics: reports go to the log. */
public final class Diagnostics {
    public static final Logger logger = new Logger();

    private Diagnostics() {
    }

    public static final class Logger {
        public void report(String message) {
            Log.w("RecorderCore", message);
        }

        public void report(Throwable t) {
            Log.w("RecorderCore", t);
        }
    }
}

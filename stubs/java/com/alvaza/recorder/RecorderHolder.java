package com.alvaza.recorder;

import android.os.SystemClock;
import android.util.Log;

/** Stand-in for the AlvaZa recorder's shared state: config and clock; it logs errors. */
public final class RecorderHolder {
    private static final RecorderHolder INSTANCE = new RecorderHolder();

    private final RecorderConfigImpl config = new RecorderConfigImpl();
    private final long startTime = SystemClock.elapsedRealtime();

    private RecorderHolder() {
    }

    public static RecorderHolder instance() {
        return INSTANCE;
    }

    RecorderConfigImpl getConfig() {
        return config;
    }

    public boolean isRealTime() {
        return true;
    }

    public boolean isSyncEnabled() {
        return false;
    }

    /** Milliseconds since the recorder core started. */
    public long getCurrentTime() {
        return SystemClock.elapsedRealtime() - startTime;
    }

    public void setState(int state, Object extra) {
    }

    public void reportError(int code, String message) {
        Log.w("RecorderCore", code + ": " + message);
    }
}

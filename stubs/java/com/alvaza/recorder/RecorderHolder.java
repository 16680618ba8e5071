package com.alvaza.recorder;

import android.os.SystemClock;
import android.util.Log;

/** Stand-in for the AlvaZa recorder's shared state: config, state, clock and last error. */
public final class RecorderHolder {
    private static final RecorderHolder INSTANCE = new RecorderHolder();

    private final RecorderConfigImpl config = new RecorderConfigImpl();
    private int state;
    private int lastErrorCode;
    private String lastErrorMessage;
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
        this.state = state;
    }

    public void reportError(int code, String message) {
        lastErrorCode = code;
        lastErrorMessage = message;
        Log.w("RecorderCore", code + ": " + message);
    }
}

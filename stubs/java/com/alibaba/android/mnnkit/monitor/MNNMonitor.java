package com.alibaba.android.mnnkit.monitor;

/** Stand-in for MNNKit's usage monitor: it reports nothing. */
public final class MNNMonitor {

    private MNNMonitor() {
    }

    public static void setMonitorEnable(boolean enable) {
    }
}

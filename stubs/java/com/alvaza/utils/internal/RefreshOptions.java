package com.alvaza.utils.internal;

/** Stand-in for the AlvaZa engine's refresh options. */
public class RefreshOptions {
    private boolean preview;

    public boolean isPreview() {
        return preview;
    }
}

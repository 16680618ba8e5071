package com.alvaza.utils.internal;

/** Stand-in for the AlvaZa engine's refresh options. */
public class RefreshOptions {
    private final boolean preview;

    public RefreshOptions(boolean preview) {
        this.preview = preview;
    }

    public boolean isPreview() {
        return preview;
    }
}

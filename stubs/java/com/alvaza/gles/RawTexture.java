package com.alvaza.gles;

/** Stand-in for the AlvaZa engine's off-screen render target (no GL here). */
public class RawTexture {
    private final int width;
    private final int height;
    private final boolean opaque;

    public RawTexture(int width, int height, boolean opaque) {
        this.width = width;
        this.height = height;
        this.opaque = opaque;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}

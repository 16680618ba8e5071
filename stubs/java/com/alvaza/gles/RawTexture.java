package com.alvaza.gles;

/** Stand-in for the AlvaZa engine's off-screen render target (no GL here). */
public class RawTexture {
    public RawTexture(int width, int height, boolean opaque) {
    }
}

package com.alvaza.gles;

/** Stand-in for the AlvaZa engine's wrapper of an existing GL texture id. */
public class ExtTexture {
    private final int id;

    public ExtTexture(GLES20Canvas canvas, int target, int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setOpaque(boolean opaque) {
    }

    public void setFlipperVertically(boolean flip) {
    }
}

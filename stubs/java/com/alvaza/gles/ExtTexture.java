package com.alvaza.gles;

/** Stand-in for the AlvaZa engine's wrapper of an existing GL texture id. */
public class ExtTexture {
    private final int target;
    private final int id;
    private boolean opaque = true;
    private boolean flipVertically;

    public ExtTexture(GLES20Canvas canvas, int target, int id) {
        this.target = target;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setOpaque(boolean opaque) {
        this.opaque = opaque;
    }

    public void setFlipperVertically(boolean flip) {
        this.flipVertically = flip;
    }
}

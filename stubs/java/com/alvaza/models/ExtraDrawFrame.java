package com.alvaza.models;

/** Stand-in for the AlvaZa engine's frame description handed to ExtraDrawFrameListener. */
public class ExtraDrawFrame {
    public int textureId;
    /** 1: external OES texture, otherwise 2D. */
    public int flags;
    public int width;
    public int height;
    public int degress;
    public float[] transforms = new float[16];
}

package com.alvaza.recorder.modal;

/** Stand-in for the AlvaZa recorder's video settings. */
public class VideoConfig2 {
    private int width = 720;
    private int height = 1280;
    private int frameRate = 30;
    private int keyFrameRate = 1;
    private float quality = 1f;

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getKeyFrameRate() {
        return keyFrameRate;
    }

    public float getQuality() {
        return quality;
    }
}

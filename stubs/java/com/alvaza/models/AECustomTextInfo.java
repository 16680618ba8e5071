package com.alvaza.models;

/** Stand-in for the AlvaZa engine's custom text of an AE template: until when (s) it shows. */
public class AECustomTextInfo {
    private final String text;
    private final float endTime;

    public AECustomTextInfo(String text, float endTime) {
        this.text = text;
        this.endTime = endTime;
    }

    public String getText() {
        return text;
    }

    public float getEndTime() {
        return endTime;
    }
}

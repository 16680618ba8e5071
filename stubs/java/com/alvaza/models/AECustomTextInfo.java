package com.alvaza.models;

/** Stand-in for the AlvaZa engine's custom text of an AE template: until when (s) it shows. */
public class AECustomTextInfo {
    private float endTime;

    public float getEndTime() {
        return endTime;
    }
}

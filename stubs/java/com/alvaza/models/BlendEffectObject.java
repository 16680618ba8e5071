package com.alvaza.models;

/** Stand-in for the AlvaZa engine's blend effect (an overlay clip blended over the recording). */
public class BlendEffectObject {
    private String path;

    public String getPath() {
        return path;
    }
}

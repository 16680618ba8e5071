package com.alvaza.models;

/** Stand-in for the AlvaZa engine's blend effect (an overlay clip blended over the recording). */
public class BlendEffectObject {
    private final String path;

    public BlendEffectObject(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}

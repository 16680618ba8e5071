package com.alvaza.internal.editor.modal;

/** Stand-in for the AlvaZa engine's audio item. */
public class AudioObject extends MediaObject2 {
    private final String path;

    public AudioObject(String path) {
        this.path = path;
    }

    @Override
    public M copy() {
        AudioObject copy = new AudioObject(path);
        copy.setId(getId());
        return copy;
    }
}

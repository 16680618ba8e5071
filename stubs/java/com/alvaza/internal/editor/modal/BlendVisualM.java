package com.alvaza.internal.editor.modal;

/** Stand-in for the AlvaZa engine's BlendVisualM visual item (drawn by no stand-in renderer). */
public class BlendVisualM extends VisualM {

    public BlendVisualM() {
    }

    private BlendVisualM(BlendVisualM other) {
        super(other);
    }

    @Override
    protected int getMediaType() {
        return 0;
    }

    @Override
    public M copy() {
        return new BlendVisualM(this);
    }
}

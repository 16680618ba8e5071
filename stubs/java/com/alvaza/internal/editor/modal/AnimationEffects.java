package com.alvaza.internal.editor.modal;

/** Stand-in for the AlvaZa engine's AnimationEffects visual item (drawn by no stand-in renderer). */
public class AnimationEffects extends VisualM {

    public AnimationEffects() {
    }

    private AnimationEffects(AnimationEffects other) {
        super(other);
    }

    @Override
    protected int getMediaType() {
        return 0;
    }

    @Override
    public M copy() {
        return new AnimationEffects(this);
    }

    public void recycle() {
        release();
    }
}

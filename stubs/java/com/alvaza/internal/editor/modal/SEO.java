package com.alvaza.internal.editor.modal;

/** Stand-in for the AlvaZa engine's SEO visual item (drawn by no stand-in renderer). */
public class SEO extends VisualM {

    public SEO() {
    }

    private SEO(SEO other) {
        super(other);
    }

    @Override
    protected int getMediaType() {
        return 0;
    }

    @Override
    public M copy() {
        return new SEO(this);
    }
}

/*
 * Describes one side's divider: whether it is drawn, its ARGB color, its thickness and its start
 * and end offsets. DividerItemDecoration converts the thickness and both offsets from dp. An
 * offset of 0 or less extends the strip past the item's edge, and a positive one insets it.
 */
package com.solnero.fastidphoto.base.ui.utils.decoration;

public class DividerStyle {

    public boolean enabled = false;
    public int color;
    public float size;
    public float startOffset;
    public float endOffset;

    public DividerStyle(boolean enabled, int color, float size, float startOffset, float endOffset) {
        this.enabled = enabled;
        this.color = color;
        this.size = size;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }

    public float getStartOffset() {
        return startOffset;
    }

    public float getEndOffset() {
        return endOffset;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getColor() {
        return color;
    }

    public float getSize() {
        return size;
    }
}

/*
 * Builds a SideStyles in which only the bottom side can be set; build fills every unset side with
 * one shared disabled style and keeps it in the builder's fields. For example, setBottom(true,
 * color, 1, 16, 16).build() gives a 1 dp bottom divider inset 16 dp at both ends and nothing on
 * the other sides.
 */
package com.solnero.fastidphoto.base.ui.utils.decoration;

public class SideStylesBuilder {
    private DividerStyle left;
    private DividerStyle top;
    private DividerStyle right;
    private DividerStyle bottom;

    public SideStylesBuilder setBottom(boolean enabled, int color, float size, float start, float end) {
        this.bottom = new DividerStyle(enabled, color, size, start, end);
        return this;
    }

    public SideStyles build() {
        DividerStyle temp = new DividerStyle(false, 0xff666666, 0, 0, 0);
        if (left == null) {
            left = temp;
        }

        if (top == null) {
            top = temp;
        }

        if (right == null) {
            right = temp;
        }
        if (bottom == null) {
            bottom = temp;
        }
        return new SideStyles(left, top, right, bottom);
    }
}

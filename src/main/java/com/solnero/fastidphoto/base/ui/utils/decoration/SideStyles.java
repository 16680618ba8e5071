/*
 * Groups the divider styles for an item's four sides; DividerItemDecoration reads each one to size
 * the item's gap and draw its strip. When built by SideStylesBuilder, no side is null.
 */
package com.solnero.fastidphoto.base.ui.utils.decoration;

public class SideStyles {


    public DividerStyle left;
    public DividerStyle top;
    public DividerStyle right;
    public DividerStyle bottom;


    public SideStyles(DividerStyle left, DividerStyle top, DividerStyle right, DividerStyle bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public DividerStyle getLeft() {
        return left;
    }

    public DividerStyle getTop() {
        return top;
    }

    public DividerStyle getRight() {
        return right;
    }

    public DividerStyle getBottom() {
        return bottom;
    }
}

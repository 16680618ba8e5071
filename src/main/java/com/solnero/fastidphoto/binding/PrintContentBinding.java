/*
 * Holds final references to the views of one suggested cart row: several texts, the photo and mark
 * images, and the btnZntj layout, all assigned once by a subclass constructor. rootLayout is not
 * passed in separately but taken from btnZntj, so a subclass reaches the row root through either
 * field.
 */
package com.solnero.fastidphoto.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the suggested cart row; the whole row (btnZntj) is the tap target.
 */
public abstract class PrintContentBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvBgColor;
    @NonNull
    public final android.widget.TextView tvSize;
    @NonNull
    public final android.widget.TextView tvCount;
    @NonNull
    public final android.widget.TextView tvPixel;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.ImageView ivPhoto;
    @NonNull
    public final android.widget.ImageView ivMark;
    @NonNull
    public final android.widget.LinearLayout btnZntj;
    /** The row root; the same view as btnZntj. */
    @NonNull
    protected final android.widget.LinearLayout rootLayout;

    protected PrintContentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView tvBgColor
        , android.widget.TextView tvSize
        , android.widget.TextView tvCount
        , android.widget.TextView tvPixel
        , android.widget.TextView tvTitle
        , android.widget.ImageView ivPhoto
        , android.widget.ImageView ivMark
        , android.widget.LinearLayout btnZntj
    ) {
        // Five TextView parameters come first, so swapping two of them compiles but shows data in
        // the wrong view.
        super(_bindingComponent, _root, _localFieldCount);
        this.tvBgColor = tvBgColor;
        this.tvSize = tvSize;
        this.tvCount = tvCount;
        this.tvPixel = tvPixel;
        this.tvTitle = tvTitle;
        this.ivPhoto = ivPhoto;
        this.ivMark = ivMark;
        this.btnZntj = btnZntj;
        // Both fields point at one LinearLayout, so a click listener or visibility change set
        // through either field applies to the whole row.
        this.rootLayout = btnZntj;
    }
}

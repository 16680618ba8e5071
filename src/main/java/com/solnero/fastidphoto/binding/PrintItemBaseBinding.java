/*
 * Holds the views of one print-order photo row as public final fields, so a holder can read them
 * without looking them up in the view tree. The class is abstract: a concrete subclass finds the
 * views in the inflated layout and passes them to this constructor in parameter order. The
 * constructor assigns each field once. Beyond that, this class keeps no binding state of its own;
 * the component, root and local field count go to the base binding.
 */
package com.solnero.fastidphoto.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of one photo of a print order.
 */
public abstract class PrintItemBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvBackground;
    @NonNull
    public final android.widget.TextView btnViewPhoto;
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
    public final android.widget.ImageView layoutVip;
    @NonNull
    public final android.widget.LinearLayout line;
    @NonNull
    public final android.widget.LinearLayout linearlayoutContainer;
    @NonNull
    public final android.widget.TextView tvPrintSize;

    /**
     * Views are assigned to fields by position alone. If two arguments of the same type are
     * swapped, such as two of the TextViews, the code still compiles and runs, and the two fields
     * simply trade views.
     */
    protected PrintItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView tvBackground
        , android.widget.TextView btnViewPhoto
        , android.widget.TextView tvSize
        , android.widget.TextView tvCount
        , android.widget.TextView tvPixel
        , android.widget.TextView tvTitle
        , android.widget.ImageView ivPhoto
        , android.widget.ImageView layoutVip
        , android.widget.LinearLayout line
        , android.widget.LinearLayout linearlayoutContainer
        , android.widget.TextView tvPrintSize
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvBackground = tvBackground;
        this.btnViewPhoto = btnViewPhoto;
        this.tvSize = tvSize;
        this.tvCount = tvCount;
        this.tvPixel = tvPixel;
        this.tvTitle = tvTitle;
        this.ivPhoto = ivPhoto;
        this.layoutVip = layoutVip;
        this.line = line;
        this.linearlayoutContainer = linearlayoutContainer;
        this.tvPrintSize = tvPrintSize;
    }
}

/*
 * Holds final references to the twelve views of one cart row, all assigned once by a subclass
 * constructor. These are a select check box, add and subtract images, a preview text, a print
 * count text, photo and mark images, and several info texts. Unlike PrintContentBinding, it keeps
 * no separate root field.
 */
package com.solnero.fastidphoto.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of one cart row.
 */
public abstract class PrintContentItemBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView btnAdd;
    @NonNull
    public final android.widget.TextView tvBgColor;
    @NonNull
    public final android.widget.CheckBox cbSelect;
    @NonNull
    public final android.widget.TextView tvSize;
    @NonNull
    public final android.widget.TextView tvCount;
    @NonNull
    public final android.widget.TextView btnPreview;
    @NonNull
    public final android.widget.TextView tvPixel;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.ImageView ivPhoto;
    @NonNull
    public final android.widget.ImageView ivMark;
    @NonNull
    public final android.widget.TextView tvPrintCount;
    @NonNull
    public final android.widget.ImageView ivSub;

    protected PrintContentItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView btnAdd
        , android.widget.TextView tvBgColor
        , android.widget.CheckBox cbSelect
        , android.widget.TextView tvSize
        , android.widget.TextView tvCount
        , android.widget.TextView btnPreview
        , android.widget.TextView tvPixel
        , android.widget.TextView tvTitle
        , android.widget.ImageView ivPhoto
        , android.widget.ImageView ivMark
        , android.widget.TextView tvPrintCount
        , android.widget.ImageView ivSub
    ) {
        // The argument order must match the parameter list. Seven TextView and four ImageView
        // parameters mean swaps among them still compile; passing btnAdd and ivSub the wrong way
        // round, for example, exchanges the add and subtract images.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAdd = btnAdd;
        this.tvBgColor = tvBgColor;
        this.cbSelect = cbSelect;
        this.tvSize = tvSize;
        this.tvCount = tvCount;
        this.btnPreview = btnPreview;
        this.tvPixel = tvPixel;
        this.tvTitle = tvTitle;
        this.ivPhoto = ivPhoto;
        this.ivMark = ivMark;
        this.tvPrintCount = tvPrintCount;
        this.ivSub = ivSub;
    }
}

/*
 * Keeps final references to an image view and two text views from one layout, set once by a
 * subclass constructor.
 */
package com.solnero.fastidphoto.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FormatBaseBinding extends ViewDataBinding {

    public final android.widget.ImageView ivFormatImg;
    public final android.widget.TextView tvOriginFormat;
    public final android.widget.TextView tvTargetFormat;

    /**
     * The two TextView parameters share a type, so their order at the call site decides which
     * field each view lands in.
     */
    protected FormatBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.ImageView ivFormatImg
            , android.widget.TextView tvOriginFormat
            , android.widget.TextView tvTargetFormat
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivFormatImg = ivFormatImg;
        this.tvOriginFormat = tvOriginFormat;
        this.tvTargetFormat = tvTargetFormat;
    }

}

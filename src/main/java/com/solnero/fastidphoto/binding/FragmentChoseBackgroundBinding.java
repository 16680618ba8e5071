/*
 * Abstract holder for six background colour image views; a subclass finds them and passes them in,
 * and each is stored once as a final public field. It also carries a protected BackgroundViewModel
 * reference named filterItem for subclasses.
 */
package com.solnero.fastidphoto.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The background colour choices.
 */
public abstract class FragmentChoseBackgroundBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivBlue;
    @NonNull
    public final android.widget.ImageView ivBlueGradual;
    @NonNull
    public final android.widget.ImageView ivGrayGradual;
    @NonNull
    public final android.widget.ImageView ivRed;
    @NonNull
    public final android.widget.ImageView ivRedGradual;
    @NonNull
    public final android.widget.ImageView ivWhite;
    /**
     * Not final and set by no code here; it starts null until a subclass assigns it.
     */
    protected com.solnero.fastidphoto.ui.edit.background.BackgroundViewModel filterItem;

    protected FragmentChoseBackgroundBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivBlue
        , android.widget.ImageView ivBlueGradual
        , android.widget.ImageView ivGrayGradual
        , android.widget.ImageView ivRed
        , android.widget.ImageView ivRedGradual
        , android.widget.ImageView ivWhite
    ) {
        // _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBlue = ivBlue;
        this.ivBlueGradual = ivBlueGradual;
        this.ivGrayGradual = ivGrayGradual;
        this.ivRed = ivRed;
        this.ivRedGradual = ivRedGradual;
        this.ivWhite = ivWhite;
    }
}

/*
 * Stores six views (two RelativeLayouts, three ImageViews and a TextView), each once as a final
 * public field set from the constructor arguments. It also declares a nullable protected
 * CheckoutViewModel field that no code here sets.
 */
package com.solnero.fastidphoto.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of dialog_checkout; the subclass finds them and passes them in.
 */
public abstract class ImagePreviewBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView lineViewTwo;
    @NonNull
    public final android.widget.RelativeLayout wechatPayLayout;
    @NonNull
    public final android.widget.ImageView imageViewFive;
    @NonNull
    public final android.widget.RelativeLayout alipayLayout;
    @NonNull
    public final android.widget.ImageView imageViewTwo;
    @NonNull
    public final android.widget.TextView submitButton;
    /**
     * Starts null and is assigned by no code here.
     */
    @Nullable
    protected com.solnero.fastidphoto.ui.preview.CheckoutViewModel viewModel;

    protected ImagePreviewBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView lineViewTwo
        , android.widget.RelativeLayout wechatPayLayout
        , android.widget.ImageView imageViewFive
        , android.widget.RelativeLayout alipayLayout
        , android.widget.ImageView imageViewTwo
        , android.widget.TextView submitButton
    ) {
        // _localFieldCount sizes ViewDataBinding's table of observed fields for the subclass.
        super(_bindingComponent, _root, _localFieldCount);
        this.lineViewTwo = lineViewTwo;
        this.wechatPayLayout = wechatPayLayout;
        this.imageViewFive = imageViewFive;
        this.alipayLayout = alipayLayout;
        this.imageViewTwo = imageViewTwo;
        this.submitButton = submitButton;
    }
}

/*
 * Stores the custom size dialog's views as public final fields: the width and height inputs with
 * their unit labels and reset images, the error area, the tip text and the next button. A subclass
 * finds the views and hands them to the constructor. After construction the fields never change,
 * so callers can keep the references for the life of the binding.
 */
package com.solnero.fastidphoto.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of dialog_customsize; the subclass finds them and passes them in.
 */
public abstract class SizeSettingsBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView closeImage;
    @NonNull
    public final com.flyco.tablayout.CommonTabLayout tabLayout;
    @NonNull
    public final android.widget.EditText widthEdit;
    @NonNull
    public final android.widget.TextView danweiWidth;
    @NonNull
    public final android.widget.ImageView reset1Image;
    @NonNull
    public final android.widget.EditText heightEdit;
    @NonNull
    public final android.widget.TextView danweiHeight;
    @NonNull
    public final android.widget.ImageView reset2Image;
    @NonNull
    public final android.widget.LinearLayout errorLayout;
    @NonNull
    public final android.widget.TextView tipText;
    @NonNull
    public final android.widget.Button nextButton;

    /**
     * Arguments map to fields by position. widthEdit and heightEdit are both EditText, so swapping
     * them still compiles and silently exchanges the two fields; the same holds for the two unit
     * TextViews and the two reset ImageViews.
     */
    protected SizeSettingsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView closeImage
        , com.flyco.tablayout.CommonTabLayout tabLayout
        , android.widget.EditText widthEdit
        , android.widget.TextView danweiWidth
        , android.widget.ImageView reset1Image
        , android.widget.EditText heightEdit
        , android.widget.TextView danweiHeight
        , android.widget.ImageView reset2Image
        , android.widget.LinearLayout errorLayout
        , android.widget.TextView tipText
        , android.widget.Button nextButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeImage = closeImage;
        this.tabLayout = tabLayout;
        this.widthEdit = widthEdit;
        this.danweiWidth = danweiWidth;
        this.reset1Image = reset1Image;
        this.heightEdit = heightEdit;
        this.danweiHeight = danweiHeight;
        this.reset2Image = reset2Image;
        this.errorLayout = errorLayout;
        this.tipText = tipText;
        this.nextButton = nextButton;
    }
}

/*
 * Base binding for the preview screen. It holds two text buttons, two mark images, two photo
 * images, a progress bar and seven radio buttons as public final fields, plus a protected
 * view-model reference. A subclass finds the fourteen views and passes them to the constructor in
 * the same order as the fields, and the constructor copies each one across.
 */
package com.solnero.fastidphoto.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the preview page; the subclass binds the save button and the progress bar to the view model.
 */
public abstract class ActivityPreviewNewBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView printButton;
    @NonNull
    public final android.widget.TextView btnPrint;
    @NonNull
    public final android.widget.ImageView photoMarkView;
    @NonNull
    public final android.widget.ImageView composeMarkView;
    @NonNull
    public final android.widget.ImageView photoImageView;
    @NonNull
    public final android.widget.ImageView composeImageView;
    @NonNull
    public final android.widget.ProgressBar previewPdImageView;
    @NonNull
    public final android.widget.RadioButton radioButton1;
    @NonNull
    public final android.widget.RadioButton radioButton2;
    @NonNull
    public final android.widget.RadioButton radioButton3;
    @NonNull
    public final android.widget.RadioButton radioButton4;
    @NonNull
    public final android.widget.RadioButton radioButton5;
    @NonNull
    public final android.widget.RadioButton radioButton6;
    @NonNull
    public final android.widget.RadioButton radioButton7;
    /**
     * The constructor does not set this field, so it stays null until assigned. Unlike the views,
     * it is neither final nor annotated.
     */
    protected com.solnero.fastidphoto.ui.preview.PreviewViewModel viewModel;

    protected ActivityPreviewNewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView printButton
        , android.widget.TextView btnPrint
        , android.widget.ImageView photoMarkView
        , android.widget.ImageView composeMarkView
        , android.widget.ImageView photoImageView
        , android.widget.ImageView composeImageView
        , android.widget.ProgressBar previewPdImageView
        , android.widget.RadioButton radioButton1
        , android.widget.RadioButton radioButton2
        , android.widget.RadioButton radioButton3
        , android.widget.RadioButton radioButton4
        , android.widget.RadioButton radioButton5
        , android.widget.RadioButton radioButton6
        , android.widget.RadioButton radioButton7
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.printButton = printButton;
        this.btnPrint = btnPrint;
        this.photoMarkView = photoMarkView;
        this.composeMarkView = composeMarkView;
        this.photoImageView = photoImageView;
        this.composeImageView = composeImageView;
        this.previewPdImageView = previewPdImageView;
        // The seven radio buttons map one-to-one from parameters radioButton1 through
        // radioButton7. Keep this order when adding one, since the parameters are positional and
        // share one type.
        this.radioButton1 = radioButton1;
        this.radioButton2 = radioButton2;
        this.radioButton3 = radioButton3;
        this.radioButton4 = radioButton4;
        this.radioButton5 = radioButton5;
        this.radioButton6 = radioButton6;
        this.radioButton7 = radioButton7;
    }
}

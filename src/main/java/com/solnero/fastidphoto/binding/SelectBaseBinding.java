/*
 * Keeps final references to eight views of one layout, filled once by a subclass constructor. The
 * views are three text views, an image view, a progress bar, a RadioGroup and two RadioButtons.
 */
package com.solnero.fastidphoto.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SelectBaseBinding extends ViewDataBinding {

    public final android.widget.TextView descriptionTextView;
    public final android.widget.ImageView imageView;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.RadioButton firstRadioButton;
    public final android.widget.RadioButton secondRadioButton;
    public final android.widget.RadioGroup radioGroup;
    public final android.widget.TextView titleTextView;
    public final android.widget.TextView priceTextView;

    /**
     * Parameter order differs from field order, and some names change: progressView fills
     * progressBar, radioButton1 and radioButton2 fill firstRadioButton and secondRadioButton, and
     * totalPriceTextView fills priceTextView. Callers must follow this parameter list.
     */
    protected SelectBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView titleTextView
            , android.widget.ImageView imageView
            , android.widget.ProgressBar progressView
            , android.widget.RadioButton radioButton1
            , android.widget.RadioButton radioButton2
            , android.widget.RadioGroup radioGroup
            , android.widget.TextView descriptionTextView
            , android.widget.TextView totalPriceTextView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleTextView = titleTextView;
        this.imageView = imageView;
        this.progressBar = progressView;
        this.firstRadioButton = radioButton1;
        this.secondRadioButton = radioButton2;
        this.radioGroup = radioGroup;
        this.descriptionTextView = descriptionTextView;
        this.priceTextView = totalPriceTextView;
    }

}

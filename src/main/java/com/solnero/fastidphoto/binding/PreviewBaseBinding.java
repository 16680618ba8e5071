/*
 * Keeps final references to the cancel-order dialog's close image, pay text and cancel-order text.
 * A subclass constructor assigns them once, and callers read them through the public fields.
 */
package com.solnero.fastidphoto.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of dialog_cancelorder; the subclass finds them and passes them in.
 */
public abstract class PreviewBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView viewCloseButton;
    @NonNull
    public final android.widget.TextView payButton;
    @NonNull
    public final android.widget.TextView cancelOrder;

    protected PreviewBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView viewCloseButton
        , android.widget.TextView payButton
        , android.widget.TextView cancelOrder
    ) {
        // payButton and cancelOrder share the TextView type, so swapped arguments compile but wire
        // the wrong buttons.
        super(_bindingComponent, _root, _localFieldCount);
        this.viewCloseButton = viewCloseButton;
        this.payButton = payButton;
        this.cancelOrder = cancelOrder;
    }
}

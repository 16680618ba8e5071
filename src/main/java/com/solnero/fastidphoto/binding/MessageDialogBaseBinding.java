/*
 * Keeps final references to the alert dialog's title text and its negative and positive button
 * texts. A subclass constructor sets them once, so callers reach them without searching the view
 * tree.
 */
package com.solnero.fastidphoto.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of dialog_alert; the subclass finds them and passes them in.
 */
public abstract class MessageDialogBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView negativeButton;
    @NonNull
    public final android.widget.TextView positiveButton;

    protected MessageDialogBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView titleText
        , android.widget.TextView negativeButton
        , android.widget.TextView positiveButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // All three share the TextView type, so a subclass that passes them out of order still
        // compiles but wires the wrong views.
        this.titleText = titleText;
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
    }
}

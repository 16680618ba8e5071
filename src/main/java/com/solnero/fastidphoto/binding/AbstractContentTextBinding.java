package com.solnero.fastidphoto.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of item_hot; the subclass finds them and passes them in.
 */
public abstract class AbstractContentTextBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView textView;

    protected AbstractContentTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView textView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }
}

package com.solnero.fastidphoto.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of item_ab_test_pay; the subclass finds them and passes them in.
 */
public abstract class AbstractImageBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView imageView;

    protected AbstractImageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imageView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
    }
}

/*
 * Base binding for a row made of a relative-layout container and one image. The subclass finds
 * both views and passes them to the constructor, which keeps them as public final fields.
 */
package com.solnero.fastidphoto.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of list_item_clothes; the subclass finds them and passes them in.
 */
public abstract class AbstractImageRelativeBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final android.widget.ImageView imageView;

    protected AbstractImageRelativeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout rootLayout
        , android.widget.ImageView imageView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.imageView = imageView;
    }
}

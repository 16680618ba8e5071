/*
 * Base binding for a pair of text views, a title and a value. The subclass finds both and passes
 * them in, and callers write text straight into the two public final fields.
 */
package com.solnero.fastidphoto.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of item_img_msg; the subclass finds them and passes them in.
 */
public abstract class AbstractTitleValueBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView valueText;

    protected AbstractTitleValueBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView titleText
        , android.widget.TextView valueText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.valueText = valueText;
    }
}

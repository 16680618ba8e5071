/*
 * Base binding that exposes a TextView and a plain View as public final fields. The constructor
 * forwards the shared arguments to ViewDataBinding and stores the two views it is given, title
 * first.
 */
package com.solnero.fastidphoto.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TextItemBaseBinding extends ViewDataBinding {
    @NonNull
    public final View divider;
    @NonNull
    public final TextView titleText;

    protected TextItemBaseBinding(Object bindingComponent, View root, int localFieldCount
        , TextView titleText
        , View divider
    ) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.divider = divider;
    }


}

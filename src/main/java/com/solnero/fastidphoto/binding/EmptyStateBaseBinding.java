/*
 * Base binding that exposes three TextViews as public final fields. A subclass looks the views up,
 * and the constructor stores each one in the field of the same role: content, close and retry.
 */
package com.solnero.fastidphoto.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class EmptyStateBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView contentText;
    @NonNull
    public final TextView emptyCloseText;
    @NonNull
    public final TextView retryText;

    protected EmptyStateBaseBinding(Object bindingComponent, View root, int localFieldCount
        , TextView contentText
        , TextView emptyCloseText
        , TextView retryText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.contentText = contentText;
        this.emptyCloseText = emptyCloseText;
        this.retryText = retryText;
    }


}

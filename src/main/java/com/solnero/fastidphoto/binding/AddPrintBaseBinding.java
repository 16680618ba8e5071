/*
 * Base binding that exposes three views, a RelativeLayout, a TextView and an ImageView, as public
 * final fields. A subclass finds the views and passes them in through the constructor, which
 * stores each one once.
 */
package com.solnero.fastidphoto.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AddPrintBaseBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout addPrintLayout;
    @NonNull
    public final TextView addPrintText;
    @NonNull
    public final ImageView manjianImage;

    protected AddPrintBaseBinding(Object bindingComponent, View root, int localFieldCount
        , RelativeLayout addPrintLayout
        , TextView addPrintText
        , ImageView manjianImage
    ) {
        // The superclass gets the binding component, root and observed-field count before any view
        // field is assigned.
        super(bindingComponent, root, localFieldCount);
        this.addPrintLayout = addPrintLayout;
        this.addPrintText = addPrintText;
        this.manjianImage = manjianImage;
    }


}

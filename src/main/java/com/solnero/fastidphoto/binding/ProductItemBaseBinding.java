/*
 * Holds the views of one product row as public final fields, set once from the constructor's
 * arguments, so callers read them without searching the view tree. A concrete subclass finds each
 * view and passes it in. This class only stores the views and passes the component, root and local
 * field count on to the base binding.
 */
package com.solnero.fastidphoto.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of one product row.
 */
public abstract class ProductItemBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.RelativeLayout container;
    @NonNull
    public final android.widget.TextView fenge;
    @NonNull
    public final android.widget.TextView fenge2;
    @NonNull
    public final android.widget.ImageView newIcon;
    @NonNull
    public final android.widget.ImageView rightIcon;
    @NonNull
    public final android.widget.TextView sizeTextview;
    @NonNull
    public final android.widget.TextView sizeTextview2;
    @NonNull
    public final android.widget.TextView titleTextview;
    @NonNull
    public final android.widget.TextView titleTextview2;

    /**
     * Fields are filled strictly by parameter position. Eight of the nine views are TextViews or
     * ImageViews, so a swapped pair of the same type compiles and runs, but the two fields
     * exchange their views.
     */
    protected ProductItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout container
        , android.widget.TextView fenge
        , android.widget.TextView fenge2
        , android.widget.ImageView newIcon
        , android.widget.ImageView rightIcon
        , android.widget.TextView sizeTextview
        , android.widget.TextView sizeTextview2
        , android.widget.TextView titleTextview
        , android.widget.TextView titleTextview2
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.fenge = fenge;
        this.fenge2 = fenge2;
        this.newIcon = newIcon;
        this.rightIcon = rightIcon;
        this.sizeTextview = sizeTextview;
        this.sizeTextview2 = sizeTextview2;
        this.titleTextview = titleTextview;
        this.titleTextview2 = titleTextview2;
    }
}

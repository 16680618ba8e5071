/*
 * Base binding for an address row. It has a relative-layout container, text views for name and
 * phone, address detail, the default label and an edit action, and an image for the default
 * marker. A subclass maps the six views and passes them in, and the constructor stores each in a
 * public final field.
 */
package com.solnero.fastidphoto.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of address_edit_recycleview_content; the subclass finds them and passes them in.
 */
public abstract class AddressBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final android.widget.TextView namePhoneTextview;
    @NonNull
    public final android.widget.TextView addressDetailTextview;
    @NonNull
    public final android.widget.ImageView defaultAddressImageview;
    @NonNull
    public final android.widget.TextView defaultAddressTextview;
    @NonNull
    public final android.widget.TextView editTextview;

    protected AddressBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout rootLayout
        , android.widget.TextView namePhoneTextview
        , android.widget.TextView addressDetailTextview
        , android.widget.ImageView defaultAddressImageview
        , android.widget.TextView defaultAddressTextview
        , android.widget.TextView editTextview
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // rootLayout is the row's own root view; AddressItemBinding passes slot 0 here and clears
        // its tag afterwards.
        this.rootLayout = rootLayout;
        this.namePhoneTextview = namePhoneTextview;
        this.addressDetailTextview = addressDetailTextview;
        this.defaultAddressImageview = defaultAddressImageview;
        this.defaultAddressTextview = defaultAddressTextview;
        this.editTextview = editTextview;
    }
}

/*
 * Holds the add-address button, the RecyclerView and the view model reference used by
 * AddressListBinding. That subclass supplies the views from its mapped bindings array. The views
 * are final and fixed at construction, and localFieldCount is passed on to ViewDataBinding as the
 * number of observable slots.
 */
package com.solnero.fastidphoto.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.fastidphoto.ui.address.AddressResultViewModel;

public abstract class AddressListBindingBase extends ViewDataBinding {
    public final Button addNewAddress;
    public final RecyclerView recycleView;
    protected AddressResultViewModel viewModel;

    protected AddressListBindingBase(Object _bindingComponent, View _root, int localFieldCount
        , Button addNewAddress
        , RecyclerView recycleView
    ) {
        super(_bindingComponent, _root, localFieldCount);
        this.addNewAddress = addNewAddress;
        this.recycleView = recycleView;
    }
}

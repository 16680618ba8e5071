/*
 * Pairs a data binding with its root view, which becomes the holder's item view, so adapters can
 * reach the binding when binding data.
 */
package com.solnero.fastidphoto.base.ui.adapter;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class BindingViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {

    private T binding;

    public BindingViewHolder(T binding) {
        super(binding.getRoot());
        this.binding = binding;
    }



    public T getBinding() {
        return binding;
    }
}

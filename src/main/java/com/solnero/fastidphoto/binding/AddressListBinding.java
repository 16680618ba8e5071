/*
 * Binds the address-list layout. It locates the add button and the RecyclerView for
 * AddressListBindingBase and stores an AddressResultViewModel, but writes no values to any view.
 * executeBindings only clears the dirty bits. invalidateAll sets the single 0x2 bit and requests a
 * rebind, and hasPendingBindings reports true until that pass clears it.
 */
package com.solnero.fastidphoto.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.ui.address.AddressResultViewModel;

public class AddressListBinding extends AddressListBindingBase {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 and 2 are found by id. Slot 0 holds the root layout, which the constructor reads
        // directly.
        sViewsWithIds.put(R.id.recycleview, 1);
        sViewsWithIds.put(R.id.add_newaddress, 2);
    }
    // views
    private final RelativeLayout rootLayout;

    private long mDirtyFlags = -1L;
    public AddressListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, sViewsWithIds));
    }
    private AddressListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots are reserved, which is why onFieldChange below has nothing to
        // handle.
        super(bindingComponent, root, 0
            , (Button) bindings[2]
            , (RecyclerView) bindings[1]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 4 is the only one accepted. A value of another type throws ClassCastException here.
        if (4 == variableId) {
            setViewModel((AddressResultViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(AddressResultViewModel ViewModel) {
        // Only the reference is stored. No dirty bit is set and no rebind is requested, since
        // executeBindings reads nothing from the model.
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to apply, so clearing the bits is all that is needed for
            // hasPendingBindings to turn false.
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 1 (0x2L): null
    flag mapping end*/
}

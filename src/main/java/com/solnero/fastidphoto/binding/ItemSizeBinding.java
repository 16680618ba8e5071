/*
 * Binds a list item layout made of a root, a size TextView and a plain View. It has no variables
 * and no observables. Construction maps three slots, passes the two child views to
 * TextItemBaseBinding and sets a single dirty bit. The only work executeBindings does is clear
 * that bit, after which hasPendingBindings reports false.
 */
package com.solnero.fastidphoto.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnero.fastidphoto.R;

public class ItemSizeBinding extends TextItemBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Ids fill slots 1 and 2. Slot 0 is the root layout, whose tag the constructor clears.
        sViewsWithIds.put(R.id.xuhao, 1);
        sViewsWithIds.put(R.id.size_textview, 2);
    }
    // views
    private final RelativeLayout rootLayout;

    private long mDirtyFlags = -1L;
    public ItemSizeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, sViewsWithIds));
    }
    private ItemSizeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is passed first as the TextView and slot 1 second as a plain View. The order must
        // follow TextItemBaseBinding's parameters.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (View) bindings[1]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag, so hasPendingBindings stays true until the next
                // executeBindings.
                mDirtyFlags = 0x1L;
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
        // Every id is reported as set, yet nothing is stored, because the layout binds no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no values to apply; clearing the bits ends the pending state.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

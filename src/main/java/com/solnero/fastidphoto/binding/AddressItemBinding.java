/*
 * Concrete binding for the address row. sViewsWithIds puts five child ids in slots 1 to 5, and
 * mapBindings fills a six-slot array with the root in slot 0. The private constructor casts the
 * slots, in order, into AddressBaseBinding's fields. It declares no variables, so after the first
 * rebind it holds no pending work, and any text in the views is set by other code.
 */
package com.solnero.fastidphoto.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnero.fastidphoto.R;

/**
 * One address row.
 */
public class AddressItemBinding extends AddressBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root and is not listed; every other view is found by its id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot numbers must match the cast positions in the private constructor. Slot 3, for
        // example, is cast to ImageView and lands in defaultAddressImageview.
        sViewsWithIds.put(R.id.name_phone_textview, 1);
        sViewsWithIds.put(R.id.address_detail_textview, 2);
        sViewsWithIds.put(R.id.default_address_imageview, 3);
        sViewsWithIds.put(R.id.default_address_textview, 4);
        sViewsWithIds.put(R.id.edit_textview, 5);
    }

    public AddressItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the bindings array size, one more than the highest slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AddressItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // rootLayout is read from the base-class field, which the super call has already set from
        // bindings[0].
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Always false, because the row declares no variables for the runtime to set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags under the same lock as invalidateAll and
            // hasPendingBindings stops any of the three from seeing a half-updated long value.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Concrete binding for a layout with a LinearLayout root and three views found by id. Its
 * constructor maps the view tree once into an array, hands slots 1 to 3 to the base class and then
 * marks everything dirty. No variables or expressions are bound, so a rebind only clears the dirty
 * flag, and hasPendingBindings reports true until that has happened.
 */
package com.solnero.fastidphoto.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnero.fastidphoto.R;

public class AddPrintBinding extends AddPrintBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root,
        // so the ids use slots 1 to 3 and the array size passed below is 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.add_print_relativelayout, 1);
        sViewsWithIds.put(R.id.manjian_imageview, 2);
        sViewsWithIds.put(R.id.add_print_textview, 3);
    }
    
    // views
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Starts at -1, with every bit set, so a fresh binding reports pending work even before
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public AddPrintBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AddPrintBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, not slot order: slot 1 is the
        // RelativeLayout, slot 3 the TextView and slot 2 the ImageView, matching the ids
        // registered above.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[1]
            , (TextView) bindings[3]
            , (ImageView) bindings[2]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for any id.
        boolean variableSet = true;
        return variableSet;
    }


    
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

/*
 * Binds the custom size dialog layout to its views and hands them to the abstract holder. The id
 * table gives each of eleven views a slot from 1 to 11, and mapBindings fills a 12-entry array
 * from the inflated root. The private constructor casts slots 1 to 11 into the holder and keeps
 * slot 0 as the root. The binding carries no variables, so its dirty flag goes from set at
 * construction to cleared at the first rebind, and nothing else changes.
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
 * Custom size dialog: width, height, unit tabs and the next button.
 */
public class SizeSettingsBinding extends SizeSettingsBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root and is not listed; every other view is found by its id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // This order is the order the holder's constructor expects: slot 1 is the close image,
        // slot 2 the tab layout, slot 3 the width input, and so on up to slot 11 for the next
        // button.
        sViewsWithIds.put(R.id.iv_close, 1);
        sViewsWithIds.put(R.id.slidingTabLayout_title, 2);
        sViewsWithIds.put(R.id.width_edittext, 3);
        sViewsWithIds.put(R.id.danwei_width, 4);
        sViewsWithIds.put(R.id.reset1, 5);
        sViewsWithIds.put(R.id.height_edittext, 6);
        sViewsWithIds.put(R.id.danwei_height, 7);
        sViewsWithIds.put(R.id.reset2, 8);
        sViewsWithIds.put(R.id.error_linearlayout, 9);
        sViewsWithIds.put(R.id.tip_textview, 10);
        sViewsWithIds.put(R.id.next_button, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public SizeSettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the bindings array size, one more than the highest slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the view class used in the layout, or construction throws
     * ClassCastException. Slot 2 in particular must be the tab layout type named here.
     */
    private SizeSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.flyco.tablayout.CommonTabLayout) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.Button) bindings[11]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the one dirty bit under the instance lock, then asks the base class to schedule
     * executeBindings. That call only resets the bit to 0.
     */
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}

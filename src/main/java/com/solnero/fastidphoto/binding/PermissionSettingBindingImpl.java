/*
 * Builds a PermissionSettingBinding for a LinearLayout root. A static table maps six view ids to
 * slots 1 to 6. mapBindings fills a seven-slot array, with the root in slot 0, and the private
 * constructor passes the slots to PermissionSettingBinding in its parameter order, which differs
 * from slot order. There are no variables or observables, so rebinds only reset the dirty flags.
 */
package com.solnero.fastidphoto.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnero.fastidphoto.R;

public class PermissionSettingBindingImpl extends PermissionSettingBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Menu rows and their status texts alternate: odd slots are rows and even slots are texts.
        // For example, slot 1 becomes cameraToSettingMenu and slot 2 becomes cameraStatusText.
        sViewsWithIds.put(R.id.menu_camera_to_setting, 1);
        sViewsWithIds.put(R.id.tv_camera_is, 2);
        sViewsWithIds.put(R.id.menu_album_to_setting, 3);
        sViewsWithIds.put(R.id.tv_album_is, 4);
        sViewsWithIds.put(R.id.menu_ma_to_setting, 5);
        sViewsWithIds.put(R.id.tv_ma_is, 6);
    }

    // views
    private final LinearLayout rootLayout;
    /**
     * All bits set until the constructor's invalidateAll replaces them with 0x1; cleared by
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public PermissionSettingBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        // 7 is the six mapped ids plus the root slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private PermissionSettingBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The argument order follows PermissionSettingBinding's parameters: album, camera and ma
        // rows (slots 3, 1, 5), then their texts (slots 4, 2, 6).
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[6]
        );
        // The root is kept here because the parent class has no field for it; its binding tag is
        // cleared on the next line.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // Every id is reported as accepted and the value is discarded.
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is data-bound, so marking clean is the whole rebind.
            mDirtyFlags = 0;
        }
    }
}

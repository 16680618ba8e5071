/*
 * Builds a MenuBinding for a RelativeLayout root. A static table maps five view ids to slots 1 to
 * 5. mapBindings fills a six-slot array from that table, with the root in slot 0, and the private
 * constructor hands the slots to MenuBinding in its parameter order. No variables or observables
 * exist, so a rebind only clears the dirty flags.
 */
package com.solnero.fastidphoto.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnero.fastidphoto.R;

public class MenuBindingImpl extends MenuBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers are the array indices the constructor reads back. For example,
        // R.id.login_out lands in bindings[4], which becomes loginOut.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.menu_sys_permission, 1);
        sViewsWithIds.put(R.id.v_line, 2);
        sViewsWithIds.put(R.id.menu_logout, 3);
        sViewsWithIds.put(R.id.login_out, 4);
        sViewsWithIds.put(R.id.progressBar, 5);
    }

    // views
    private final RelativeLayout rootLayout;
    /**
     * All bits set until the constructor's invalidateAll replaces them with 0x1;
     * hasPendingBindings is true until executeBindings zeroes them.
     */
    private long mDirtyFlags = -1L;

    public MenuBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        // 6 equals the five id slots plus slot 0 for the root view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private MenuBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[4]
                , (android.widget.RelativeLayout) bindings[3]
                , (android.widget.RelativeLayout) bindings[1]
                , (android.widget.ProgressBar) bindings[5]
                , (android.view.View) bindings[2]
        );
        // Slot 0 is the root, which is not in the id table; it is kept here because MenuBinding
        // has no field for it.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the binding tag on the root once it is captured.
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
        // Accepts every id: nothing is stored and true is returned, so callers cannot detect an
        // unknown variable id.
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
            // No bindings depend on data here, so a rebind only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
}

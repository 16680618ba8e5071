/*
 * Binds a layout whose only mapped view is its LinearLayout root and whose only variable is a
 * click listener. The public constructor runs mapBindings to collect that root into slot 0. The
 * private constructor hands the root to ContainerClickBinding, clears its tag and marks the
 * binding dirty. setVariable or setClickListener then stores the listener, and executeBindings
 * only resets the dirty flags, so a rebind changes no view.
 */
package com.solnero.fastidphoto.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ContainerClickBindingImpl extends ContainerClickBinding {

    /**
     * With no included layouts and no id-mapped views (both tables null), mapBindings can reach
     * slot 0 only through the root's binding tag.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts with every bit set, so hasPendingBindings is true from construction until
     * executeBindings first runs; the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ContainerClickBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        // 1 is the size of the array mapBindings returns; its single slot 0 receives the root
        // LinearLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ContainerClickBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // A local field count of 0 means nothing here is observed, so updateRegistration is never
        // used and onFieldChange has no cases.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[0]
        );
        // Removes the binding tag mapBindings matched on, after the view has been captured.
        this.containerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // 2 is the id of the clickListener variable
        if (2 == variableId) {
            // A non-null value that is not a View.OnClickListener throws ClassCastException here;
            // null passes and clears the listener.
            setClickListener((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClickListener(final View.OnClickListener clickListener) {

        // Only stores the listener: no dirty bit is set and no rebind is requested, so no view
        // changes as a result of this call.
        this.clickListener = clickListener;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Zeroing the flags is the whole rebind, which turns hasPendingBindings false after
            // the first pass.
            mDirtyFlags = 0;
        }
    }


    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
        }
        // No field is registered, so any change notification is reported as unhandled.
        return false;
    }
}

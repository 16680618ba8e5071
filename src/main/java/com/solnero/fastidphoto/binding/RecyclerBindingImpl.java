/*
 * Binds a layout whose root is a RecyclerView. With no id map, mapBindings fills a single slot
 * with the root, which becomes the base class's recyclerView field. No variables or observables
 * exist, so executeBindings only clears dirtyFlags.
 */
package com.solnero.fastidphoto.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class RecyclerBindingImpl extends RecyclerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The map is null because the only bound view is the tagged root at slot 0.
        sViewsWithIds = null;
    }

    private long dirtyFlags = -1L;

    public RecyclerBindingImpl(@Nullable DataBindingComponent root, @NonNull View view) {
        this(root, view, mapBindings(root, view, 1, sIncludes, sViewsWithIds));
    }

    private RecyclerBindingImpl(DataBindingComponent root, @NonNull View view,
            @Nullable Object[] bindings) {
        super(root, view, 0, (androidx.recyclerview.widget.RecyclerView) bindings[0]);

        // The root was found by its binding tag, and clearing it frees the tag.
        this.recyclerView.setTag(null);


        setRootTag(view);
        // Marks one pass pending; until it runs, hasPendingBindings returns true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}

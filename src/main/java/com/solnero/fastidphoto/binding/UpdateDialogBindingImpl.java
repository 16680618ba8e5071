/*
 * Maps the update dialog layout into seven slots and passes six of those views to the base class.
 * The LinearLayout root sits at slot 0 and the six views found by id sit at slots 1 to 6. Without
 * variables or observed fields, the binding only tracks whether a pass is pending. invalidateAll
 * sets dirtyFlags to 0x1 and requests a rebind, and executeBindings sets it back to zero.
 */
package com.solnero.fastidphoto.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnero.fastidphoto.R;

public class UpdateDialogBindingImpl extends UpdateDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow layout order, and the constructor reorders them for the base class;
        // for example, the bottom view at slot 6 goes first.
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.version_textview, 2);
        sViewsWithIds.put(R.id.recyclerview, 3);
        sViewsWithIds.put(R.id.later_tip, 4);
        sViewsWithIds.put(R.id.install_now, 5);
        sViewsWithIds.put(R.id.bottom_view, 6);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * All bits are set at first, so the binding is pending even before the constructor calls
     * invalidateAll.
     */
    private long dirtyFlags = -1L;

    public UpdateDialogBindingImpl(@Nullable DataBindingComponent root, @NonNull View view) {
        this(root, view, mapBindings(root, view, 7, sIncludes, sViewsWithIds));
    }

    private UpdateDialogBindingImpl(DataBindingComponent root, @NonNull View view,
            @Nullable Object[] bindings) {
        super(root, view, 0, (android.view.View) bindings[6], (android.widget.LinearLayout) bindings[1],
                (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[4], (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (android.widget.TextView) bindings[2]);

        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tag the mapper used to locate the root.
        this.rootLayout.setTag(null);


        setRootTag(view);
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

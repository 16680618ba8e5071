/*
 * Binds the edit menu layout. The constructor maps the ScrollView root and four views found by id
 * into a five-slot array, passes the layouts and the button to the base class, and runs
 * invalidateAll. The binding declares no variables and no observed fields. As a result,
 * executeBindings only resets dirtyFlags and never writes a view value.
 */
package com.solnero.fastidphoto.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnero.fastidphoto.R;

public class EditMenuBindingImpl extends EditMenuBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 4 must match the casts in the private constructor: slots 1, 2 and 3 are
        // LinearLayouts and slot 4 is the Button.
        sViewsWithIds.put(R.id.ll_beauty_face, 1);
        sViewsWithIds.put(R.id.ll_change_clothes, 2);
        sViewsWithIds.put(R.id.ll_change_background, 3);
        sViewsWithIds.put(R.id.submit_button, 4);
    }

    // views
    @NonNull
    private final ScrollView scrollRoot;

    /**
     * Starts with every bit set, so the binding counts as pending until the first pass;
     * invalidateAll narrows it to 0x1.
     */
    private long dirtyFlags = -1L;

    public EditMenuBindingImpl(@Nullable DataBindingComponent root, @NonNull View view) {
        this(root, view, mapBindings(root, view, 5, sIncludes, sViewsWithIds));
    }

    private EditMenuBindingImpl(DataBindingComponent root, @NonNull View view,
            @Nullable Object[] bindings) {
        super(root, view, 0, (android.widget.LinearLayout) bindings[1], (android.widget.LinearLayout) bindings[2]
                , (android.widget.LinearLayout) bindings[3], (android.widget.Button) bindings[4]);

        this.scrollRoot = (android.widget.ScrollView) bindings[0];
        // The root carried a binding tag during mapping, and clearing it frees the tag.
        this.scrollRoot.setTag(null);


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

/*
 * Maps the face beauty layout into a four-slot array, with the LinearLayout root at slot 0 and the
 * tabs, description and seek bar at slots 1 to 3. It hands those views to the base class in the
 * order description, seek bar, tabs. No variable or observable is bound, so the only state is
 * dirtyFlags. invalidateAll sets that field to 0x1 and executeBindings clears it.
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

public class FaceBeautyBindingImpl extends FaceBeautyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These slot numbers feed the casts in the private constructor, so slot 1 must stay the
        // TabLayout, slot 2 the TextView and slot 3 the seek bar.
        sViewsWithIds.put(R.id.tabLayout, 1);
        sViewsWithIds.put(R.id.description_textview, 2);
        sViewsWithIds.put(R.id.seekBar, 3);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;

    private long dirtyFlags = -1L;

    public FaceBeautyBindingImpl(@Nullable DataBindingComponent root, @NonNull View view) {
        this(root, view, mapBindings(root, view, 4, sIncludes, sViewsWithIds));
    }

    private FaceBeautyBindingImpl(DataBindingComponent root, @NonNull View view,
            @Nullable Object[] bindings) {
        super(root, view, 0, (android.widget.TextView) bindings[2], (com.solnero.fastidphoto.ui.edit.facebeauty.FaceBeautySeekBar) bindings[3]
                , (com.google.android.material.tabs.TabLayout) bindings[1]);

        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);


        setRootTag(view);
        // Queues one initial pass. The pass writes nothing, but hasPendingBindings reports true
        // until it runs.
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

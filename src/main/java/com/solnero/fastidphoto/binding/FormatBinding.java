/*
 * Ties a layout with a LinearLayout root and three id-indexed views to FormatBaseBinding.
 * mapBindings fills a four-slot array whose slot 0 is the root, and the remaining slots go to the
 * base fields. No variable or observable is bound, so the only state is a dirty bit that
 * invalidateAll sets, executeBindings clears and hasPendingBindings reports.
 */
package com.solnero.fastidphoto.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnero.fastidphoto.R;

public class FormatBinding extends FormatBaseBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_format_img, 1);
        sViewsWithIds.put(R.id.tv_origin_format, 2);
        sViewsWithIds.put(R.id.tv_target_format, 3);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public FormatBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FormatBinding(androidx.databinding.DataBindingComponent bindingComponent,
                          android.view.View root,
                          Object[] bindings) {
        // Slot order and parameter order coincide here: slot 1 is the image, slot 2 the
        // tv_origin_format text and slot 3 the tv_target_format text.
        super(bindingComponent, root, 0

                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves the dirty bit set, so hasPendingBindings stays true until the requested rebind
        // runs executeBindings.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id without storing the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}

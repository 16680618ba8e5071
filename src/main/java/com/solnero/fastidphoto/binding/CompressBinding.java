/*
 * Ties a layout with a FrameLayout root and nine id-indexed views to CompressBaseBinding.
 * mapBindings fills a ten-slot array, and the private constructor casts the slots into the base
 * fields. No variables or observables exist, so binding work reduces to setting and clearing one
 * dirty bit between invalidateAll and executeBindings.
 */
package com.solnero.fastidphoto.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnero.fastidphoto.R;

public class CompressBinding extends CompressBaseBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Indexes 1 to 9 name slots in the array built by mapBindings. Adding a view means adding
        // a new index here and raising the size of 10 in the public constructor.
        sViewsWithIds.put(R.id.et_mini_size, 1);
        sViewsWithIds.put(R.id.et_max_size, 2);
        sViewsWithIds.put(R.id.fl_img, 3);
        sViewsWithIds.put(R.id.iv_img_content, 4);
        sViewsWithIds.put(R.id.btn_img_clear, 5);
        sViewsWithIds.put(R.id.tv_add_img, 6);
        sViewsWithIds.put(R.id.tv_img_size, 7);
        sViewsWithIds.put(R.id.btn_compress, 8);
        sViewsWithIds.put(R.id.progress_bar, 9);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    public CompressBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private CompressBinding(androidx.databinding.DataBindingComponent bindingComponent,
                            android.view.View root,
                            Object[] bindings) {
        // Slots follow the base parameter order: slot 8 (btn_compress) becomes btnCompress, slot 2
        // (et_max_size) becomes etMaxSize, and slot 1 (et_mini_size) becomes etMiniSize.
        super(bindingComponent, root, 0

                , (android.widget.TextView) bindings[8]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.EditText) bindings[2]
                , (android.widget.EditText) bindings[1]
                , (android.widget.FrameLayout) bindings[3]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ProgressBar) bindings[9]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]
                );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // setRootTag records this binding on the root view, which is how the library finds an
        // existing binding for that view.
        setRootTag(root);
        invalidateAll();
    }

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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
        // Clearing the flag is the only binding work, since no view here takes a bound value.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

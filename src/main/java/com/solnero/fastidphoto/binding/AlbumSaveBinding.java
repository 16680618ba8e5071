/*
 * Ties a layout with a FrameLayout root and four id-indexed views to AlbumSaveBaseBinding. The
 * public constructor has mapBindings collect the views into a five-slot array, and the private
 * constructor casts those slots into the base fields. The binding has no variables and watches no
 * observables, so its whole state is one dirty-flag word. invalidateAll sets it, executeBindings
 * clears it, and hasPendingBindings reports true in between.
 */
package com.solnero.fastidphoto.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnero.fastidphoto.R;

public class AlbumSaveBinding extends AlbumSaveBaseBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Slot 0 of the bindings array holds the root, so view indexes start at 1 and must stay
        // below the size 5 given to mapBindings.
        sViewsWithIds.put(R.id.tv_target_size, 1);
        sViewsWithIds.put(R.id.iv_img_content, 2);
        sViewsWithIds.put(R.id.btn_album_save, 3);
        sViewsWithIds.put(R.id.progress_bar, 4);
    }

    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    public AlbumSaveBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private AlbumSaveBinding(androidx.databinding.DataBindingComponent bindingComponent,
                             android.view.View root,
                             Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not index order, so slot 3
        // becomes btnAlbumSave and slot 1 becomes tvTargetSize. Swapping these two TextView casts
        // would still compile.
        super(bindingComponent, root, 0

                , (android.widget.TextView) bindings[3]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ProgressBar) bindings[4]
                , (android.widget.TextView) bindings[1]
        );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every variable id and reports true without storing anything.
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

/*
 * Binds a background chooser layout of six colour preview ImageViews under a RelativeLayout root,
 * and accepts a BackgroundViewModel through setVariable. The constructor maps the tree into seven
 * slots, passes the six images to the base class, clears the root tag and calls invalidateAll.
 * executeBindings only resets dirtyFlags, so no view is written from the model.
 */
package com.solnero.fastidphoto.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.ui.edit.background.BackgroundViewModel;

public class FilterPreviewBindingImpl extends FragmentChoseBackgroundBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow layout order, with white at 1 through gray gradual at 6. The base
        // constructor takes the images sorted by id name instead, so the casts read slots 2, 4, 6,
        // 3, 5, 1.
        sViewsWithIds.put(R.id.iv_white, 1);
        sViewsWithIds.put(R.id.iv_blue, 2);
        sViewsWithIds.put(R.id.iv_red, 3);
        sViewsWithIds.put(R.id.iv_blue_gradual, 4);
        sViewsWithIds.put(R.id.iv_red_gradual, 5);
        sViewsWithIds.put(R.id.iv_gray_gradual, 6);
    }

    // views
    @NonNull
    private final RelativeLayout rootLayout;

    private long dirtyFlags = -1L;

    public FilterPreviewBindingImpl(@Nullable DataBindingComponent root, @NonNull View view) {
        this(root, view, mapBindings(root, view, 7, sIncludes, sViewsWithIds));
    }

    private FilterPreviewBindingImpl(DataBindingComponent root, @NonNull View view,
            @Nullable Object[] bindings) {
        super(root, view, 0, (android.widget.ImageView) bindings[2], (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[6], (android.widget.ImageView) bindings[3], (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[1]);

        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);


        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is the full-rebind flag. Only its being non-zero matters, since
            // executeBindings tests no bit.
            dirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id 4 is the layout's bound item
        if (4 == variableId) {
            // A value under id 4 that is not a BackgroundViewModel fails the cast with
            // ClassCastException; any other id returns false.
            setFilterItem((BackgroundViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFilterItem(@Nullable BackgroundViewModel FilterItem) {
        // Assigns the inherited filterItem field only: no dirty bit is set and no rebind is
        // requested.
        this.filterItem = FilterItem;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

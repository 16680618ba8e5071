/*
 * Shows one IDSize in four TextViews under a LinearLayout root: title, print size, pixels and
 * remarks. setVariable or setIdSize stores the value and sets dirty flag 0, while invalidateAll
 * sets flag 1. Both schedule executeBindings, which reads the four getters and writes them through
 * TextViewBindingAdapter.setText. The setters and the binding pass share the flags and change them
 * only under the object's lock.
 */
package com.solnero.fastidphoto.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.model.idsize.IDSize;

/**
 * One ID photo size: title, print size, pixels and remarks from the bound IDSize.
 */
public class IdSizeBinding extends AbstractIdSizeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root and is not listed; every other view is found by its id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 4 are read in this order as the title, size, pixel and remarks text views.
        sViewsWithIds.put(R.id.title_text, 1);
        sViewsWithIds.put(R.id.size_text, 2);
        sViewsWithIds.put(R.id.pixel_text, 3);
        sViewsWithIds.put(R.id.remarks_text, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public IdSizeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the bindings array size, one more than the highest slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private IdSizeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Flag 1 (0x2) marks a full refresh, separate from flag 0 (0x1) set by setIdSize, so
            // the first pass writes the texts even before any IDSize arrives.
            mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 1 is accepted as idSize; other ids give false, and a value that is not an IDSize
        // throws ClassCastException at the cast.
        if (1 == variableId) {
            setIdSize((IDSize) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setIdSize(@Nullable IDSize idSize) {
        this.mIdSize = idSize;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 1 are notified before the rebind is scheduled; a null argument is
        // stored too and later empties all four texts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        IDSize idSize = this.mIdSize;
        String title = null;
        String size = null;
        String pixel = null;
        String remarks = null;
        // Example: after construction the flags are 0x2 and idSize is null, so the getters are
        // skipped, but 0x2 & 0x3 is nonzero and nulls are written. After setIdSize(x) the flags
        // are 0x1 and x's four values are written.
        if ((dirtyFlags & 0x3L) != 0 && idSize != null) {
            title = idSize.getTitle();
            size = idSize.getSize();
            pixel = idSize.getPixel();
            remarks = idSize.getRemarks();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, title);
            TextViewBindingAdapter.setText(this.sizeText, size);
            TextViewBindingAdapter.setText(this.pixelText, pixel);
            TextViewBindingAdapter.setText(this.remarksText, remarks);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): idSize
        flag 1 (0x2L): null
    flag mapping end*/
}

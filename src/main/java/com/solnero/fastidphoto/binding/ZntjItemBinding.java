/*
 * Binds a LinearLayout-rooted layout of seven views found by id, five TextViews and two
 * ImageViews. It maps them into an 8-slot array and passes them, together with the root, to
 * PrintContentBinding's constructor. It binds no variables, so its state is one dirty flag that
 * invalidateAll sets and executeBindings clears.
 */
package com.solnero.fastidphoto.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnero.fastidphoto.R;

public class ZntjItemBinding extends PrintContentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, and the seven ids take slots 1 to 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.head_imageview, 1);
        sViewsWithIds.put(R.id.ivPrintContentZntjMark, 2);
        sViewsWithIds.put(R.id.guige_textview, 3);
        sViewsWithIds.put(R.id.fbl_textview, 4);
        sViewsWithIds.put(R.id.chichun_textview, 5);
        sViewsWithIds.put(R.id.bgcolor_textview, 6);
        sViewsWithIds.put(R.id.count_textview, 7);
    }
    
    /**
     * Every bit is set at start, so hasPendingBindings is true before the first rebind.
     */
    private long mDirtyFlags = -1L;

    public ZntjItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ZntjItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root (slot 0) is the last argument, so the superclass stores it, and the next
        // statement reaches it as rootLayout. The other casts follow the superclass's parameter
        // order: for example, slot 6 (bgcolor_textview) first and slot 2 (ivPrintContentZntjMark)
        // just before the root.
        super(bindingComponent, root, 0
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[0]
            );
        // Clears the root's inflation tag after mapping, before setRootTag attaches this binding
        // to the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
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
        // Stores nothing and returns true for any id.
        boolean variableSet = true;
        return variableSet;
    }


    
    @Override
    protected void executeBindings() {
        // Nothing is bound, so the rebind only marks the binding clean.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

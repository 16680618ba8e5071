/*
 * Holds the eleven views found by id in a LinearLayout-rooted layout: seven TextViews, two
 * ImageViews and two LinearLayouts. All of them come from one mapBindings pass into a 12-slot
 * array. The binding has no variables, so its only runtime state is the dirty flag that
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

public class PrintItemBinding extends PrintItemBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids map to slots 1 to 11, and slot 0 is the root. Slot 9 (line) and slot 3
        // (linearlayout_container) are both cast to LinearLayout below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.head_imageview, 1);
        sViewsWithIds.put(R.id.ivPrintMark, 2);
        sViewsWithIds.put(R.id.linearlayout_container, 3);
        sViewsWithIds.put(R.id.guige_textview, 4);
        sViewsWithIds.put(R.id.print_count, 5);
        sViewsWithIds.put(R.id.fbl_textview, 6);
        sViewsWithIds.put(R.id.chichun_textview, 7);
        sViewsWithIds.put(R.id.bgcolor_textview, 8);
        sViewsWithIds.put(R.id.line, 9);
        sViewsWithIds.put(R.id.count_textview, 10);
        sViewsWithIds.put(R.id.checknow_textview, 11);
    }
    
    // views
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Every bit is set at start, so a new binding counts as pending.
     */
    private long mDirtyFlags = -1L;

    public PrintItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private PrintItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Positional arguments follow the base constructor's order. For example, bgcolor_textview
        // (slot 8) is first and print_count (slot 5) is last.
        super(bindingComponent, root, 0
            , (TextView) bindings[8]
            , (TextView) bindings[11]
            , (TextView) bindings[7]
            , (TextView) bindings[10]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[5]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's inflation tag after mapping; setRootTag then attaches this binding to
        // the root.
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
        // No variable is stored; the result is true for every id.
        boolean variableSet = true;
        return variableSet;
    }


    
    @Override
    protected void executeBindings() {
        // Only resets the flag, so hasPendingBindings returns false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

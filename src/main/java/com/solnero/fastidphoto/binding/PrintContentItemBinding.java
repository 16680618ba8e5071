/*
 * Binds a LinearLayout-rooted layout of twelve views found by id: a CheckBox, four ImageViews and
 * seven TextViews. It maps them once into a 13-slot array and passes them to the base class.
 * Nothing is data-bound: invalidateAll sets a dirty bit and requests a rebind, executeBindings
 * clears it, and hasPendingBindings reports whether that has happened yet.
 */
package com.solnero.fastidphoto.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnero.fastidphoto.R;

public class PrintContentItemBinding extends PrintContentItemBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, so the twelve ids take slots 1 to 12 and mapBindings is sized 13.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.checkbox, 1);
        sViewsWithIds.put(R.id.head_imageview, 2);
        sViewsWithIds.put(R.id.ivPrintContentMark, 3);
        sViewsWithIds.put(R.id.guige_textview, 4);
        sViewsWithIds.put(R.id.fbl_textview, 5);
        sViewsWithIds.put(R.id.chichun_textview, 6);
        sViewsWithIds.put(R.id.bgcolor_textview, 7);
        sViewsWithIds.put(R.id.count_textview, 8);
        sViewsWithIds.put(R.id.cyb_look, 9);
        sViewsWithIds.put(R.id.sub_imageview, 10);
        sViewsWithIds.put(R.id.printcount_textview, 11);
        sViewsWithIds.put(R.id.add_imageview, 12);
    }
    
    // views
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Starts with every bit set, so hasPendingBindings is true before the first rebind.
     */
    private long mDirtyFlags = -1L;

    public PrintContentItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private PrintContentItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments run in the base constructor's order. For example, slot 12 (add_imageview)
        // comes first as an ImageView and slot 1 (checkbox) third as a CheckBox. A wrong index
        // would throw ClassCastException or store the wrong view.
        super(bindingComponent, root, 0
            , (ImageView) bindings[12]
            , (TextView) bindings[7]
            , (CheckBox) bindings[1]
            , (TextView) bindings[6]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (TextView) bindings[11]
            , (ImageView) bindings[10]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's inflation tag once mapping is done, before setRootTag attaches this
        // binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last, so the rebind it requests sees a fully built binding.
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
        // Stores nothing and reports true for any id.
        boolean variableSet = true;
        return variableSet;
    }


    
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

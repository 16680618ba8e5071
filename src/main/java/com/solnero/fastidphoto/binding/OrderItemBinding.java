/*
 * Concrete binding for a LinearLayout-rooted layout of fourteen views found by id. The constructor
 * maps the tree into a 15-slot array, casts each slot to its view type and hands the views to the
 * base class in that class's parameter order. No variables or expressions are bound, so the
 * binding's only state is a dirty flag, which executeBindings clears.
 */
package com.solnero.fastidphoto.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnero.fastidphoto.R;

public class OrderItemBinding extends OrderItemBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers here are the indices the constructor reads. For example, slot 11 (bg_color)
        // becomes the first base-class argument and slot 5 (thumbnail_imageview) the last.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guige_textview, 1);
        sViewsWithIds.put(R.id.statue_textview, 2);
        sViewsWithIds.put(R.id.relativelayout, 3);
        sViewsWithIds.put(R.id.rl_img, 4);
        sViewsWithIds.put(R.id.thumbnail_imageview, 5);
        sViewsWithIds.put(R.id.ivOrderMark, 6);
        sViewsWithIds.put(R.id.fbl_textview, 7);
        sViewsWithIds.put(R.id.count_textview, 8);
        sViewsWithIds.put(R.id.order_price_text, 9);
        sViewsWithIds.put(R.id.price_textview, 10);
        sViewsWithIds.put(R.id.bg_color, 11);
        sViewsWithIds.put(R.id.cancel_order, 12);
        sViewsWithIds.put(R.id.pay_contain, 13);
        sViewsWithIds.put(R.id.pay_order, 14);
    }
    
    // views
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * A value of -1 marks every bit dirty. invalidateAll then sets it to 0x1, and executeBindings
     * sets it to 0.
     */
    private long mDirtyFlags = -1L;

    public OrderItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private OrderItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast order follows the base constructor's parameters, not slot order. Swapping two
        // entries would either store the wrong view in a field or fail the cast at runtime.
        super(bindingComponent, root, 0
            , (TextView) bindings[11]
            , (ImageView) bindings[12]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            , (TextView) bindings[1]
            , (ImageView) bindings[6]
            , (TextView) bindings[9]
            , (LinearLayout) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[10]
            , (RelativeLayout) bindings[3]
            , (RelativeLayout) bindings[4]
            , (TextView) bindings[2]
            , (ImageView) bindings[5]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's inflation tag after mapping; setRootTag then attaches this binding to
        // the root view.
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
        // There are no variables, yet any id is reported as set.
        boolean variableSet = true;
        return variableSet;
    }


    
    @Override
    protected void executeBindings() {
        // There is nothing to write to the views, so a rebind only marks the binding clean.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

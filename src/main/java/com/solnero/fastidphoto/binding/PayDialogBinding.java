/*
 * Finds the twenty child views of the A/B test pay layout and passes them in slot order to the
 * AbTestPayBinding constructor, keeping slot 0 as a RelativeLayout root. The views include a
 * scroll view, two images, two RecyclerView lists, two radio buttons, three check boxes with price
 * texts, an edit text, several button texts and a mask view. mapBindings fills a 21-slot array
 * from the inflated tree, and the private constructor casts each slot. No variable or field is
 * bound, so a bind only clears the dirty flag.
 */
package com.solnero.fastidphoto.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnero.fastidphoto.R;

/**
 * Views of the A/B test pay page; nothing is bound to data.
 */
public class PayDialogBinding extends AbTestPayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root and is not listed; every other view is found by its id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each number is both the slot the id is stored in and the index the private constructor
        // casts. The numbers run from 1 to 20 with no gaps. Adding a view therefore means a new
        // slot, a new cast at the matching position and a larger array size.
        sViewsWithIds.put(R.id.scroll_view, 1);
        sViewsWithIds.put(R.id.photo_image, 2);
        sViewsWithIds.put(R.id.mark_view, 3);
        sViewsWithIds.put(R.id.info_list, 4);
        sViewsWithIds.put(R.id.bg_list, 5);
        sViewsWithIds.put(R.id.vip_limit_text, 6);
        sViewsWithIds.put(R.id.jpg_check, 7);
        sViewsWithIds.put(R.id.png_check, 8);
        sViewsWithIds.put(R.id.compress_check, 9);
        sViewsWithIds.put(R.id.compress_layout, 10);
        sViewsWithIds.put(R.id.compress_edit, 11);
        sViewsWithIds.put(R.id.dressing_check, 12);
        sViewsWithIds.put(R.id.dress_price_text, 13);
        sViewsWithIds.put(R.id.multi_bg_check, 14);
        sViewsWithIds.put(R.id.multi_bg_price_text, 15);
        sViewsWithIds.put(R.id.total_price_text, 16);
        sViewsWithIds.put(R.id.wechat_pay_button, 17);
        sViewsWithIds.put(R.id.alipay_button, 18);
        sViewsWithIds.put(R.id.pay_button, 19);
        sViewsWithIds.put(R.id.mask_view, 20);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public PayDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the bindings array size, one more than the highest slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private PayDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 7 and 8 are cast to RadioButton, and slots 9, 12 and 14 to CheckBox. If the
        // layout's view at one of those ids has another type, construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ScrollView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.EditText) bindings[11]
            , (android.widget.CheckBox) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.CheckBox) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.view.View) bindings[20]
            );
        // The root must be a RelativeLayout for this cast to succeed.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every variable id, so nothing set through setVariable reaches the
        // views.
        return false;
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
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Binds an OrderListResp.OrderInfo to a LinearLayout-rooted layout, writing its order number and
 * status text into two TextViews. setOrderInfo, or setVariable with id 3, stores the object, sets
 * dirty bit 0 and requests a rebind. executeBindings later copies and clears the flags under the
 * lock and, if bit 0 or bit 1 was set, reads both strings and pushes them to the views. The other
 * nine views are only found by id and handed to the base class.
 */
package com.solnero.fastidphoto.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.model.http.lp.bean.OrderListResp;

public class OrderInfoBinding extends OrderInfoBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids take slots 3 to 11. Slots 1 and 2 are not in this map, yet the constructor reads
        // them as the order-number and status TextViews. That makes 12 slots: the root, two bound
        // views and nine views found by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn, 3);
        sViewsWithIds.put(R.id.tv_gg, 4);
        sViewsWithIds.put(R.id.tv_gg_info, 5);
        sViewsWithIds.put(R.id.tv_no, 6);
        sViewsWithIds.put(R.id.tv_date, 7);
        sViewsWithIds.put(R.id.tv_date_info, 8);
        sViewsWithIds.put(R.id.tv_price, 9);
        sViewsWithIds.put(R.id.tv_price_info, 10);
        sViewsWithIds.put(R.id.v_line, 11);
    }
    
    // views
    @NonNull
    private final LinearLayout rootLayout;
    // bit 0: order info changed, bit 1: full rebind requested
    private long mDirtyFlags = -1L;

    public OrderInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private OrderInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[3]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[2]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[1]
            , (View) bindings[11]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The tags on the two bound TextViews are cleared once mapping has used them, in the same
        // way as the root's tag.
        this.orderNoText.setTag(null);
        this.statusTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the flags with bit 1 rather than OR-ing it in. A pending bit 0 is dropped,
            // but executeBindings treats either bit as a reason to refresh both texts, so the
            // result is the same.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 is the order-info variable, the same id that setOrderInfo sends to
        // notifyPropertyChanged. Any other id returns false, so the caller learns the variable was
        // not taken.
        if (3 == variableId) {
            setOrderInfo((OrderListResp.OrderInfo) variable);
            variableSet= true;
        }
        else {
            variableSet = false;
        }

        return variableSet;
    }


    /**
     * Accepts null, in which case the next rebind writes null to both texts. Example: a fresh
     * binding has flags 0x2; this call makes them 0x3, and the rebind sees 0x3 & 0x3 != 0 and
     * writes both strings.
     */
    public void setOrderInfo(@Nullable OrderListResp.OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock. A setOrderInfo call arriving during the
        // rebind then sets a fresh bit instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String orderInfoOrderno = null;
        // Reads the field once into a local so both getters use the same object even if
        // setOrderInfo runs meanwhile.
        com.solnero.fastidphoto.model.http.lp.bean.OrderListResp.OrderInfo orderInfo = this.orderInfo;
        java.lang.String orderInfoStatusText = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null order leaves both strings null, and both views are then set to null text.
            if (orderInfo != null) {
                orderInfoOrderno = orderInfo.getOrderno();
                orderInfoStatusText = orderInfo.getStatusText();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.orderNoText, orderInfoOrderno);
            TextViewBindingAdapter.setText(this.statusTextView, orderInfoStatusText);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

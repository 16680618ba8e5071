/*
 * Finds the six child views of the checkout dialog and passes the view model's weixinPayAction and
 * aliPayAction to RxClicks.bindClick together with the WeChat and Alipay pay row layouts.
 * setViewModel, reached directly or through setVariable, stores the model and raises flag 0x1.
 * invalidateAll raises flag 0x2, and both methods request a rebind. executeBindings then takes and
 * clears the flags under the lock and, if either flag was set, binds both rows again.
 */
package com.solnero.fastidphoto.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.base.ui.throttle.ClickGuard;
import com.solnero.fastidphoto.base.ui.throttle.rx.RxClicks;

/**
 * Checkout dialog: the two pay rows run the view model's pay actions.
 */
public class PayDialogBinding2 extends ImagePreviewBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root and is not listed; every other view is found by its id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.line_view_two, 1);
        sViewsWithIds.put(R.id.wechat_pay_layout, 2);
        sViewsWithIds.put(R.id.image_view_five, 3);
        sViewsWithIds.put(R.id.alipay_layout, 4);
        sViewsWithIds.put(R.id.image_view_two, 5);
        sViewsWithIds.put(R.id.submit_button, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public PayDialogBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the bindings array size, one more than the highest slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PayDialogBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Uses 0x2 so a full invalidation stays distinct from a model change on 0x1.
            // executeBindings tests both flags with mask 0x3.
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
        // Only id 4 is accepted and routed to setViewModel, and any other id returns false. A
        // value that is not a CheckoutViewModel makes the cast throw ClassCastException.
        if (4 == variableId) {
            setViewModel((com.solnero.fastidphoto.ui.preview.CheckoutViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.solnero.fastidphoto.ui.preview.CheckoutViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // The OR keeps a pending 0x2 from invalidateAll, so an invalidation and a model change
            // raised before the next pass are served by that one pass.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 4, the same id that setVariable accepts.
        notifyPropertyChanged(4);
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
        com.solnero.fastidphoto.ui.preview.CheckoutViewModel viewModel = this.viewModel;
        ClickGuard weixinPayAction = null;
        ClickGuard aliPayAction = null;
        // With a null model both actions stay null and are still passed to bindClick below.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            weixinPayAction = viewModel.weixinPayAction;
            aliPayAction = viewModel.aliPayAction;
        }
        // Right after construction the flags are 0x2, and 0x2 & 0x3 is 2, so both rows are bound
        // even before any model is set. After setViewModel alone the flags are 0x1, and 0x1 & 0x3
        // is 1, which also rebinds both rows.
        if ((dirtyFlags & 0x3L) != 0) {
            RxClicks.bindClick(this.wechatPayLayout, weixinPayAction, false, 0);
            RxClicks.bindClick(this.alipayLayout, aliPayAction, false, 0);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}

/*
 * Binds a dialog layout with price cards and payment choices. The constructor maps a
 * RelativeLayout root and nineteen views found by id into a twenty-slot array. It then passes
 * those views to the base class, among them three PriceCard views, a PayRadioGroup with two
 * PayRadioWrapper views, a pay Button and an agreement CheckBox. No variables are declared and no
 * fields are observed. dirtyFlags therefore only marks whether a pass is pending, and
 * executeBindings writes no view.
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

public class VipPurchaseBindingImpl extends VipStayDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow layout order, from the close button at 1 to the last text link at
        // 19. They must agree with the casts in the private constructor.
        sViewsWithIds.put(R.id.close_btn, 1);
        sViewsWithIds.put(R.id.bg_hycztc, 2);
        sViewsWithIds.put(R.id.vip_right_line, 3);
        sViewsWithIds.put(R.id.vip_rights, 4);
        sViewsWithIds.put(R.id.text_1, 5);
        sViewsWithIds.put(R.id.text_2, 6);
        sViewsWithIds.put(R.id.price_layout, 7);
        sViewsWithIds.put(R.id.card_price1, 8);
        sViewsWithIds.put(R.id.card_price3, 9);
        sViewsWithIds.put(R.id.card_price12, 10);
        sViewsWithIds.put(R.id.pay_group, 11);
        sViewsWithIds.put(R.id.wechat_pay_wrapper, 12);
        sViewsWithIds.put(R.id.icon_wechat_pay, 13);
        sViewsWithIds.put(R.id.alipay_wrapper, 14);
        sViewsWithIds.put(R.id.icon_alipay, 15);
        sViewsWithIds.put(R.id.pay_button, 16);
        sViewsWithIds.put(R.id.agreement_checkbox, 17);
        sViewsWithIds.put(R.id.user_agreement_btn, 18);
        sViewsWithIds.put(R.id.privacy_policy_btn, 19);
    }

    // views
    @NonNull
    private final RelativeLayout rootLayout;

    private long dirtyFlags = -1L;

    public VipPurchaseBindingImpl(@Nullable DataBindingComponent root, @NonNull View view) {
        // Twenty slots: the root at 0 plus the nineteen mapped ids.
        this(root, view, mapBindings(root, view, 20, sIncludes, sViewsWithIds));
    }

    private VipPurchaseBindingImpl(DataBindingComponent root, @NonNull View view,
            @Nullable Object[] bindings) {
        // Views go to the base class sorted by id name, not by slot. So card_price1 at slot 8 is
        // followed by card_price12 at slot 10 and then card_price3 at slot 9, because string order
        // puts 12 before 3.
        super(root, view, 0, (android.widget.CheckBox) bindings[17], (com.solnero.fastidphoto.widget.PayRadioWrapper) bindings[14]
                , (android.widget.ImageView) bindings[2], (com.solnero.fastidphoto.widget.PriceCard) bindings[8],
                (com.solnero.fastidphoto.widget.PriceCard) bindings[10], (com.solnero.fastidphoto.widget.PriceCard) bindings[9], (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[15], (android.widget.ImageView) bindings[13], (android.widget.Button) bindings[16]
                , (com.solnero.fastidphoto.widget.PayRadioGroup) bindings[11], (android.widget.LinearLayout) bindings[7], (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[18]
                , (android.view.View) bindings[3], (android.widget.TextView) bindings[4], (com.solnero.fastidphoto.widget.PayRadioWrapper) bindings[12]
        );

        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);


        setRootTag(view);
        // Queues a first pass, which writes nothing but clears the pending state that
        // hasPendingBindings reports.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole pass, since no view here reads a variable.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}

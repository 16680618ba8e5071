/*
 * Binds the order-detail layout to a PrintOrderViewModel and keeps progressBar's visibility in
 * step with the model's observable loading flag. The dirty bits are 0x1 for a loading change, 0x2
 * for a new view model and 0x4 for invalidate-all. setViewModel and onFieldChange set these bits
 * and request a rebind, and executeBindings copies and clears them under the lock, reads
 * getLoading(), registers it as local field 0, and applies VISIBLE or GONE. That registration is
 * what routes later loading changes back into onFieldChange, so executeBindings must run at least
 * once after a view model is set.
 */
package com.solnero.fastidphoto.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.ui.print.PrintOrderViewModel;

public class OrderDetailBindingImpl extends OrderDetailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The ids map to slots 2 to 28. Slots 0 (root) and 1 (progressBar) are missing from this
        // table because mapBindings finds them by binding tag.
        sViewsWithIds.put(R.id.statue_imageview, 2);
        sViewsWithIds.put(R.id.pay_state, 3);
        sViewsWithIds.put(R.id.line__ver, 4);
        sViewsWithIds.put(R.id.black_view, 5);
        sViewsWithIds.put(R.id.zfje_textview, 6);
        sViewsWithIds.put(R.id.circle_receive_textview, 7);
        sViewsWithIds.put(R.id.name_tel_textview, 8);
        sViewsWithIds.put(R.id.address_detail_textview, 9);
        sViewsWithIds.put(R.id.receive_contain, 10);
        sViewsWithIds.put(R.id.circle_send_textview, 11);
        sViewsWithIds.put(R.id.send_name_textview, 12);
        sViewsWithIds.put(R.id.search_pakage, 13);
        sViewsWithIds.put(R.id.linearlayout_container, 14);
        sViewsWithIds.put(R.id.wuliu_linearlayout, 15);
        sViewsWithIds.put(R.id.send_state_textview, 16);
        sViewsWithIds.put(R.id.orderno_linearlayout, 17);
        sViewsWithIds.put(R.id.package_no_textview, 18);
        sViewsWithIds.put(R.id.commit_buttom, 19);
        sViewsWithIds.put(R.id.black_view2, 20);
        sViewsWithIds.put(R.id.price_total_textview, 21);
        sViewsWithIds.put(R.id.recyclerView, 22);
        sViewsWithIds.put(R.id.black_view3, 23);
        sViewsWithIds.put(R.id.pay_way, 24);
        sViewsWithIds.put(R.id.order_no, 25);
        sViewsWithIds.put(R.id.buy_time, 26);
        sViewsWithIds.put(R.id.online_service, 27);
        sViewsWithIds.put(R.id.pay_button, 28);
    }

    // views
    private final RelativeLayout rootLayout;
    /**
     * All bits set until invalidateAll in the constructor sets 0x4, so a first rebind always runs
     * the loading block.
     */
    private long mDirtyFlags = -1L;

    public OrderDetailBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        // 29 slots: 27 id-mapped views plus the root in 0 and the tagged progressBar in 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }

    private OrderDetailBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // 1 local field is reserved for the ObservableBoolean registered in executeBindings under
        // id 0.
        super(bindingComponent, root, 1
                , (android.widget.TextView) bindings[9]
                , (android.view.View) bindings[5]
                , (android.view.View) bindings[20]
                , (android.view.View) bindings[23]
                , (android.widget.TextView) bindings[26]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[11]
                , (android.widget.Button) bindings[19]
                , (android.view.View) bindings[4]
                , (android.widget.LinearLayout) bindings[14]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[27]
                , (android.widget.TextView) bindings[25]
                , (android.widget.LinearLayout) bindings[17]
                , (android.widget.TextView) bindings[18]
                , (android.widget.Button) bindings[28]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[24]
                , (android.widget.ProgressBar) bindings[1]
                , (android.widget.TextView) bindings[21]
                , (android.widget.LinearLayout) bindings[10]
                , (androidx.recyclerview.widget.RecyclerView) bindings[22]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[16]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.LinearLayout) bindings[15]
                , (android.widget.TextView) bindings[6]
        );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // progressBar carries a binding tag because an expression drives it; clearing it after
        // mapping leaves only the root tagged, through setRootTag.
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 lies inside the 0x7 mask, so the next executeBindings reapplies visibility even
            // if no view model is set.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        // 4 is the id of the viewModel variable
        if (4 == variableId) {
            setViewModel((PrintOrderViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(final PrintOrderViewModel viewModel) {
        // The field is assigned before the bit is set, so the rebind this requests reads the new
        // model.
        this.viewModel = viewModel;
        synchronized (this) {
            // OR-ing keeps any pending 0x1 or 0x4 bit; for example, a pending 0x4 becomes 0x6.
            mDirtyFlags |= 0x2L;
        }
        // Tells property-change callbacks on this binding that variable id 4 changed.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the loading flag registered by updateRegistration(0, ...) in
                // executeBindings.
                return onChangeViewModelState((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelState(final ObservableBoolean ViewModelState, final int fieldId) {
        // 0 stands for a change of any property
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            // Returning true tells ViewDataBinding the change matters, which leads it to schedule
            // executeBindings; other field ids return false and trigger nothing.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copy and clear happen together under the lock, so a bit set by another thread during
            // the rest of this pass is kept for the next rebind instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PrintOrderViewModel viewModel = this.viewModel;

        // 0 equals View.VISIBLE, but it is only applied under the same 0x7 test that overwrites it
        // first.
        int viewModelStateLoadingViewVISIBLEViewGONE = 0;
        ObservableBoolean viewModelState = null;

        // True for any of the three bits. Trace: after construction and setViewModel the flags are
        // 0x6; a later loading change alone gives 0x1. Both pass this test and refresh the
        // visibility.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelState = viewModel.getLoading();
                }
                // Re-registers field 0 on every pass, so a replaced model's old flag stops
                // reporting changes; passing null when there is no model drops the listener.
                updateRegistration(0, viewModelState);


                // Defaults to false when there is no model or no flag, which makes the bar GONE
                // below.
                boolean viewModelStateLoading = false;
                if (viewModelState != null) {
                    // read viewModel.loading.get()
                    viewModelStateLoading = viewModelState.get();
                }
                if ((dirtyFlags & 0x7L) != 0) {
                    if (viewModelStateLoading) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                // viewModel.loading.get() ? View.VISIBLE : View.GONE
                viewModelStateLoadingViewVISIBLEViewGONE = viewModelStateLoading ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs under the same mask as the block above, so the value applied here was always
            // just computed.
            this.progressBar.setVisibility(viewModelStateLoadingViewVISIBLEViewGONE);
        }
    }
}

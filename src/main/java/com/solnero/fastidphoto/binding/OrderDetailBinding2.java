/*
 * Ties a layout with a RelativeLayout root to OrderDetailBaseBinding and drives the progress bar
 * from the OrderPayViewModel's loading flag. Setting the view model, or a change of that
 * ObservableBoolean, ORs a bit into mDirtyFlags and requests a rebind. executeBindings takes and
 * clears the bits under the lock, observes the current flag, and shows the bar only while the flag
 * is true.
 */
package com.solnero.fastidphoto.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnero.fastidphoto.R;

public class OrderDetailBinding2 extends OrderDetailBaseBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // No id maps to index 1. Slot 1 is the progress bar, which the constructor reads from the
        // array. Indexes run up to 20, one below the array size 21.
        sViewsWithIds.put(R.id.statue_imageview, 2);
        sViewsWithIds.put(R.id.ddzt_textview, 3);
        sViewsWithIds.put(R.id.black_view, 4);
        sViewsWithIds.put(R.id.zfje_textview_description, 5);
        sViewsWithIds.put(R.id.zfje_textview, 6);
        sViewsWithIds.put(R.id.photo_imageview, 7);
        sViewsWithIds.put(R.id.ivEpDetailMark, 8);
        sViewsWithIds.put(R.id.guige_textview, 9);
        sViewsWithIds.put(R.id.xschicun_textview, 10);
        sViewsWithIds.put(R.id.cychicun_textview, 11);
        sViewsWithIds.put(R.id.bg_color, 12);
        sViewsWithIds.put(R.id.black_view2, 13);
        sViewsWithIds.put(R.id.ddbh_description, 14);
        sViewsWithIds.put(R.id.ddbh_textview, 15);
        sViewsWithIds.put(R.id.gmsj_textview, 16);
        sViewsWithIds.put(R.id.online_service, 17);
        sViewsWithIds.put(R.id.rl_vip_discount, 18);
        sViewsWithIds.put(R.id.btn_continue_print, 19);
        sViewsWithIds.put(R.id.pay_button, 20);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public OrderDetailBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private OrderDetailBinding2(androidx.databinding.DataBindingComponent bindingComponent,
                                android.view.View root,
                                Object[] bindings) {
        // Slots follow the base parameter order, not index order: slot 12 (bg_color) becomes
        // bgColor, slot 4 (black_view) becomes blackView, and slot 1 becomes progressBar. One
        // local field is reserved for the loading flag.
        super(bindingComponent, root, 1

                , (android.widget.TextView) bindings[12]
                , (android.view.View) bindings[4]
                , (android.view.View) bindings[13]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[9]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[20]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ProgressBar) bindings[1]
                , (android.widget.RelativeLayout) bindings[18]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[5]
                );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        // The first pass runs with only the full-rebind bit, so with no view model yet the bar
        // starts GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // Id 4 must equal the id passed to notifyPropertyChanged below. Other ids return false and
        // change nothing.
        if (4 == variableId) {
            setViewModel((com.solnero.fastidphoto.ui.OrderPayViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    public void setViewModel(@Nullable com.solnero.fastidphoto.ui.OrderPayViewModel ViewModel) {
        // Stores the view model without touching its loading flag. The flag is fetched and watched
        // in the next executeBindings.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVisibilityFlag((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVisibilityFlag(androidx.databinding.ObservableBoolean ObservableVisibility, int fieldId) {
        // Field id 0 is the only change accepted. Returning true lets the base class schedule the
        // rebind that applies it.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under one lock keeps a change that arrives mid-pass from being
            // lost, because it sets new bits and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean visibilityFlag = null;
        com.solnero.fastidphoto.ui.OrderPayViewModel viewModel = this.viewModel;
        int viewModelLoaderViewVisible = 0;
        boolean viewModelLoaderViewIsVisible = false;

        // Any of bits 0x1, 0x2 or 0x4 leads here. For example, a lone flag change gives 0x1 & 0x7
        // = 1.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    visibilityFlag = viewModel.getLoading();
                }
                // Registering null drops the listener on an earlier flag, so a replaced view model
                // stops causing rebinds.
                updateRegistration(0, visibilityFlag);


                if (visibilityFlag != null) {
                    viewModelLoaderViewIsVisible = visibilityFlag.get();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelLoaderViewIsVisible) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


            // True shows the bar. False, a missing view model or a missing flag gives GONE, for
            // example after setViewModel(null).
            viewModelLoaderViewVisible = ((viewModelLoaderViewIsVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.progressBar.setVisibility(viewModelLoaderViewVisible);
        }
    }
    // dirty flags: 0x1 loading flag changed, 0x2 view model set, 0x4 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

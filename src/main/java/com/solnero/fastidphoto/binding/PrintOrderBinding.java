/*
 * Ties a layout with a RelativeLayout root and seventeen indexed views to PrintItemBindingBase,
 * and drives the progress bar from the PrintPresenter's loading flag. Handing in the presenter, or
 * a change of its ObservableBoolean, ORs a bit into mDirtyFlags and requests a rebind.
 * executeBindings takes and clears the bits under the lock, observes the current flag, and sets
 * the bar VISIBLE while the flag is true and GONE otherwise.
 */
package com.solnero.fastidphoto.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnero.fastidphoto.R;

public class PrintOrderBinding extends PrintItemBindingBase {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Index 1 is left out because slot 1 holds the progress bar. The ids here use indexes 2 to
        // 17, all below the array size 18.
        sViewsWithIds.put(R.id.bottom_linearlayout, 2);
        sViewsWithIds.put(R.id.discount_tip, 3);
        sViewsWithIds.put(R.id.cutdown_string, 4);
        sViewsWithIds.put(R.id.all_select, 5);
        sViewsWithIds.put(R.id.yh_contain, 6);
        sViewsWithIds.put(R.id.discountsPrice_textview, 7);
        sViewsWithIds.put(R.id.totalPrice_textview, 8);
        sViewsWithIds.put(R.id.pay_linearlayout, 9);
        sViewsWithIds.put(R.id.address_empty_textview, 10);
        sViewsWithIds.put(R.id.default_address_relativelayout, 11);
        sViewsWithIds.put(R.id.default_address_relativelayout2, 12);
        sViewsWithIds.put(R.id.default_address_textview, 13);
        sViewsWithIds.put(R.id.default_address_imageview, 14);
        sViewsWithIds.put(R.id.name_phone_textview, 15);
        sViewsWithIds.put(R.id.address_detail_textview, 16);
        sViewsWithIds.put(R.id.recyclerView_print, 17);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public PrintOrderBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private PrintOrderBinding(androidx.databinding.DataBindingComponent bindingComponent,
                              android.view.View root,
                              Object[] bindings) {
        // Casts follow the base constructor's parameter order: slot 16 (address_detail_textview)
        // comes first, slot 10 next, and slot 1 is the progress bar. One local field is kept for
        // the loading flag.
        super(bindingComponent, root, 1

                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[10]
                , (android.widget.CheckBox) bindings[5]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (android.widget.ImageView) bindings[14]
                , (android.widget.RelativeLayout) bindings[11]
                , (android.widget.RelativeLayout) bindings[12]
                , (android.widget.TextView) bindings[13]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[15]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.ProgressBar) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[17]
                , (android.widget.TextView) bindings[8]
                , (android.widget.LinearLayout) bindings[6]
                );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        // Starts with just the full-rebind bit 0x4, so the first pass hides the bar while no
        // presenter is set.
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
        // Variable id 4 is the only one accepted, and setViewModel notifies under that same id.
        if (4 == variableId) {
            setViewModel((com.solnero.fastidphoto.ui.print.PrintPresenter) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    /**
     * Writes the presenter into the inherited viewModel field. Its loading flag is read and
     * observed in the next executeBindings, not here.
     */
    public void setViewModel(@Nullable com.solnero.fastidphoto.ui.print.PrintPresenter ViewModel) {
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
        // A change with field id 0 sets bit 0x1 and returns true, so the base class schedules a
        // rebind. Any other id is ignored.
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
            // Copying and clearing in one locked step means bits set by a change during this pass
            // survive for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean visibilityFlag = null;
        com.solnero.fastidphoto.ui.print.PrintPresenter viewModel = this.viewModel;
        int viewModelLoaderViewVisible = 0;
        boolean viewModelLoaderViewIsVisible = false;

        // For example, after setViewModel alone the bits are 0x2, and 0x2 & 0x7 = 2, so the flag
        // is re-read and the bar updated.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    visibilityFlag = viewModel.getLoading();
                }
                // Called even with a null flag, which removes the listener from a previous
                // presenter's flag.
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


            viewModelLoaderViewVisible = ((viewModelLoaderViewIsVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The progress bar is the only view this binding writes to.
            this.progressBar.setVisibility(viewModelLoaderViewVisible);
        }
    }
    // dirty flags: 0x1 loading flag changed, 0x2 view model set, 0x4 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

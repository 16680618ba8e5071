/*
 * Binds a photo-preview layout to a PreviewViewModel. It hides or shows previewPdImageView from
 * the model's observable loading flag, and hands the print button and the model's saveCommand2 to
 * RxClicks.bindClick. The dirty bits are 0x1 for a loading change, 0x2 for a new view model and
 * 0x4 for invalidate-all. A loading change refreshes only the visibility, while a new model or
 * invalidate-all also rebinds the click. executeBindings registers the loading flag as local field
 * 0, so changes to it come back through onFieldChange.
 */
package com.solnero.fastidphoto.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.base.ui.throttle.rx.RxClicks;
import com.solnero.fastidphoto.ui.preview.PreviewViewModel;

public class PreviewBindingImpl extends ActivityPreviewNewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The ids cover slots 3 to 14; slots 1 and 2 are found by binding tag, and slot 0 holds
        // the root.
        sViewsWithIds.put(R.id.preview_imageview, 3);
        sViewsWithIds.put(R.id.ivPreviewMark1, 4);
        sViewsWithIds.put(R.id.preview_pd_imageview, 5);
        sViewsWithIds.put(R.id.ivPreviewMark2, 6);
        sViewsWithIds.put(R.id.radio_button1, 7);
        sViewsWithIds.put(R.id.radio_button2, 8);
        sViewsWithIds.put(R.id.radio_button3, 9);
        sViewsWithIds.put(R.id.radio_button4, 10);
        sViewsWithIds.put(R.id.radio_button5, 11);
        sViewsWithIds.put(R.id.radio_button6, 12);
        sViewsWithIds.put(R.id.radio_button7, 13);
        sViewsWithIds.put(R.id.btn_print, 14);
    }

    // views
    private final FrameLayout rootLayout;
    /**
     * All bits set until the constructor's invalidateAll leaves only 4 (0x4).
     */
    private long mDirtyFlags = -1L;

    public PreviewBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        // 15 slots: 12 id-mapped views, 2 tagged views and the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private PreviewBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // 1 local field is reserved for the loading ObservableBoolean.
        super(bindingComponent, root, 1
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[1]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ProgressBar) bindings[2]
                , (android.widget.RadioButton) bindings[7]
                , (android.widget.RadioButton) bindings[8]
                , (android.widget.RadioButton) bindings[9]
                , (android.widget.RadioButton) bindings[10]
                , (android.widget.RadioButton) bindings[11]
                , (android.widget.RadioButton) bindings[12]
                , (android.widget.RadioButton) bindings[13]
        );
        // btnPrint and previewPdImageView get their tags cleared because expressions bind them.
        this.btnPrint.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.previewPdImageView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 equals 0x4, which satisfies both the 0x6 and 0x7 masks, so a full rebind reapplies
            // both the click and the visibility.
            mDirtyFlags = 4L;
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
            setViewModel((PreviewViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(final PreviewViewModel viewModel) {
        // Stored before the dirty bit is set, so the requested rebind sees the new model.
        this.viewModel = viewModel;
        synchronized (this) {
            // Sets bit 0x2, which matches both masks in executeBindings, so the click command and
            // the visibility are both refreshed.
            mDirtyFlags |= 0x2L;
        }
        // Reports variable id 4 to property-change callbacks on this binding.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0:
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
            // True makes ViewDataBinding schedule a rebind; the 0x1 bit then refreshes only the
            // visibility.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Read and reset together under the lock, so concurrent bit sets are either seen now
            // or left for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PreviewViewModel viewModel = this.viewModel;

        int viewModelStateLoadingViewVISIBLEViewGONE = 0;
        ObservableBoolean viewModelState = null;

        if ((dirtyFlags & 0x7L) != 0) {



            if (viewModel != null) {
                // read viewModel.loading
                viewModelState = viewModel.getLoading();
            }
            // Re-registering each pass moves the listener to the current model's flag; null
            // removes it.
            updateRegistration(0, viewModelState);


            // Without a model or a flag this stays false, so previewPdImageView becomes GONE.
            boolean viewModelStateLoading = false;
            if (viewModelState != null) {
                // read viewModel.loading.get()
                viewModelStateLoading = viewModelState.get();
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (viewModelStateLoading) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }


            // viewModel.loading.get() ? View.VISIBLE : View.GONE
            viewModelStateLoadingViewVISIBLEViewGONE = viewModelStateLoading ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // 0x6 excludes the loading bit. Trace: flags 0x1 skip this call, while 0x2 or 0x4 rebind
        // the click, with null when no model is set.
        if ((dirtyFlags & 0x6L) != 0) {

            RxClicks.bindClick(this.btnPrint, (viewModel != null) ? viewModel.saveCommand2 : null, false, 0);
        }
        // Same 0x7 mask as the block that computed the visibility, so the value is always fresh
        // when applied.
        if ((dirtyFlags & 0x7L) != 0) {

            this.previewPdImageView.setVisibility(viewModelStateLoadingViewVISIBLEViewGONE);
        }
    }
}

/*
 * Binds the search layout to a SearchViewModel and keeps progressBar visible only while the
 * model's observable loading flag is true. The dirty bits are 0x1 for a loading change, 0x2 for a
 * new view model and 0x4 for invalidate-all. setViewModel and onFieldChange set these bits and
 * request a rebind. executeBindings copies and clears the bits, reads getLoading(), registers it
 * as local field 0 so later changes reach onFieldChange, and applies VISIBLE or GONE.
 */
package com.solnero.fastidphoto.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.ui.search.SearchViewModel;

public class SearchBindingImpl extends SearchBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 20 come from ids; slot 0 (root) and slot 1 (progressBar) are found by binding
        // tag.
        sViewsWithIds.put(R.id.status_view, 2);
        sViewsWithIds.put(R.id.back, 3);
        sViewsWithIds.put(R.id.relativelayout_container, 4);
        sViewsWithIds.put(R.id.search_icon, 5);
        sViewsWithIds.put(R.id.search_edittext, 6);
        sViewsWithIds.put(R.id.search_cancel, 7);
        sViewsWithIds.put(R.id.help, 8);
        sViewsWithIds.put(R.id.history_and_hot_contain, 9);
        sViewsWithIds.put(R.id.history_contain, 10);
        sViewsWithIds.put(R.id.iv_remove, 11);
        sViewsWithIds.put(R.id.recyclerview_history, 12);
        sViewsWithIds.put(R.id.hot_contain, 13);
        sViewsWithIds.put(R.id.recyclerview_hot, 14);
        sViewsWithIds.put(R.id.search_result_recycleview, 15);
        sViewsWithIds.put(R.id.empty_linearlayout, 16);
        sViewsWithIds.put(R.id.container, 17);
        sViewsWithIds.put(R.id.title_textview, 18);
        sViewsWithIds.put(R.id.title_textview2, 19);
        sViewsWithIds.put(R.id.right_icon, 20);
    }

    // views
    private final RelativeLayout rootLayout;
    /**
     * All bits set until the constructor's invalidateAll leaves 0x4.
     */
    private long mDirtyFlags = -1L;

    public SearchBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        // 21 slots: 19 id-mapped views, the tagged progressBar and the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private SearchBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // 1 local field, for the loading ObservableBoolean registered in executeBindings.
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[3]
                , (android.widget.RelativeLayout) bindings[17]
                , (android.widget.FrameLayout) bindings[16]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.LinearLayout) bindings[13]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.ProgressBar) bindings[1]
                , (com.solnero.fastidphoto.ui.view.MaxHeightRecyclerView) bindings[12]
                , (androidx.recyclerview.widget.RecyclerView) bindings[14]
                , (android.widget.RelativeLayout) bindings[4]
                , (android.widget.ImageView) bindings[20]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.EditText) bindings[6]
                , (android.widget.ImageView) bindings[5]
                , (androidx.recyclerview.widget.RecyclerView) bindings[15]
                , (android.view.View) bindings[2]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[19]
        );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Tag cleared after mapping because progressBar was tagged for its binding expression.
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 passes the 0x7 mask, so the visibility is reapplied even before a model is set;
            // it then resolves to GONE.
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
            setViewModel((SearchViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(final SearchViewModel viewModel) {
        // Assigned before flagging, so the requested rebind reads this model.
        this.viewModel = viewModel;
        synchronized (this) {
            // OR keeps other pending bits: for example, pending 0x1 plus this bit gives 0x3.
            mDirtyFlags |= 0x2L;
        }
        // Notifies this binding's property-change callbacks that variable id 4 changed.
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
            // True lets ViewDataBinding schedule executeBindings; any other field id is ignored.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Swap-and-clear under the lock, so a bit set during this pass survives for the next.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SearchViewModel viewModel = this.viewModel;

        int viewModelStateLoadingViewVISIBLEViewGONE = 0;
        ObservableBoolean viewModelState = null;

        // Trace: after construction and setViewModel, flags are 0x6; a later loading.set(true)
        // gives 0x1, and both pass this test.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelState = viewModel.getLoading();
                }
                // Moves the field-0 listener to the current model's flag, or removes it when the
                // model or its flag is null.
                updateRegistration(0, viewModelState);


                // Defaults to false, so a missing model or flag makes progressBar GONE.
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

            // Guarded by the same mask as the computation above, so the value is never the unset
            // default.
            this.progressBar.setVisibility(viewModelStateLoadingViewVISIBLEViewGONE);
        }
    }
}

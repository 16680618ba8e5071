/*
 * Ties a layout with a RelativeLayout root to EditBaseBinding and keeps the progress bar's
 * visibility in step with the presenter's loading flag. Setting the presenter, or a change of that
 * ObservableBoolean, ORs a bit into mDirtyFlags and requests a rebind. executeBindings then takes
 * and clears the bits under the lock, re-reads and re-observes the flag, and shows the bar while
 * the flag is true.
 */
package com.solnero.fastidphoto.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnero.fastidphoto.R;

public class EditBinding extends EditBaseBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // No id maps to index 1. Slot 1 is the progress bar, which the constructor still reads
        // from the array. Every index must stay below the size 16 passed to mapBindings.
        sViewsWithIds.put(R.id.viewpage_contain, 2);
        sViewsWithIds.put(R.id.viewPager, 3);
        sViewsWithIds.put(R.id.tab_radio_group, 4);
        sViewsWithIds.put(R.id.tab_guige_btn, 5);
        sViewsWithIds.put(R.id.tab_beautiful_btn, 6);
        sViewsWithIds.put(R.id.tab_clothes_btn, 7);
        sViewsWithIds.put(R.id.tab_background_btn, 8);
        sViewsWithIds.put(R.id.fl_img, 9);
        sViewsWithIds.put(R.id.fl_surface, 10);
        sViewsWithIds.put(R.id.fragment_photo, 11);
        sViewsWithIds.put(R.id.iv_water_mark, 12);
        sViewsWithIds.put(R.id.iv_face_switch, 13);
        sViewsWithIds.put(R.id.iv_original, 14);
        sViewsWithIds.put(R.id.iv_duibi, 15);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public EditBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private EditBinding(androidx.databinding.DataBindingComponent bindingComponent,
                        android.view.View root,
                        Object[] bindings) {
        // One local field slot is reserved for the loading flag registered in executeBindings.
        super(bindingComponent, root, 1

                , (android.widget.FrameLayout) bindings[9]
                , (android.widget.RelativeLayout) bindings[10]
                , (androidx.fragment.app.FragmentContainerView) bindings[11]
                , (android.widget.ImageView) bindings[15]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.ImageView) bindings[14]
                , (android.widget.ImageView) bindings[12]
                , (android.widget.ProgressBar) bindings[1]
                , (android.widget.RadioButton) bindings[8]
                , (android.widget.RadioButton) bindings[6]
                , (android.widget.RadioButton) bindings[7]
                , (android.widget.RadioButton) bindings[5]
                , (android.widget.RadioGroup) bindings[4]
                , (com.solnero.fastidphoto.widget.CustomViewPager) bindings[3]
                , (android.widget.RelativeLayout) bindings[2]
                );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        // Only the full-rebind bit is set, so the first pass runs before any presenter exists and
        // leaves the bar GONE.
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
        // Id 4 is the only variable accepted and must match the id given to notifyPropertyChanged
        // in setViewModel. Any other id changes nothing and returns false.
        if (4 == variableId) {
            setViewModel((com.solnero.fastidphoto.ui.edit.EditPresenter) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    /**
     * Stores the presenter without reading its flag. The flag is fetched and observed later, in
     * executeBindings, once the requested rebind runs.
     */
    public void setViewModel(@Nullable com.solnero.fastidphoto.ui.edit.EditPresenter ViewModel) {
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
        // Only field id 0 counts as a change of the flag. Returning true makes the base class
        // schedule a rebind, while false leaves the dirty bits alone.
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
            // Taking and clearing the bits in one locked step means a change landing during this
            // pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean visibilityFlag = null;
        com.solnero.fastidphoto.ui.edit.EditPresenter viewModel = this.viewModel;
        int viewModelLoaderViewVisible = 0;
        boolean viewModelLoaderViewIsVisible = false;

        // Any of the three bits forces a re-read. For example, a flag change alone gives 0x1, and
        // 0x1 & 0x7 is 1, so the bar is updated.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    visibilityFlag = viewModel.getLoading();
                }
                // Registering even a null flag drops the listener on a previous presenter's flag,
                // so a replaced presenter no longer triggers rebinds.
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


            // With no presenter or no flag the state stays false, and the bar becomes GONE rather
            // than INVISIBLE.
            viewModelLoaderViewVisible = ((viewModelLoaderViewIsVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.progressBar.setVisibility(viewModelLoaderViewVisible);
        }
    }
    // dirty flags: 0x1 loading flag changed, 0x2 view model set, 0x4 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Drives the home screen's loading ProgressBar from the HomeViewModel: the bar is VISIBLE while
 * the model's loading ObservableBoolean is true and GONE otherwise. setViewModel and invalidateAll
 * mark bits in dirtyFlags and request a rebind. executeBindings reads the model, registers the
 * ObservableBoolean in observer slot 0 and sets the visibility. When that boolean later changes,
 * onFieldChange routes the event to onVisibleChanged, which marks bit 0x1. Returning true from
 * there makes the data binding library schedule another pass.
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
import com.solnero.fastidphoto.ui.HomeViewModel;

public class MainHomeBindingImpl extends MainHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is the ProgressBar, which the mapper finds by its binding tag rather than by id.
        // That is why it is absent here and why its tag is cleared in the constructor.
        sViewsWithIds.put(R.id.status_view, 2);
        sViewsWithIds.put(R.id.top_layout, 3);
        sViewsWithIds.put(R.id.search_linearlayout, 4);
        sViewsWithIds.put(R.id.vip_btn, 5);
        sViewsWithIds.put(R.id.banner, 6);
        sViewsWithIds.put(R.id.indicator2, 7);
        sViewsWithIds.put(R.id.tabLayout, 8);
        sViewsWithIds.put(R.id.tv_custom, 9);
        sViewsWithIds.put(R.id.viewPager, 10);
    }

    // views
    @NonNull
    private final RelativeLayout rootLayout;

    // 0x1: loading flag changed, 0x2: view model set, 0x4: full rebind
    private long dirtyFlags = -1L;

    public MainHomeBindingImpl(@Nullable DataBindingComponent root, @NonNull View view) {
        // Eleven slots: the root, the tagged ProgressBar and nine id-mapped views.
        this(root, view, mapBindings(root, view, 11, sIncludes, sViewsWithIds));
    }

    private MainHomeBindingImpl(DataBindingComponent root, @NonNull View view,
            @Nullable Object[] bindings) {
        // The 1 is the count of observed fields; slot 0 holds the loading ObservableBoolean.
        super(root, view, 1, (com.to.aboomy.banner.Banner) bindings[6], (com.to.aboomy.banner.IndicatorView) bindings[7]
                , (android.widget.ProgressBar) bindings[1]
                , (android.widget.LinearLayout) bindings[3], (android.view.View) bindings[2], (com.google.android.material.tabs.TabLayout) bindings[8]
                , (android.widget.LinearLayout) bindings[4], (android.widget.TextView) bindings[9], (androidx.viewpager.widget.ViewPager) bindings[10]
                , (com.airbnb.lottie.LottieAnimationView) bindings[5]);

        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.loadingBar.setTag(null);


        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // variable id 4 is the layout's view model
        if (4 == variableId) {
            setViewModel((HomeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable HomeViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Only observer slot 0 exists, so any other id returns false and triggers no
                // rebind.
                return onVisibleChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onVisibleChanged(androidx.databinding.ObservableBoolean ViewModelVisible, int fieldId) {
        switch (fieldId) {
            // Field id 0 means the whole observable changed, which is what a set on an
            // ObservableBoolean reports; other ids are ignored.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean viewModelVisible = null;
        com.solnero.fastidphoto.ui.HomeViewModel viewModel = this.viewModel;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelVisibleViewVISIBLEViewVISIBLEGONE = 0;

        if ((dirtyFlags & 0x7L) != 0) {


            if (viewModel != null) {
                // A null view model leaves this null, and updateRegistration with null drops any
                // earlier listener in slot 0.
                viewModelVisible = viewModel.getLoading();
            }
            updateRegistration(0, viewModelVisible);

            // Null counts as false here, so the bar is hidden when there is no model or no
            // observable.
            boolean viewModelVisibleGet = viewModelVisible != null ? viewModelVisible.get() : false;

            // Bits 0x8 and 0x10 only record the branch taken on this local copy; nothing later
            // reads them.
            if ((dirtyFlags & 0x7L) != 0) {
                if (viewModelVisibleGet) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }

            // Example: loading true gives View.VISIBLE, while false or null gives View.GONE.
            androidxDatabindingViewDataBindingSafeUnboxViewModelVisibleViewVISIBLEViewVISIBLEGONE = (viewModelVisibleGet ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Uses the same mask as above, so visibility is written on every pass triggered by any of
        // the three bits.
        if ((dirtyFlags & 0x7L) != 0) {

            this.loadingBar.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelVisibleViewVISIBLEViewVISIBLEGONE);
        }
    }
}

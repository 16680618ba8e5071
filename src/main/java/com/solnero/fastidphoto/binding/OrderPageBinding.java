/*
 * Ties a progress bar's visibility to an OrderPresenter's loading flag through dirty bits: 0x2
 * when the presenter is replaced, 0x1 when its ObservableBoolean changes, and 0x4 for a full
 * invalidation. executeBindings copies and clears the bits under lock and, when any of the low
 * three is set, rereads getLoading(). It then re-registers that observable in local slot 0 and
 * sets progressBar VISIBLE or GONE. The mapped array has seven slots: the root in 0, progressBar
 * in 1 (found by tag) and five id-bearing views in 2 to 6.
 */
package com.solnero.fastidphoto.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnero.fastidphoto.R;

public class OrderPageBinding extends OrderPageBaseBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;

	private static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.status_view, 2);
		sViewsWithIds.put(R.id.titile_contain, 3);
		sViewsWithIds.put(R.id.slidingTabLayout_title, 4);
		sViewsWithIds.put(R.id.toggle_button, 5);
		sViewsWithIds.put(R.id.order_viewpage, 6);
	}

	// views
	private final RelativeLayout rootLayout;

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}

		boolean androidxDatabindingViewDataBindingSafeUnboxViewModelVisible = false;
		int viewModelVisibleVISIBLEVIEWGONE = 0;
		androidx.databinding.ObservableBoolean viewModelVisible = null;
		com.solnero.fastidphoto.ui.order.OrderPresenter viewModel = this.viewModel;

		// 0x7 catches all three cause bits; with only the loading flag changed the flags are 0x1,
		// and 0x1 & 0x7 = 1, so the visibility is recomputed.
		if ((dirtyFlags & ((1l << 3) - 1)) != 0) {



			if (viewModel != null) {
				// read viewModel.visible
				viewModelVisible = viewModel.getLoading();
			}
			// Moves the change listener to the current presenter's flag; if the presenter or its
			// flag is null, the old registration is simply dropped.
			updateRegistration(0, viewModelVisible);


			if (viewModelVisible != null) {
				// read the value of viewModel.visible
				androidxDatabindingViewDataBindingSafeUnboxViewModelVisible = viewModelVisible.get();
			}
			if((dirtyFlags & ((1l << 3) - 1)) != 0) {
				if(androidxDatabindingViewDataBindingSafeUnboxViewModelVisible) {
					dirtyFlags |= 16L;
				}
				else {
					dirtyFlags |= 8L;
				}
			}


			// A presenter whose loading flag is true yields View.VISIBLE; a false flag, a null
			// flag or a null presenter yields View.GONE.
			viewModelVisibleVISIBLEVIEWGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
		}
		if ((dirtyFlags & ((1l << 3) - 1)) != 0) {

			this.progressBar.setVisibility(viewModelVisibleVISIBLEVIEWGONE);
		}
	}
	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
	/* flag mapping
        flag 0 (0x1L): viewModel.visible
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): all invalidated
        flag 3 (0x8L): viewModel.visible is false
        flag 4 (0x10L): viewModel.visible is true
    flag mapping end*/
	public OrderPageBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
	}
	private OrderPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 1
			, (androidx.viewpager.widget.ViewPager) bindings[6]
			, (android.widget.ProgressBar) bindings[1]
			, (com.flyco.tablayout.CommonTabLayout) bindings[4]
			, (android.view.View) bindings[2]
			, (android.widget.RelativeLayout) bindings[3]
			, (com.solnero.fastidphoto.ui.view.CustomToggleButton) bindings[5]
			);
		this.rootLayout = (android.widget.RelativeLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.progressBar.setTag(null);
		setRootTag(root);
		// Runs last so every field is assigned before the first rebind is scheduled.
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
	public boolean setVariable(int variableId, Object variable)  {
		boolean variableSet = true;
		if (4 == variableId) {
			setViewModel((com.solnero.fastidphoto.ui.order.OrderPresenter) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setViewModel(com.solnero.fastidphoto.ui.order.OrderPresenter ViewModel) {
		this.viewModel = ViewModel;
		synchronized(this) {
			// Bit 0x2 makes the next executeBindings fetch the loading flag from the new presenter
			// and register it.
			mDirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(4);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0 :
				// Local slot 0 is the only registered observable (the constructor passed a count
				// of 1), so any other slot falls through to false.
				return onChangeViewModelVisible((androidx.databinding.ObservableBoolean) object, fieldId);
		}
		return false;
	}
	private boolean onChangeViewModelVisible(androidx.databinding.ObservableBoolean ViewModelVisible, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
					mDirtyFlags |= 0x1L;
				return true;
			}
		}
		return false;
	}
}

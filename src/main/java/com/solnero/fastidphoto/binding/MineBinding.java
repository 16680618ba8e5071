/*
 * Keeps a progress bar's visibility in step with a ProfileViewModel's loading flag. setViewModel
 * stores the model, sets dirty bit 0x2 and schedules a rebind. executeBindings then reads
 * getLoading(), registers that ObservableBoolean in local slot 0 and shows progressBar only while
 * the flag is true. Later changes of the flag arrive through onFieldChange and
 * onChangeViewModelVisible, which set bit 0x1 so the next rebind rereads the value. Dirty bits are
 * read and written under the object's lock.
 */
package com.solnero.fastidphoto.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnero.fastidphoto.R;

public class MineBinding extends MineBaseBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;

	private static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.rl_top, 2);
		sViewsWithIds.put(R.id.img_fl, 3);
		sViewsWithIds.put(R.id.iv_avatar, 4);
		sViewsWithIds.put(R.id.iv_avatar_vip, 5);
		sViewsWithIds.put(R.id.onekey_login, 6);
		sViewsWithIds.put(R.id.tv_get_userId, 7);
		sViewsWithIds.put(R.id.vip_time, 8);
		sViewsWithIds.put(R.id.vip_btn, 9);
		sViewsWithIds.put(R.id.scroll_view, 10);
		sViewsWithIds.put(R.id.menu_relativelayout1, 11);
		sViewsWithIds.put(R.id.menu_relativelayout6, 12);
		sViewsWithIds.put(R.id.menu_relativelayout3, 13);
		sViewsWithIds.put(R.id.textview_nowverison, 14);
		sViewsWithIds.put(R.id.iv_red_dot, 15);
		sViewsWithIds.put(R.id.menu_setting, 16);
		sViewsWithIds.put(R.id.menu_relativelayout2, 17);
		sViewsWithIds.put(R.id.menu_relativelayout4, 18);
		sViewsWithIds.put(R.id.menu_relativelayout7, 19);
	}

	// views
	private final RelativeLayout rootLayout;

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		// Copies and clears the flags in one locked step; a change arriving after this point sets
		// a fresh bit and requests another rebind instead of being wiped.
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}

		boolean androidxDatabindingViewDataBindingSafeUnboxViewModelVisible = false;
		int viewModelVisibleVISIBLEVIEWGONE = 0;
		androidx.databinding.ObservableBoolean viewModelVisible = null;
		com.solnero.fastidphoto.ui.ProfileViewModel viewModel = this.viewModel;

		// The mask (1 << 3) - 1 = 0x7 covers the loading flag, the model and full invalidation;
		// after setViewModel the flags are 0x2, and 0x2 & 0x7 = 2, so the value is recomputed.
		if ((dirtyFlags & ((1l << 3) - 1)) != 0) {



			if (viewModel != null) {
				// read viewModel.visible
				viewModelVisible = viewModel.getLoading();
			}
			// Registering slot 0 even with null drops the listener on any previous
			// ObservableBoolean, so an old model's flag stops triggering rebinds.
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


			// A missing model or missing flag leaves the boolean false, so progressBar ends up
			// GONE; only a true flag gives VISIBLE.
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
	public MineBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
	}
	private MineBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 1
			, (android.widget.FrameLayout) bindings[3]
			, (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[4]
			, (android.widget.ImageView) bindings[5]
			, (android.widget.ImageView) bindings[15]
			, (android.widget.RelativeLayout) bindings[11]
			, (android.widget.RelativeLayout) bindings[17]
			, (android.widget.RelativeLayout) bindings[13]
			, (android.widget.RelativeLayout) bindings[18]
			, (android.widget.RelativeLayout) bindings[12]
			, (android.widget.RelativeLayout) bindings[19]
			, (android.widget.RelativeLayout) bindings[16]
			, (android.widget.TextView) bindings[6]
			, (android.widget.ProgressBar) bindings[1]
			, (android.widget.RelativeLayout) bindings[2]
			, (android.widget.ScrollView) bindings[10]
			, (android.widget.TextView) bindings[14]
			, (android.widget.TextView) bindings[7]
			, (android.widget.ImageView) bindings[9]
			, (android.widget.TextView) bindings[8]
			);
		this.rootLayout = (android.widget.RelativeLayout) bindings[0];
		this.rootLayout.setTag(null);
		// progressBar is not in sViewsWithIds, so mapBindings finds it by its tag, which is
		// cleared here once it is mapped.
		this.progressBar.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				// Bit 0x4 falls inside the 0x7 mask, so the first executeBindings after
				// construction always sets progressBar's visibility.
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
		// Variable id 4 is the only one accepted; any other id returns false and stores nothing.
		if (4 == variableId) {
			setViewModel((com.solnero.fastidphoto.ui.ProfileViewModel) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setViewModel(com.solnero.fastidphoto.ui.ProfileViewModel ViewModel) {
		this.viewModel = ViewModel;
		synchronized(this) {
			mDirtyFlags |= 0x2L;
		}
		// Notifies listeners of variable 4 before requesting the rebind that applies the new
		// model.
		notifyPropertyChanged(4);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0 :
				return onChangeViewModelVisible((androidx.databinding.ObservableBoolean) object, fieldId);
		}
		return false;
	}
	private boolean onChangeViewModelVisible(androidx.databinding.ObservableBoolean ViewModelVisible, int fieldId) {
		// Field id 0 is the whole-object change that ObservableBoolean reports when set; any other
		// id is ignored and returns false.
		if (fieldId == 0) {
			synchronized(this) {
					mDirtyFlags |= 0x1L;
				return true;
			}
		}
		return false;
	}
}

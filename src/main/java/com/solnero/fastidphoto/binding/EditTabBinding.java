/*
 * Binds a LinearLayout root holding a TabLayout (slot 1) and a RecyclerView (slot 2), and accepts
 * a ClothesPresenter as variable id 4. The presenter is only stored; executeBindings reads nothing
 * from it and only clears the dirty flag, so setting it changes no view.
 */
package com.solnero.fastidphoto.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnero.fastidphoto.R;

public class EditTabBinding extends EditTabBaseBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;

	private static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.tabLayout, 1);
		sViewsWithIds.put(R.id.recyclerview, 2);
	}

	// views
	private final LinearLayout rootLayout;

	@Override
	protected void executeBindings() {
		synchronized (this) {
			mDirtyFlags = 0;
		}
	}
	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
	public EditTabBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
	}
	private EditTabBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (androidx.recyclerview.widget.RecyclerView) bindings[2]
			, (com.google.android.material.tabs.TabLayout) bindings[1]
			);
		this.rootLayout = (android.widget.LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				// Marks the binding dirty; any nonzero value makes hasPendingBindings return true
				// until executeBindings runs.
				mDirtyFlags = 0x2L;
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
		// Variable id 4 is the only one this binding takes. Any other id returns false so the
		// caller knows it was not applied, and a value of the wrong type fails the cast with
		// ClassCastException.
		if (4 == variableId) {
			setViewModel((com.solnero.fastidphoto.ui.edit.clothes.ClothesPresenter) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setViewModel(com.solnero.fastidphoto.ui.edit.clothes.ClothesPresenter ViewModel) {
		this.viewModel = ViewModel;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
}

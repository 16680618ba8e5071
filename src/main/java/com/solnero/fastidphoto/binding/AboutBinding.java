/*
 * Connects an inflated layout to a binding object that only exposes its views. The public
 * constructor has mapBindings collect the root and twelve id-bearing views into a 13-slot array.
 * The private constructor then casts each slot and hands them to the DialogLayoutBinding
 * constructor. No variables or observables are bound, so executeBindings only clears the dirty
 * flag that invalidateAll sets. sViewsWithIds fixes which slot each view lands in, and the casts
 * must use the same slot numbers.
 */
package com.solnero.fastidphoto.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnero.fastidphoto.R;

public class AboutBinding extends DialogLayoutBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;

	/**
	 * Maps each view resource id to its slot in the bindings array; slot 0 is kept for the root,
	 * so these run from 1 to 12.
	 */
	private static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.tv_name, 1);
		sViewsWithIds.put(R.id.tv_name1, 2);
		sViewsWithIds.put(R.id.linearLayout, 3);
		sViewsWithIds.put(R.id.menu_relativelayout3, 4);
		sViewsWithIds.put(R.id.textview_nowverison, 5);
		sViewsWithIds.put(R.id.textview_nowverison2, 6);
		sViewsWithIds.put(R.id.menu_relativelayout4, 7);
		sViewsWithIds.put(R.id.menu_relativelayout5, 8);
		sViewsWithIds.put(R.id.menu_relativelayout6, 9);
		sViewsWithIds.put(R.id.menu_relativelayout7, 10);
		sViewsWithIds.put(R.id.menu_relativelayout8, 11);
		sViewsWithIds.put(R.id.filing_number, 12);
	}

	// views
	private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

	@Override
	protected void executeBindings() {
		synchronized (this) {
			mDirtyFlags = 0;
		}
	}
	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
	public AboutBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
	}
	private AboutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (android.widget.TextView) bindings[12]
			, (android.widget.LinearLayout) bindings[3]
			, (android.widget.RelativeLayout) bindings[4]
			, (android.widget.RelativeLayout) bindings[7]
			, (android.widget.RelativeLayout) bindings[8]
			, (android.widget.RelativeLayout) bindings[9]
			, (android.widget.RelativeLayout) bindings[10]
			, (android.widget.RelativeLayout) bindings[11]
			, (android.widget.TextView) bindings[5]
			, (android.widget.TextView) bindings[6]
			, (android.widget.TextView) bindings[1]
			, (android.widget.TextView) bindings[2]
			);
		// Slot 0 holds the root ConstraintLayout; its tag is cleared once mapping is done, and
		// setRootTag then records this binding on the root view.
		this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		setRootTag(root);
		// Leaves one dirty bit set, so hasPendingBindings reports true until the first
		// executeBindings.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				mDirtyFlags = 0x1L;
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
		return true;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
}

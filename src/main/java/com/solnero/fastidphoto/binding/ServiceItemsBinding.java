/*
 * Binds a LinearLayout root to eleven id-bearing views. mapBindings fills a twelve-slot array
 * using sViewsWithIds, and the private constructor casts slots 1 to 11 into
 * ServiceItemsBaseBinding's fields. Nothing is data-bound, so the only state is a dirty flag that
 * invalidateAll sets and executeBindings clears.
 */
package com.solnero.fastidphoto.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnero.fastidphoto.R;

public class ServiceItemsBinding extends ServiceItemsBaseBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;

	/**
	 * Slot numbers here decide the casts below. R.id.img_compress goes to slot 3, which the
	 * constructor passes first as compressImg, and slot 1 (R.id.iv_vip_pay) becomes vipPayImg.
	 */
	private static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.iv_vip_pay, 1);
		sViewsWithIds.put(R.id.lin_compress, 2);
		sViewsWithIds.put(R.id.img_compress, 3);
		sViewsWithIds.put(R.id.tv_compress, 4);
		sViewsWithIds.put(R.id.lin_high, 5);
		sViewsWithIds.put(R.id.lin_marry, 6);
		sViewsWithIds.put(R.id.img_marry, 7);
		sViewsWithIds.put(R.id.tv_marry, 8);
		sViewsWithIds.put(R.id.lin_format, 9);
		sViewsWithIds.put(R.id.img_format, 10);
		sViewsWithIds.put(R.id.tv_format, 11);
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
	public ServiceItemsBinding(DataBindingComponent bindingComponent, View root) {
		// 12 is the array size: slot 0 for the root plus slots 1 to 11 from sViewsWithIds.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
	}
	private ServiceItemsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (android.widget.ImageView) bindings[3]
			, (android.widget.ImageView) bindings[10]
			, (android.widget.ImageView) bindings[7]
			, (android.widget.ImageView) bindings[1]
			, (android.widget.RelativeLayout) bindings[2]
			, (android.widget.RelativeLayout) bindings[9]
			, (android.widget.LinearLayout) bindings[5]
			, (android.widget.RelativeLayout) bindings[6]
			, (android.widget.TextView) bindings[4]
			, (android.widget.TextView) bindings[11]
			, (android.widget.TextView) bindings[8]
			);
		this.rootLayout = (android.widget.LinearLayout) bindings[0];
		// Clears the root's tag after mapping; setRootTag then stores this binding on the root.
		this.rootLayout.setTag(null);
		setRootTag(root);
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

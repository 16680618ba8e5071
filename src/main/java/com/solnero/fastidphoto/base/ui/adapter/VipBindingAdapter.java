/*
 * Adapter variant that picks a layout for each view type and can show or hide an image based on
 * the current user's VIP state.
 */
package com.solnero.fastidphoto.base.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.fastidphoto.model.http.lp.utils.UserManager;

public abstract class VipBindingAdapter<T> extends BaseBindingAdapter<T, ViewDataBinding> {
    @Override
    public ViewDataBinding createBinding(ViewGroup parent, int viewType) {
        return DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                getLayoutId(viewType),
                parent,
                false
        );
    }

    /**
     * Called by createBinding with the view type; the no-argument getLayoutId returns 0 and is not
     * used for inflation here.
     */
    public abstract int getLayoutId(int itemType);

    public void applyVipVisibility(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // INVISIBLE hides the image but keeps its space, so rows keep the same layout whether or
        // not VIP is valid.
        imageView.setVisibility(UserManager.getInstance().getUserInfo().isVipValid() ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }
}

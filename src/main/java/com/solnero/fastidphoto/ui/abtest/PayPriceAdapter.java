/*
 * Shows a list of image source strings in the item_ab_test_pay layout, one image view per string.
 */
package com.solnero.fastidphoto.ui.abtest;

import android.content.Context;

import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.base.permission.ImageLoader;
import com.solnero.fastidphoto.base.ui.adapter.BaseBindingAdapter;
import com.solnero.fastidphoto.binding.AbstractImageBinding;

/**
 * 支付页图片列表
 */
public class PayPriceAdapter extends BaseBindingAdapter<String, AbstractImageBinding> {
    private final Context context;

    public PayPriceAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_ab_test_pay;
    }

    @Override
    public void bindItem(AbstractImageBinding binding, String item, int position) {
        // Each string is handed unchanged to ImageLoader, which loads it into that row's image
        // view.
        ImageLoader.loadImage(binding.imageView, item);
    }
}

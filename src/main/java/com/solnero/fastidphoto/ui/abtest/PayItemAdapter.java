/*
 * Binds PayInfoItem rows into the item_img_msg layout, putting each item's title and value into
 * two text views.
 */
package com.solnero.fastidphoto.ui.abtest;

import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.base.ui.adapter.BaseBindingAdapter;
import com.solnero.fastidphoto.binding.AbstractTitleValueBinding;

public class PayItemAdapter extends BaseBindingAdapter<PayInfoItem, AbstractTitleValueBinding> {
    @Override
    public int getLayoutId() {
        return R.layout.item_img_msg;
    }

    @Override
    public void bindItem(AbstractTitleValueBinding binding, PayInfoItem item, int position) {
        // Formatting with %s accepts any object, and a null title or value shows as the text
        // "null".
        binding.titleText.setText(String.format("%s", item.getTitle()));
        binding.valueText.setText(String.format("%s", item.getValue()));
    }
}

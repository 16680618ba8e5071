/*
 * Binds each hot-search string into the text view of an item_hot row, the layout getLayoutId gives
 * the base adapter.
 */
package com.solnero.fastidphoto.ui.search;

import android.util.Log;

import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.base.ui.adapter.BaseBindingAdapter;
import com.solnero.fastidphoto.binding.AbstractContentTextBinding;

public class HotAdapter extends BaseBindingAdapter<String, AbstractContentTextBinding> {

    @Override
    public void bindItem(AbstractContentTextBinding binding, String data, int position) {
        // Any exception while setting the text is logged and swallowed rather than passed to the
        // adapter.
        try {
            binding.textView.setText(data);
        } catch (Exception e) {
            Log.e("yang", "");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_hot;
    }
}

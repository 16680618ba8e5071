/*
 * Binds each history string into the single text view of an item_history row; getLayoutId supplies
 * that layout to the shared base adapter.
 */
package com.solnero.fastidphoto.ui.search;

import android.util.Log;

import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.base.ui.adapter.BaseBindingAdapter;
import com.solnero.fastidphoto.binding.AbstractSingleTextBinding;

public class HistoryAdapter extends BaseBindingAdapter<String, AbstractSingleTextBinding> {


    @Override
    public void bindItem(AbstractSingleTextBinding binding, String data, int position) {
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
        return R.layout.item_history;
    }
}

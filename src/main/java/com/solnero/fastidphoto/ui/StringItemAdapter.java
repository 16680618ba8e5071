/*
 * Binds each string of the list into the titleText view of a row built from
 * updata_recycleview_item, using the base adapter's bindItem and getLayoutId hooks.
 */
package com.solnero.fastidphoto.ui;

import android.util.Log;

import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.base.ui.adapter.BaseBindingAdapter;
import com.solnero.fastidphoto.binding.TextItemBaseBinding;

public class StringItemAdapter extends BaseBindingAdapter<String, TextItemBaseBinding> {

    @Override
    public void bindItem(TextItemBaseBinding binding, String s, int position) {
        try {
            binding.titleText.setText(s);
        } catch (Exception e) {
            Log.e("dev", "");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.updata_recycleview_item;
    }
}

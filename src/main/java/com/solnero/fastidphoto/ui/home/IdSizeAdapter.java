/*
 * Binds IDSize items into list_item_more_size rows through data binding and hides the remarks line
 * when a size has none.
 */
package com.solnero.fastidphoto.ui.home;

import android.view.View;

import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.binding.AbstractIdSizeBinding;
import com.solnero.fastidphoto.base.ui.adapter.BaseBindingAdapter;
import com.solnero.fastidphoto.model.idsize.IDSize;

/**
 * 证件照尺寸列表适配器
 */
public class IdSizeAdapter extends BaseBindingAdapter<IDSize, AbstractIdSizeBinding> {

    @Override
    public int getLayoutId() {
        return R.layout.list_item_more_size;
    }

    @Override
    public void bindItem(AbstractIdSizeBinding binding, IDSize idSize, int position) {
        binding.setIdSize(idSize);
        // Blank after trim counts as none: "  " hides the remarks text, while "A" shows it.
        if (idSize.getRemarks().trim().equals(""))
            binding.remarksText.setVisibility(View.GONE);
        else
            binding.remarksText.setVisibility(View.VISIBLE);
    }
}

/*
 * Binds each PermissionExplainBean to an item_permission_explain row, filling the icon, name and
 * explanation views from the bean's getters. The position argument is not used.
 */
package com.solnero.fastidphoto.ui;

import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.base.ui.adapter.BaseBindingAdapter;
import com.solnero.fastidphoto.binding.AbstractIconTitleExplainBinding;

public class PermissionExplainAdapter extends BaseBindingAdapter<PermissionExplainBean, AbstractIconTitleExplainBinding> {
    @Override
    public int getLayoutId() {
        return R.layout.item_permission_explain;
    }

    @Override
    public void bindItem(AbstractIconTitleExplainBinding binding, PermissionExplainBean bean, int i) {
        binding.iconView.setImageResource(bean.getIconRes());
        binding.nameText.setText(bean.getName());
        binding.explainText.setText(bean.getExplain());
    }
}

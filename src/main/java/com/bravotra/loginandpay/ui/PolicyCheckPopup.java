/*
 * PopupWindow that shows the policy-check notice layout, sized to its content and closed by a
 * touch outside it.
 */
package com.bravotra.loginandpay.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bravotra.loginandpay.R;
import com.bravotra.loginandpay.util.DensityUtils;

public class PolicyCheckPopup extends PopupWindow {

    private final View contentView;
    private final Context context;

    public PolicyCheckPopup(Context context) {
        this.context = context;
        contentView = View.inflate(context, R.layout.loginlib_popup_policy_check_notice, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
    }

    public void showAboveView(View view) {
        // Measuring with zero (UNSPECIFIED) specs gives the content its natural size before it is
        // shown, so the offsets can use it. The y offset of minus the popup height minus the
        // anchor height raises the popup from below the anchor to just above it. The x offset is
        // half the anchor width minus 15dp minus half the iv_cursor width; for example, a 200px
        // anchor, 45px for 15dp and a 30px cursor give 100 - 45 - 15 = 40px.
        contentView.measure(0, 0);
        showAsDropDown(view, view.getWidth() / 2 - DensityUtils.dp2px(context, 15) - contentView.findViewById(R.id.iv_cursor).getMeasuredWidth() / 2, -contentView.getMeasuredHeight() - view.getHeight());
    }
}

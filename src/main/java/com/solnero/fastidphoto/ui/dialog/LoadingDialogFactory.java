/*
 * Builds a loading dialog in code, without a layout resource. A vertical, centred LinearLayout
 * holds a spinner, plus a label when there is a message. The dialog is returned unshown, and the
 * caller shows and dismisses it.
 */
package com.solnero.fastidphoto.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中弹框：转圈，message 不为空时显示在下方
 */
public class LoadingDialogFactory {

    public static Dialog createLoadingDialog(Context context, String message) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(context));
        // TextUtils.isEmpty treats null and "" alike. Either one gives a spinner with no label.
        if (!TextUtils.isEmpty(message)) {
            TextView textView = new TextView(context);
            textView.setText(message);
            layout.addView(textView);
        }
        Dialog dialog = new Dialog(context);
        // This must come before setContentView, because Android throws if a window feature is
        // requested after the content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        return dialog;
    }
}

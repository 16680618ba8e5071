/*
 * Loading dialog that inflates a fixed layout, shows an optional message and sizes its window to
 * 130dp square. It cannot be dismissed by the back key or by a touch outside it.
 */
package com.bravotra.loginandpay.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bravotra.loginandpay.R;
import com.bravotra.loginandpay.util.DensityUtils;

public class LoadingDialog extends Dialog {
    private String message;

    public LoadingDialog(Context context, String message) {
        super(context, R.style.loginlib_loading_dialog);
        // The message is only stored here; it reaches the view in onCreate, which Dialog runs when
        // the dialog is first shown.
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.loginlib_dialog_loading, null);
        setContentView(view);
        TextView messageView = view.findViewById(R.id.tv_message);
        // With a null message, tv_message keeps whatever visibility the layout gives it.
        if (message != null) {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        }
        // Because the user cannot cancel it, the caller must close it with dismiss or
        // dismissIfShowing.
        setCancelable(false);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Both sides go through DensityUtils.dp2px, so the physical size stays at 130dp on any
        // screen density.
        params.width = DensityUtils.dp2px(getContext(), 130);
        params.height = DensityUtils.dp2px(getContext(), 130);
        getWindow().setAttributes(params);
    }

    /**
     * 关闭dialog
     */
    public void dismissIfShowing() {
        // This dismisses only when the dialog is currently on screen.
        if (isShowing()) dismiss();
    }
}

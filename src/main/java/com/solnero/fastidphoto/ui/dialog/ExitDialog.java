/*
 * A confirm dialog built from dialog_exit in the rules_dialog style. Each of its two buttons
 * dismisses the dialog and reports the click to Sensors auto-track. Only the confirm button
 * reaches the ExitListener passed to the constructor.
 */
package com.solnero.fastidphoto.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.solnero.fastidphoto.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * @Desc 退出登录确认弹窗: confirm dismisses and calls onConfirm, cancel only dismisses.
 */
public class ExitDialog extends Dialog {
    /**
     * Fixed at construction and may be null. When it is null, confirm acts like cancel.
     */
    private final ExitListener listener;

    public ExitDialog(Context context, ExitListener listener) {
        super(context, R.style.rules_dialog);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exit);
        findViewById(R.id.exit_confirm).setOnClickListener(v -> {
            // Dismiss comes before onConfirm, so the dialog is already closing when the listener
            // reacts.
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.exit_cancel).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public interface ExitListener {
        void onConfirm();
    }
}

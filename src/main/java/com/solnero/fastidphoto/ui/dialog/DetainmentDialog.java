/*
 * A dialog fragment with one button. The caller registers a DetainmentListener through setListener
 * before the user taps. The tap passes the fixed discount to that listener, dismisses the dialog
 * and reports the click to Sensors auto-track.
 */
package com.solnero.fastidphoto.ui.dialog;

import android.os.Bundle;
import android.view.View;

import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.base.ui.BaseDialogFragment;
import com.solnero.fastidphoto.base.ui.BaseViewModel;
import com.solnero.fastidphoto.binding.ImageGetBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * Retention offer on leaving the VIP checkout: taking it hands the 10 yuan discount to the
 * listener and closes the dialog.
 */
public class DetainmentDialog extends BaseDialogFragment<ImageGetBinding, BaseViewModel> {
    private static final int DISCOUNT = 10;
    /**
     * Optional. While it is null, the button only dismisses and tracks, and no discount is handed
     * on.
     */
    private DetainmentListener listener;

    public interface DetainmentListener {
        void onPick(int discount);
    }

    public void setListener(DetainmentListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_detainment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getViewDataBinding().getButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets the dialog be shown without a listener. Dismiss and tracking
                // still run in that case.
                if (listener != null) {
                    listener.onPick(DISCOUNT);
                }
                dismiss();
                // Reports the click to Sensors auto-track after dismiss, whether or not a listener
                // took the discount.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}

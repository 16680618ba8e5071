/*
 * A discount dialog built from dialog_on_sale in the cartYouhuiquan style. Each of its two buttons
 * dismisses it and reports the click to Sensors auto-track. Only the get button calls the
 * OnSaleListener from the constructor.
 */
package com.solnero.fastidphoto.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.solnero.fastidphoto.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * @Desc 冲印优惠弹窗: "领取" dismisses and calls onGet, the close button only dismisses.
 */
public class OnSaleDialog extends Dialog {
    /**
     * Set once in the constructor and may be null. When it is null, the get button behaves like
     * close.
     */
    private final OnSaleListener listener;

    public OnSaleDialog(Context context, OnSaleListener listener) {
        super(context, R.style.cartYouhuiquan);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_on_sale);
        findViewById(R.id.on_sale_get).setOnClickListener(v -> {
            // Dismiss runs before onGet, so the dialog is already closing while the listener
            // handles the offer.
            dismiss();
            if (listener != null) {
                listener.onGet();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.on_sale_close).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public interface OnSaleListener {
        void onGet();
    }
}

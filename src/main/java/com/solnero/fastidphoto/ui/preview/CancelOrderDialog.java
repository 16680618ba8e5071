/*
 * Shows an order dialog that cannot be dismissed by an outside tap and reports whether the user
 * chose to pay or to cancel the order. The host must call setListener before the buttons are
 * tapped. The pay and cancel-order buttons dismiss the dialog and call onConfirm or onCancel, but
 * only when a listener is set. The close button only dismisses. Every tap is also passed to the
 * analytics auto-tracker.
 */
package com.solnero.fastidphoto.ui.preview;

import android.os.Bundle;
import android.view.View;

import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.base.ui.BaseDialogFragment;
import com.solnero.fastidphoto.binding.PreviewBaseBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CancelOrderDialog extends
        BaseDialogFragment<PreviewBaseBinding, CancelOrderViewModel> {

    private float price;

    @Override
    protected int getBindingVariable() {
        return 4;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_cancelorder;
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getFloat falls back to 0 when the key is absent, so price stays 0 unless the caller
            // put a price in the arguments.
            price = getArguments().getFloat("price");
        }
    }

    public interface CancelOrderListener {
        void onConfirm();

        void onCancel();
    }

    private CancelOrderListener listener;

    public void setListener(CancelOrderListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewModel();
    }

    private void initViewModel() {
        getViewDataBinding().viewCloseButton.setOnClickListener(this::onCancelClick);

        getViewDataBinding().payButton.setOnClickListener(v -> {
            // With no listener, a tap is only tracked and the dialog stays open.
            if (listener != null){
                dismiss();
                listener.onConfirm();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        getViewDataBinding().cancelOrder.setOnClickListener(v -> {
            if (listener != null){
                dismiss();
                listener.onCancel();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void onCancelClick(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

/*
 * Lets the user pick WeChat Pay or Alipay and confirm a payment of a given price. newInstance
 * stores the price in the arguments, which onCreate reads back, and attaches the listener.
 * onViewCreated writes the price into the submit label and mirrors the view model's payType into
 * two check marks. On submit it reports the chosen type and price to the listener. A submit is
 * dropped when the fragment has no activity or the device is offline.
 */
package com.solnero.fastidphoto.ui.preview;

import android.os.Bundle;
import android.view.View;

import com.solnero.common.util.NetworkUtil;
import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.base.permission.ToastUtils;
import com.solnero.fastidphoto.base.ui.BaseDialogFragment;
import com.solnero.fastidphoto.binding.ImagePreviewBaseBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CheckoutDialog extends BaseDialogFragment<ImagePreviewBaseBinding, CheckoutViewModel> {

    private float price;

    @Override
    protected int getBindingVariable() {
        return 4;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_checkout;
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            price = getArguments().getFloat("price");
        }
    }

    public static CheckoutDialog newInstance(float price,CheckoutListener listener) {
        final Bundle arguments = new Bundle();
        arguments.putFloat("price", price);
        final CheckoutDialog fragment = new CheckoutDialog();
        fragment.setArguments(arguments);
        fragment.setListener(listener);
        return fragment;
    }

    public interface CheckoutListener {
        void onCheckout(String payType,float price);
    }

    public CheckoutListener listener;

    public void setListener(CheckoutListener listener) {
        this.listener = listener;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewModel();
    }

    private void initViewModel() {
        // This reads the price set in onCreate, so onCreate must run first; without arguments the
        // label shows 0.
        String payText = String.format(getString(R.string.pay_format), price);
        getViewDataBinding().submitButton.setText(payText);
        getViewDataBinding().lineViewTwo.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Only the exact strings weixinpay and alipay show a check mark; any other value hides
        // both.
        getViewModel().payType.observe(this, payType -> {
            getViewDataBinding().imageViewFive.setVisibility("weixinpay".equals(payType) ? View.VISIBLE : View.GONE);
            getViewDataBinding().imageViewTwo.setVisibility("alipay".equals(payType) ? View.VISIBLE : View.GONE);
        });
        getViewDataBinding().submitButton.setOnClickListener(v -> {
            if (getActivity() == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (!NetworkUtil.isNetworkConnected(getActivity())) {
                ToastUtils.showToast("请检查网络");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The dialog is dismissed only after a listener has been told; with no listener it
            // stays open.
            if (listener != null){
                // getValue is never unset here, because CheckoutViewModel starts it at weixinpay
                // even if the user taps no option.
                listener.onCheckout(getViewModel().payType.getValue(),price);
                dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}

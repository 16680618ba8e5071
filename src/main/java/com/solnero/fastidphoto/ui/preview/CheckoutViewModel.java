/*
 * Holds the payment method picked in the checkout dialog as LiveData, starting at weixinpay. Each
 * ClickGuard action overwrites it with weixinpay or alipay, and CheckoutDialog observes the
 * change.
 */
package com.solnero.fastidphoto.ui.preview;

import androidx.lifecycle.MutableLiveData;

import com.solnero.fastidphoto.base.ui.BaseViewModel;
import com.solnero.fastidphoto.base.ui.throttle.ClickGuard;
import com.solnero.fastidphoto.base.ui.throttle.OnClickAction;

public class CheckoutViewModel extends BaseViewModel<Object> {

    /**
     * Package-private so that CheckoutDialog, in the same package, can observe and read it.
     */
    MutableLiveData<String> payType = new MutableLiveData<>();

    public ClickGuard weixinPayAction = new ClickGuard<>(new OnClickAction() {
        @Override
        public void onAction() {
            payType.setValue("weixinpay");
        }
    });

    public ClickGuard aliPayAction = new ClickGuard<>(new OnClickAction() {
        @Override
        public void onAction() {
            payType.setValue("alipay");
        }
    });

    public CheckoutViewModel() {
        payType.setValue("weixinpay");
    }

}

/*
 * Backs a screen whose back control, wrapped in ClickGuard, calls back() on the attached
 * PrintView; resultLiveData holds a BaseResp for observers.
 */
package com.solnero.fastidphoto.ui.address;

import androidx.lifecycle.MutableLiveData;

import com.solnero.fastidphoto.base.ui.BaseViewModel;
import com.solnero.fastidphoto.base.ui.throttle.ClickGuard;
import com.solnero.fastidphoto.base.ui.throttle.OnClickAction;
import com.solnero.fastidphoto.model.http.lp.bean.BaseResp;
import com.solnero.fastidphoto.ui.print.PrintView;

public class AddressResultViewModel extends BaseViewModel<PrintView> {
    MutableLiveData<BaseResp> resultLiveData = new MutableLiveData<>();
    public ClickGuard backCommand = new ClickGuard<>(new OnClickAction() {
        @Override
        public void onAction() {
            getView().back();
        }
    });
}

/*
 * Backs the VIP payment screen: starts a purchase through PayManager, mirrors the loading flag
 * into LiveData and loads the VIP price. Price loading initializes LoginAndPayRepository first and
 * publishes the response; failures go to NetWorkErrorHandler.
 */
package com.solnero.fastidphoto.ui;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.bravotra.loginandpay.listener.OrderListener;
import com.bravotra.loginandpay.model.AppChannel;
import com.bravotra.loginandpay.core.PayManager;
import com.solnero.fastidphoto.model.http.lp.LoginAndPayRepository;
import com.solnero.fastidphoto.model.http.lp.bean.AlipaySignResp;
import com.solnero.fastidphoto.model.http.lp.bean.VipPriceResp;
import com.solnero.fastidphoto.model.http.lp.utils.NetWorkErrorHandler;

import io.reactivex.functions.Consumer;

public class VipPaymentViewModel extends PaymentViewModel {

    public MutableLiveData<AlipaySignResp> alipaySignLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    public MutableLiveData<VipPriceResp> vipPriceLiveData = new MutableLiveData<>();

    public void requestPaySign(String type, int vipType) {
        // vipType 88 selects the first SKU and any other value the second; "alipay" selects ZFB
        // and any other type WX. Example: ("wechat", 30) → WX with the second SKU. type must be
        // non-null.
        String sku = vipType == 88 ? "BAFF77227FEA1347AA81AB82EA97C7D5" : "7073FB9B3896696EAA81AB82EA97C7D5";

        PayManager.getInstance().startPay(type.equals("alipay") ? AppChannel.ZFB : AppChannel.WX, sku, new OrderListener() {
            @Override
            public void onOrderCreated(String result) {
            }
        });

    }

    @Override
    public void setLoading2(boolean loading) {
        // Sets the base loading state and publishes the same flag to loadingLiveData.
        setLoading(loading);
        loadingLiveData.setValue(loading);
    }

    public void loadVipPrice(Context applicationContext) {
        // The repository is initialized with the given context on every call, before getPrice is
        // subscribed.
        LoginAndPayRepository.getInstance().init(applicationContext);
        addDisposable(LoginAndPayRepository.getInstance().getPrice().subscribe(new Consumer<VipPriceResp>() {
            @Override
            public void accept(VipPriceResp response) throws Exception {
                vipPriceLiveData.setValue(response);

            }


        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                NetWorkErrorHandler.handle(throwable);
            }
        }));


    }
}

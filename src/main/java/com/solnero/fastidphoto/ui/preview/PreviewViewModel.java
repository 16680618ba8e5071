/*
 * Adds an AB-test lookup and a guarded save command to the payment view model behind the photo
 * preview screen. fetchAbTest builds a parameter map from the device id, the OS release, fixed
 * product and app fields, and the current user's account, id and token. It sends the map through
 * the AB-test repository and posts the response, or null on failure, to abTestResult. The loading
 * state is switched on before the request and off in both callbacks. initRepository passes a
 * Context to the login-and-pay repository's init.
 */
package com.solnero.fastidphoto.ui.preview;

import android.content.Context;
import android.os.Build;

import androidx.lifecycle.MutableLiveData;

import com.solnero.fastidphoto.base.ui.throttle.ClickGuard;
import com.solnero.fastidphoto.base.ui.throttle.OnClickAction;
import com.solnero.fastidphoto.model.http.lp.ABTestRepository;
import com.solnero.fastidphoto.model.http.lp.CommonTransformer;
import com.solnero.fastidphoto.model.http.lp.LoginAndPayRepository;
import com.solnero.fastidphoto.model.http.lp.bean.ABTestBean;
import com.solnero.fastidphoto.model.http.lp.bean.UserInfo;
import com.solnero.fastidphoto.model.http.lp.utils.DeviceIdUtil;
import com.solnero.fastidphoto.model.http.lp.utils.UserManager;
import com.solnero.fastidphoto.ui.PaymentViewModel;

import java.util.LinkedHashMap;
import java.util.Map;

public class PreviewViewModel extends PaymentViewModel {

    /**
     * 保存图片
     */
    public ClickGuard saveCommand2 = new ClickGuard<>(new OnClickAction() {
        @Override
        public void onAction() {
            getView().save();
        }
    });

    public void initRepository(Context context) {
        LoginAndPayRepository.getInstance().init(context);
    }



    public MutableLiveData<Boolean> loading= new MutableLiveData<>();
    public MutableLiveData<Double> price= new MutableLiveData<>();
    /**
     * Receives the AB-test result on success, and null on a null response or any error, so
     * observers must handle null.
     */
    public MutableLiveData<ABTestBean> abTestResult= new MutableLiveData<>();

    protected void fetchAbTest() {
        setLoading2(true);
        // getUserInfo() must return non-null here, because its getters are called below without a
        // check.
        UserInfo info = UserManager.getInstance().getUserInfo();
        // LinkedHashMap keeps insertion order, so the parameters reach the repository in the order
        // they are put below.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("device_id", DeviceIdUtil.getInstance().getAndroidId());
        params.put("os_version", "android" + Build.VERSION.RELEASE);
        params.put("os", "android");
        params.put("product_id", "653");
        params.put("soft_name", "\u8fc5\u6377\u8bc1\u4ef6\u7167");
        params.put("soft_version", "1.0.2.0");
        params.put("user_account", info.getUsername());
        params.put("user_id", "" +info.getUid());
        params.put("user_token", info.getUsertoken());
        // The CommonTransformer is applied before subscribing, and the resulting disposable is
        // registered with addDisposable.
        addDisposable(ABTestRepository.getInstance().abTest(params).compose(new CommonTransformer<>()).subscribe(new io.reactivex.functions.Consumer<ABTestBean>() {
            @Override
            public void accept(ABTestBean result) throws Exception {
                // Loading is cleared first on this path, matching the error path, so the indicator
                // is turned off whatever the outcome.
                setLoading2(false);
                if (result != null) {
                    abTestResult.setValue(result);
                } else {
                    abTestResult.setValue(null);
                }
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                setLoading2(false);
                abTestResult.setValue(null);
            }
        }));
    }


}

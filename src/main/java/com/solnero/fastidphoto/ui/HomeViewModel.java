/*
 * Home screen view model. loadHotSizes pushes the popular ID photo sizes into hotSizes.
 * initLoginAndPay sets up the login and payment repository with a context. fetchUserInfo logs in
 * virtually and publishes the resulting user through userInfo. getSizeTypeName passes type indexes
 * through to the size repository.
 */
package com.solnero.fastidphoto.ui;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.bravotra.loginandpay.callback.listener.SessionListener;
import com.bravotra.loginandpay.core.LoginSdk;
import com.bravotra.loginandpay.model.LoginError;
import com.solnero.fastidphoto.base.permission.ToastUtils;
import com.solnero.fastidphoto.base.ui.BaseViewModel;
import com.solnero.fastidphoto.model.http.lp.LoginAndPayRepository;
import com.solnero.fastidphoto.model.http.lp.bean.UserInfo;
import com.solnero.fastidphoto.model.http.lp.utils.UserManager;
import com.solnero.fastidphoto.model.idsize.IDSize;
import com.solnero.fastidphoto.model.idsize.SIZERepository;

import java.util.List;

import io.reactivex.functions.Consumer;

public class HomeViewModel extends BaseViewModel<Object> {
    public MutableLiveData<List<IDSize>> hotSizes = new MutableLiveData<>();
    public MutableLiveData<UserInfo> userInfo = new MutableLiveData<>();

    public void loadHotSizes() {
        // The subscription is added with addDisposable so that it is tied to this view model's
        // disposables.
        addDisposable(SIZERepository.getInstance().getHotSize().subscribe(new Consumer<List<IDSize>>() {
            @Override
            public void accept(List<IDSize> list) throws Exception {
                // This uses setValue, so the list must be delivered on the main thread.
                hotSizes.setValue(list);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                // On failure the error is only printed, so hotSizes keeps its previous value, or
                // null if it was never loaded.
                e.printStackTrace();
            }
        }));
    }

    public void initLoginAndPay(Context context) {
        LoginAndPayRepository.getInstance().init(context);
    }

    public void fetchUserInfo() {
        LoginSdk.getInstance().loginVirtual(new SessionListener() {
            @Override
            public void onSuccess(com.bravotra.loginandpay.model.entity.UserInfo info) {
                // The SDK's user entity is converted to the app's UserInfo and stored in
                // UserManager first. Observers of userInfo then read back the stored copy, not the
                // raw SDK object.
                UserManager.getInstance().setUserInfo(UserManager.getInstance().convertClass(info));
                userInfo.setValue(UserManager.getInstance().getUserInfo());
            }

            @Override
            public void onError(LoginError loginError, String message) {
                // On any login error, a network-timeout toast is shown and userInfo is left
                // unchanged.
                ToastUtils.showToast("网络连接超时，请检查您的网络状态，稍后重试");
            }
        });
    }

    public String getSizeTypeName(int typeIndex) {
        return SIZERepository.getInstance().getTypeName(typeIndex);
    }
}

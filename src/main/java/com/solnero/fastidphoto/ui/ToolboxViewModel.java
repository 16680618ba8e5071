/*
 * Supplies ToolboxFragment with two LiveData streams, the logged-in user and the
 * marriage-certificate ID size. loadUserInfo performs an SDK virtual login and publishes the
 * converted user; loadIdSizes fetches the sizes of one tab and publishes the matching entry. A
 * failure in either path publishes nothing.
 */
package com.solnero.fastidphoto.ui;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.bravotra.loginandpay.callback.listener.SessionListener;
import com.bravotra.loginandpay.model.LoginError;
import com.bravotra.loginandpay.core.LoginSdk;
import com.solnero.fastidphoto.base.permission.ToastUtils;
import com.solnero.fastidphoto.base.ui.BaseViewModel;
import com.solnero.fastidphoto.model.http.lp.LoginAndPayRepository;
import com.solnero.fastidphoto.model.http.lp.bean.UserInfo;
import com.solnero.fastidphoto.model.http.lp.utils.UserManager;
import com.solnero.fastidphoto.model.idsize.IDSize;
import com.solnero.fastidphoto.model.idsize.SIZERepository;

import java.util.List;

import io.reactivex.functions.Consumer;

public class ToolboxViewModel extends BaseViewModel {
    public MutableLiveData<UserInfo> userInfoLiveData = new MutableLiveData<>();
    public MutableLiveData<IDSize> idSizeLiveData = new MutableLiveData<>();

    /**
     * startCapture calls this before loadUserInfo.
     */
    void initLoginSdk(Context context) {
        LoginAndPayRepository.getInstance().init(context);
    }

    void loadUserInfo() {

        LoginSdk.getInstance().loginVirtual(new SessionListener() {
            @Override
            public void onSuccess(com.bravotra.loginandpay.model.entity.UserInfo userInfo) {
                // The SDK's UserInfo is converted into the app's UserInfo and stored, then the
                // stored value from getUserInfo is published.
                UserManager.getInstance().setUserInfo(UserManager.getInstance().convertClass(userInfo));
                userInfoLiveData.setValue(UserManager.getInstance().getUserInfo());
            }

            @Override
            public void onError(LoginError loginError, String message) {
                // Nothing is published here, so a size parked in the fragment stays pending.
                ToastUtils.showToast("网络连接超时，请检查您的网络状态，稍后重试");
            }
        });
    }

    public void loadIdSizes() {
        int uploadType = 5;
        addDisposable(SIZERepository.getInstance().getSizeByTab(uploadType).subscribe(new Consumer<List<IDSize>>() {
            @Override
            public void accept(List<IDSize> bgColors) throws Exception {
                onSizesLoaded(bgColors);
            }

            public void onSizesLoaded(List<IDSize> list) throws Exception {
                // A null or empty list publishes nothing; each entry titled 结婚证 is published in
                // turn, so with several matches the last one is the value kept.
                if (list != null && list.size() != 0) {
                    for (IDSize idSize : list) {
                        if ("结婚证".equals(idSize.getTitle())) {//结婚证件照
                            idSizeLiveData.setValue(idSize);
                        }
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                onLoadError(throwable);
            }

            public void onLoadError(Throwable throwable) throws Exception {
                // Errors are logged and shown to the user as a toast. No LiveData is updated.
                throwable.printStackTrace();
                ToastUtils.showToast("加载失败，请稍后重试");
            }
        }));
    }
}

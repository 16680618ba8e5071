/*
 * Holds the user shown on the profile screen and loads it through the login library. refreshUser
 * picks a virtual login when UserManager has no user, and a user-info refresh otherwise. On
 * success, both paths store the converted user in UserManager before posting it to
 * userInfoLiveData, which the fragment observes. Failures send message 100 to a handler that shows
 * a network-error toast.
 */
package com.solnero.fastidphoto.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.bravotra.loginandpay.callback.listener.SessionListener;
import com.bravotra.loginandpay.callback.listener.UserListener;
import com.bravotra.loginandpay.model.LoginError;
import com.bravotra.loginandpay.core.LoginSdk;
import com.solnero.fastidphoto.base.ui.BaseViewModel;
import com.solnero.fastidphoto.base.ui.utils.SpUtils;
import com.solnero.fastidphoto.base.permission.ToastUtils;
import com.solnero.fastidphoto.model.http.lp.LoginAndPayRepository;
import com.solnero.fastidphoto.model.http.lp.bean.UserInfo;
import com.solnero.fastidphoto.model.http.lp.utils.UserManager;

public class ProfileViewModel extends BaseViewModel<Object> {
    public MutableLiveData<UserInfo> userInfoLiveData = new MutableLiveData<>();
    /**
     * Only message 100 produces the toast; other what values are ignored.
     */
    private Handler netErrorHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                ToastUtils.showToast("网络连接失败，请检查您的网络状态");
            }
        }
    };

    public void initLoginSdk(Context context) {
        LoginAndPayRepository.getInstance().init(context);
    }

    public void refreshUser() {
        // With no stored user a virtual login is made; an existing user is refreshed instead.
        if (UserManager.getInstance().getUserInfo() == null) {
            fetchUser();
        } else {
            fetchOtherLoginUser();
        }
    }

    public void fetchUser() {
        LoginSdk.getInstance().loginVirtual(new SessionListener() {
            @Override
            public void onSuccess(final com.bravotra.loginandpay.model.entity.UserInfo userInfo) {
                // UserManager is updated before the LiveData, so readers of either see the same
                // converted user.
                UserManager.getInstance().setUserInfo(UserManager.getInstance().convertClass(userInfo));
                userInfoLiveData.setValue(UserManager.getInstance().getUserInfo());
            }

            @Override
            public void onError(final LoginError errorCode, final String message) {
                netErrorHandler.sendEmptyMessage(100);
            }
        });
    }

    public void fetchOtherLoginUser() {
        LoginSdk.getInstance().refreshUserInfo(new UserListener() {
            @Override
            public void onUserInfo(com.bravotra.loginandpay.model.entity.UserInfo userInfo) {
                UserManager.getInstance().setUserInfo(UserManager.getInstance().convertClass(userInfo));
                userInfoLiveData.setValue(UserManager.getInstance().getUserInfo());
            }

            @Override
            public void onStart() {
                // onStart is handled as the failure path: the orther_login_in preference is
                // cleared and the network-error toast is queued.
                SpUtils.putBoolean("orther_login_in", false);
                netErrorHandler.sendEmptyMessage(100);
            }
        });
    }
}

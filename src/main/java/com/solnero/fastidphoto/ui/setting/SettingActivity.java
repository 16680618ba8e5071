/*
 * Settings screen with entries that open SysPermissionActivity and LogoutActivity, plus a log-out
 * button shown only while UserManager reports isOtherLogin. Logging out is a chain of calls. A
 * tracked tap opens ExitDialog, and confirming calls the SDK logout. The logout's onStart callback
 * shows the progress bar and starts a virtual login. A successful virtual login stores the user as
 * a device-id login, sets the other-login flag to false, hides the button and closes the screen.
 * Failures at either step only hide the progress (for login) and show a toast.
 */
package com.solnero.fastidphoto.ui.setting;

import android.os.Bundle;
import android.view.View;

import com.bravotra.loginandpay.callback.listener.AuthListener;
import com.bravotra.loginandpay.callback.listener.SessionListener;
import com.bravotra.loginandpay.core.LoginSdk;
import com.bravotra.loginandpay.model.LoginError;
import com.bravotra.loginandpay.model.entity.UserInfo;
import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.base.permission.ActivityNavigator;
import com.solnero.fastidphoto.base.permission.ToastUtils;
import com.solnero.fastidphoto.base.ui.BaseActivity;
import com.solnero.fastidphoto.base.ui.BaseViewModel;
import com.solnero.fastidphoto.base.ui.ToolBarConfig;
import com.solnero.fastidphoto.binding.MenuBinding;
import com.solnero.fastidphoto.model.http.lp.utils.UserManager;
import com.solnero.fastidphoto.ui.LogoutActivity;
import com.solnero.fastidphoto.ui.dialog.ExitDialog;
import com.solnero.fastidphoto.utils.TrackingHelper;
import com.solnero.sensors.bean.HdLoginType;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class SettingActivity extends BaseActivity<MenuBinding, BaseViewModel> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected ToolBarConfig getToolBarConfig() {
        return new ToolBarConfig().setTitle("设置").setNavigationIconRes(R.mipmap.icom_close_while);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isOtherLogin = UserManager.getInstance().isOtherLogin();
        // The flag is read once at creation. Only a successful virtual login hides the button
        // again while this screen is open.
        getViewDataBinding().loginOut.setVisibility(isOtherLogin ? View.VISIBLE : View.GONE);
        getViewDataBinding().sysPermissionMenu.setOnClickListener(v -> {
            ActivityNavigator.getInstance().start(getActivity(), SysPermissionActivity.class);
            // Each listener does its own work first and then reports the click to the analytics
            // auto-tracker.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        getViewDataBinding().logoutMenu.setOnClickListener(v -> {
            ActivityNavigator.getInstance().start(getActivity(), LogoutActivity.class);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        getViewDataBinding().loginOut.setOnClickListener(v -> {
            // Records the log-out tap before the dialog appears; confirming records a second
            // event.
            TrackingHelper.trackClick("", "设置页", "", "", "退出登录");

            new ExitDialog(SettingActivity.this, new ExitDialog.ExitListener() {
                @Override
                public void onConfirm() {

                    TrackingHelper.trackClick("", "我的页", "", "退出登录", "确认");
                    LoginSdk.getInstance().logout(new AuthListener() {
                        @Override
                        public void onStart() {
                            setProgressVisible(true);
                            // The progress bar shown here stays visible until login() hides it in
                            // either its success or error callback.
                            login();
                        }

                        @Override
                        public void onFailure(LoginError loginError, String errorMsg) {
                            // No virtual login is started from this callback; the user only sees a
                            // failure toast.
                            ToastUtils.showToast(getString(R.string.string_login_exit_failure));
                        }
                    });

                }
            }).show();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public String getPageName() {
        return null;
    }

    private void login() {
        LoginSdk.getInstance().loginVirtual(new SessionListener() {
            @Override
            public void onSuccess(UserInfo entityUserInfo) {
                // The new user is tagged as a device-id login, and the other-login flag is set to
                // false before the button is hidden and the screen closes.
                UserManager.getInstance().setUserInfo(UserManager.getInstance().convertClass(entityUserInfo), HdLoginType.DeviceId);
                UserManager.getInstance().setOrtherLogin(false);
                getViewDataBinding().loginOut.setVisibility(View.GONE);
                setProgressVisible(false);
                finish();
            }

            @Override
            public void onError(LoginError loginError, String errorMsg) {
                setProgressVisible(false);
                // On error the progress is hidden and the screen stays open, unlike the success
                // path, which finishes it.
                ToastUtils.showToast("网络连接超时，请检查您的网络状态，稍后重试");
            }
        });
    }

    private void setProgressVisible(boolean visible) {
        getViewDataBinding().progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


}

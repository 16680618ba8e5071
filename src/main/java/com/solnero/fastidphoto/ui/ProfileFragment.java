/*
 * Shows the profile screen: user id, avatar, VIP status, and a menu that opens the album, web,
 * chat, about, settings and payment screens. Two paths fill the header. refreshUserInfo reads
 * UserManager directly on every resume. Separately, the view model's userInfoLiveData is observed
 * here and fed by login results or by setUserVisibleHint. startLogin drives login through the view
 * model, and the shouldOpenAlbumAfterLogin flag lets an album request made while logged out finish
 * once a user arrives. Observing the login library's UserLiveData keeps UserManager's other-login
 * flag in step with the stored login type.
 */
package com.solnero.fastidphoto.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bravotra.loginandpay.model.LoginType;
import com.bravotra.loginandpay.model.entity.UserLiveData;
import com.bravotra.loginandpay.util.SpUtil;
import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.app.H_App;
import com.solnero.fastidphoto.base.permission.ActivityNavigator;
import com.solnero.fastidphoto.base.permission.ToastUtils;
import com.solnero.fastidphoto.base.ui.BaseFragment;
import com.solnero.fastidphoto.base.ui.utils.SpUtils;
import com.solnero.fastidphoto.base.ui.utils.WebConfig;
import com.solnero.fastidphoto.binding.MineBaseBinding;
import com.solnero.fastidphoto.chat.ChatHelper;
import com.solnero.fastidphoto.domain.UrlConfig;
import com.solnero.fastidphoto.model.http.lp.bean.UserInfo;
import com.solnero.fastidphoto.model.http.lp.utils.DeviceIdUtil;
import com.solnero.fastidphoto.model.http.lp.utils.UserManager;
import com.solnero.fastidphoto.ui.album.AlbumActivity;
import com.solnero.fastidphoto.ui.setting.SettingActivity;
import com.solnero.fastidphoto.utils.LoginHelper;
import com.solnero.fastidphoto.utils.TrackingHelper;
import com.hd.rectificationlib.config.RectificationLauncher;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.Locale;

public class ProfileFragment extends BaseFragment<MineBaseBinding, ProfileViewModel> {
    /**
     * Set when the album entry is tapped while logged out. The first non-null user delivered to
     * the observer resets it to false and opens the album.
     */
    private boolean shouldOpenAlbumAfterLogin = false;
    /**
     * Cleared only in startLogin. While true, the album entry shows a manual-permission hint
     * instead of starting login.
     */
    private boolean storagePermissionDenied = false;
    /**
     * Once About is tapped this stays true for the fragment's life, so later visibility changes
     * keep the red dot hidden even if the install file exists.
     */
    private boolean aboutAppClicked = false;

    @Override
    protected int getBindingVariable() {
        return 4;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_profile;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model gets this fragment before initViewModel registers observers and
        // listeners.
        getViewModel().setView(this);
        initViewModel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads UserManager on each resume, so changes made in login or settings screens appear
        // when returning here.
        refreshUserInfo();
    }



    /**
     * Registers every observer and click listener. It needs the view lifecycle owner, which is why
     * it runs from onViewCreated.
     */
    protected void initViewModel() {
        getViewModel().userInfoLiveData.observe(getViewLifecycleOwner(), new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                bindUserInfo(userInfo);
            }

            // A non-null user updates the VIP badge, deadline text and id text. A null user leaves
            // the VIP views as they were and turns the id text into a tap target that starts
            // login.
            private void bindUserInfo(UserInfo userInfo) {
                if (userInfo != null) {
                    getViewDataBinding().avatarVipView.setVisibility(userInfo.isVipValid() ? View.VISIBLE : View.GONE);
                    getViewDataBinding().vipTimeText.setVisibility(userInfo.isVipValid() ? View.VISIBLE : View.GONE);
                    // The deadline text is filled even when it is hidden, so it is ready if VIP
                    // becomes valid on a later update.
                    getViewDataBinding().vipTimeText.setText(getString(R.string.string_vip_deadline, userInfo.getVipTime()));
                    getViewDataBinding().userIdText.setText(getString(R.string.my_id, userInfo.getUid()));
                    if (shouldOpenAlbumAfterLogin) {
                        shouldOpenAlbumAfterLogin = false;
                        // The application's init flag is reset before opening the album, matching
                        // the album menu handler.
                        H_App.getInstance().setInitDone(false);
                        ActivityNavigator.getInstance().start(getActivity(), AlbumActivity.class);
                    }
                } else {
                    getViewDataBinding().userIdText.setText(getString(R.string.click_get_user_id));
                    getViewDataBinding().userIdText.setOnClickListener(view -> onUserIdClick(view));
                }
            }

            private void onUserIdClick(View view) {
                // While the view model reports loading, a tap only shows a please-wait toast
                // instead of starting a second login.
                if (getViewModel().getLoading().get()) {
                    ToastUtils.showToast("获取设备ID中..请稍后重试");
                } else {
                    startLogin();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        getViewDataBinding().topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Header taps start login only when nobody is logged in. refreshUserInfo also
                // switches this layout's clickability by the other-login flag.
                if (!UserManager.getInstance().isLogin()) {
                    startLogin();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        getViewDataBinding().menu1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserManager.getInstance().isLogin()) {
                    H_App.getInstance().setInitDone(false);
                    ActivityNavigator.getInstance().start(getActivity(), AlbumActivity.class);
                } else {
                    // On the logged-out path, this either asks the user to grant storage and
                    // phone-state permissions by hand, or records the request and starts login so
                    // the user observer opens the album.
                    if (storagePermissionDenied) {
                        ToastUtils.showToast("请手动设置读取内存卡、读取设备状态权限");
                    } else {
                        shouldOpenAlbumAfterLogin = true;
                        startLogin();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        getViewDataBinding().menu2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The customer-service and feedback entries both open the web view with a title
                // and a URL taken from UrlConfig.
                ActivityNavigator.getInstance().startWithParcelable(getActivity(), WebViewActivity.class, new WebConfig("在线客服", UrlConfig.INSTANCE.getCustomerServiceUrl()));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        getViewDataBinding().menu3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.getInstance().start(getActivity(), AboutAppActivity.class);
                // Recording the click here as well as hiding the dot stops setUserVisibleHint from
                // showing the dot again.
                aboutAppClicked = true;
                getViewDataBinding().redDotView.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        getViewDataBinding().menu4Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChatHelper.openChat(getContext());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        getViewDataBinding().menu6Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.getInstance().startWithParcelable(getActivity(), WebViewActivity.class, new WebConfig("投诉建议", UrlConfig.INSTANCE.getFeedbackUrl()));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        getViewDataBinding().settingMenuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.getInstance().start(getActivity(), SettingActivity.class);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // With an other-login account the login text gets no listener. Otherwise it starts bind
        // login. refreshUserInfo reapplies the same rule on every resume.
        boolean isOtherLogin = UserManager.getInstance().isOtherLogin();
        getViewDataBinding().onekeyLoginText.setOnClickListener(isOtherLogin ? null : new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrackingHelper.trackClick("", "我的页", "", "", "立即登录");
                LoginHelper.INSTANCE.startBindLogin(getActivity());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        getViewDataBinding().menu7Layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ActivityNavigator.getInstance().start(getActivity(), LogActivity.class);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        getViewDataBinding().avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There are three cases. An other-login account that is logged in launches the
                // rectification flow with the device id and the user's token and name. An
                // other-login account that is not logged in starts login. Any other state starts
                // bind login.
                if (UserManager.getInstance().isOtherLogin()) {
                    if (UserManager.getInstance().isLogin()) {
                        String certificationUrl = UrlConfig.INSTANCE.getBaseUrl();
                        // The Android id is initialised on demand so that the credentials passed
                        // below are filled even if the id was never read before.
                        if (TextUtils.isEmpty(DeviceIdUtil.getInstance().getAndroidId())) {
                            DeviceIdUtil.getInstance().init(getActivity());
                        }
                        // Starts the flow configured for the WeChat login type against the app's
                        // base URL.
                        RectificationLauncher.create(getActivity())
                                .setConfig(RectificationLauncher.LoginType.WE_CHAT)
                                .setBaseUrl(certificationUrl)
                                .setCredentials(DeviceIdUtil.getInstance().getAndroidId(), "YOUR_APP_KEY", UserManager.getInstance().getUserInfo().getUsertoken(), UserManager.getInstance().getUserInfo().getUsername())
                                .start();
                        // Log in again once the rectification flow finishes
                        RectificationLauncher.create(getActivity()).setCallback(new RectificationLauncher.FinishCallback() {
                            @Override
                            public void onFinish() {
                                startLogin();
                            }
                        });
                    } else {
                        startLogin();
                    }
                } else {
                    TrackingHelper.trackClick("", "我的页", "", "", "头像-立即登录");
                    LoginHelper.INSTANCE.startBindLogin(requireContext());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        getViewDataBinding().vipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackingHelper.trackClick("", "我的", "", "", "新人专享福利banner");
                SpUtils.putString("track_key", "我的_banner_新人免费");
                // Starts the payment screen for a result, with request code 17 and the source tag
                // "profile".
                ActivityNavigator.getInstance().startForResult(getActivity(), VipPaymentActivity.class, "profile", 17);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        getViewDataBinding().menu7Layout.setVisibility(View.GONE);
        UserLiveData.getInstance().observe(getViewLifecycleOwner(), new Observer<com.bravotra.loginandpay.model.entity.UserInfo>() {
            @Override
            public void onChanged(com.bravotra.loginandpay.model.entity.UserInfo userInfo) {
                onLoginUserChanged(userInfo);
            }

            public void onLoginUserChanged(com.bravotra.loginandpay.model.entity.UserInfo userInfo) {
                Log.e("Amity", "onChanged=" + userInfo.toString());
                // Any stored login type other than NONE or VIRTUAL counts as an other-login
                // account, and NONE or VIRTUAL clears the flag. That flag drives the avatar,
                // header and login-text behaviour in this fragment.
                if (SpUtil.getLoginType() != LoginType.NONE && SpUtil.getLoginType() != LoginType.VIRTUAL) {
                    UserManager.getInstance().setOrtherLogin(true);
                } else {
                    UserManager.getInstance().setOrtherLogin(false);
                }
            }
        });
    }

    /**
     * Paints the header synchronously from UserManager. With no stored user, only the header's
     * clickability changes.
     */
    private void refreshUserInfo() {
        boolean isOtherLogin = UserManager.getInstance().isOtherLogin();
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        getViewDataBinding().topLayout.setClickable(isOtherLogin);
        if (userInfo != null) {
            // Other-login users see their nickname, or their username when the nickname is empty.
            // Everyone else sees the login-now prompt.
            getViewDataBinding().onekeyLoginText.setText(isOtherLogin ? (TextUtils.isEmpty(userInfo.getNickname()) ? userInfo.getUsername() : userInfo.getNickname()) : getActivity().getString(R.string.string_login_now_3));
            getViewDataBinding().onekeyLoginText.setOnClickListener(isOtherLogin ? null : new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TrackingHelper.trackClick("", "我的页", "", "", "立即登录");
                    LoginHelper.INSTANCE.startBindLogin(getActivity());
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // Formats with the China locale, whereas the observer path passes the uid straight to
            // getString.
            getViewDataBinding().userIdText.setText(String.format(Locale.CHINA, getString(R.string.my_id), userInfo.getUid()));
            // Only other-login users get their remote portrait. The default avatar serves as both
            // placeholder and error image, and everyone else gets the default image directly.
            if (UserManager.getInstance().isOtherLogin()) {
                Glide.with(requireContext())
                        .load(userInfo.getHead_portrait())
                        .placeholder(R.mipmap.ic_avatar)
                        .error(R.mipmap.ic_avatar)
                        .into(getViewDataBinding().avatarView);
            } else {
                Glide.with(requireContext())
                        .load(R.mipmap.ic_avatar)
                        .into(getViewDataBinding().avatarView);
            }
            getViewDataBinding().avatarVipView.setVisibility(userInfo.isVipValid() ? View.VISIBLE : View.GONE);
            getViewDataBinding().vipTimeText.setVisibility(userInfo.isVipValid() ? View.VISIBLE : View.GONE);
            getViewDataBinding().vipTimeText.setText(getString(R.string.string_vip_deadline, userInfo.getVipTime()));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On becoming visible this logs a page view and decides the red dot. It also pushes the
        // logged-in user into userInfoLiveData so the observer repaints the VIP and id views.
        if (isVisibleToUser) {
            TrackingHelper.trackView("我的", "");
            String installURl = SpUtils.getString("installURL");
            // The dot shows only when an install path is saved, About has not been tapped, and a
            // file exists at that path.
            if (TextUtils.isEmpty(installURl) || aboutAppClicked) {
                getViewDataBinding().redDotView.setVisibility(View.GONE);
            } else {
                if (new File(installURl).exists()) {
                    getViewDataBinding().redDotView.setVisibility(View.VISIBLE);
                } else {
                    getViewDataBinding().redDotView.setVisibility(View.GONE);
                }
            }
            if (UserManager.getInstance().isLogin()) {
                getViewModel().userInfoLiveData.setValue(UserManager.getInstance().getUserInfo());
            }
        }
    }



    /**
     * Clears the permission-denied state, initialises the login repository, then loads a user. The
     * result reaches this fragment through userInfoLiveData.
     */
    public void startLogin() {
        storagePermissionDenied = false;
        getViewModel().initLoginSdk(getActivity());
        getViewModel().refreshUser();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}

/*
 * Drives the toolbox screen: each tile click is tracked, then opens the VIP payment page, opens
 * the compress page, starts the gallery-to-format-conversion flow, or loads the marriage ID size
 * for a camera capture. The capture path runs click → ToolboxViewModel.loadIdSizes →
 * idSizeLiveData → requestCameraPermission → ToolboxPermissions.requestCamera → startCapture. When
 * no user is logged in, startCapture parks the size in pendingCaptureSize until userInfoLiveData
 * reports a login. The gallery path runs requestStoragePermission →
 * ToolboxPermissions.requestStorage → initViewModel → onActivityResult with request code 100, and
 * permission results are routed back to ToolboxPermissions by request code.
 */
package com.solnero.fastidphoto.ui;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.base.permission.ActivityNavigator;
import com.solnero.fastidphoto.base.permission.GalleryUtils;
import com.solnero.fastidphoto.base.permission.PermissionRequestHelper;
import com.solnero.fastidphoto.base.permission.ToastUtils;
import com.solnero.fastidphoto.base.ui.BaseFragment;
import com.solnero.fastidphoto.base.ui.utils.SpUtils;
import com.solnero.fastidphoto.binding.ServiceItemsBaseBinding;
import com.solnero.fastidphoto.model.http.lp.bean.UserInfo;
import com.solnero.fastidphoto.model.http.lp.utils.UserManager;
import com.solnero.fastidphoto.model.idsize.IDSize;
import com.solnero.fastidphoto.ui.camera.CameraActivity;
import com.solnero.fastidphoto.ui.compress.CompressActivity;
import com.solnero.fastidphoto.ui.dialog.PermissionExplainDialog;
import com.solnero.fastidphoto.ui.edit.EditParams;
import com.solnero.fastidphoto.ui.format.FormatConvertActivity;
import com.solnero.fastidphoto.utils.CameraHelper;
import com.solnero.fastidphoto.utils.CommonUtils;
import com.solnero.fastidphoto.utils.TrackingHelper;
import com.solnero.permissionmanager.PermissionSettings;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.PermissionUtils;

public class ToolboxFragment extends BaseFragment<ServiceItemsBaseBinding, ToolboxViewModel> {

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request codes 13 (storage) and 14 (camera) are handled by ToolboxPermissions; any other
        // code passes through its switch with no effect.
        ToolboxPermissions.onPermissionResult(this, requestCode, grantResults);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tools;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        ((ServiceItemsBaseBinding) getViewDataBinding()).vipPayImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrackingHelper.trackClick("", "工具箱", "", "", "免费体验高级版banner");
                // isLogin is tested first, so isVipValid is only reached for a logged-in user.
                if (UserManager.getInstance().isLogin() && UserManager.getInstance().getUserInfo().isVipValid()) {
                    ToastUtils.showToast("您已经是Vip了哦");
                } else {
                    if (CommonUtils.isOneSecondElapsed()) {
                        // Stored before navigation to name this banner as the source of the
                        // payment visit; the free-trial tile below writes a different value under
                        // the same key.
                        SpUtils.putString("track_key", "工具箱_banner_限时免费");

                        ActivityNavigator.getInstance().start(getActivity(), VipPaymentActivity.class);
                    }
                }
                // Every click and confirm handler in this fragment ends by reporting the view to
                // the Sensors Data auto-tracking helper.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        //结婚证件照
        ((ServiceItemsBaseBinding) getViewDataBinding()).marryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The size arrives later through idSizeLiveData, whose observer below starts the
                // camera permission flow.
                getViewModel().loadIdSizes();
                TrackingHelper.trackClick("", "工具箱", "", "", "结婚证件照");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        //格式转化
        ((ServiceItemsBaseBinding) getViewDataBinding()).formatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrackingHelper.trackClick("", "工具箱", "", "", "证件照格式转换");
                // The gallery opens only after storage permission is held, through
                // ToolboxPermissions.
                requestStoragePermission();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        //图片压缩
        ((ServiceItemsBaseBinding) getViewDataBinding()).compressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrackingHelper.trackClick("", "工具箱", "", "", "压缩证件照");
                // Compression opens directly, with no permission or login check here.
                ActivityNavigator.getInstance().start(getActivity(), CompressActivity.class);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        //免费体验
        ((ServiceItemsBaseBinding) getViewDataBinding()).highLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrackingHelper.trackClick("", "工具箱", "", "", "免费体验高级版");
                // Same VIP check and navigation rule as the banner above, differing only in the
                // track_key value.
                if (UserManager.getInstance().isLogin() && UserManager.getInstance().getUserInfo().isVipValid()) {
                    ToastUtils.showToast("您已经是Vip了哦");
                } else {
                    if (CommonUtils.isOneSecondElapsed()) {
                        SpUtils.putString("track_key", "工具箱_免费体验高级版");
                        ActivityNavigator.getInstance().start(getActivity(), VipPaymentActivity.class);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Observers are bound to the view lifecycle and dropped when the view is destroyed;
        // LiveData also hands its latest value to a newly attached observer, so a recreated view
        // receives the last user info and ID size again.
        getViewModel().userInfoLiveData.observe(getViewLifecycleOwner(), new Observer() {

            @Override
            public void onChanged(Object response) {
                updateUserInfo((UserInfo) response);

            }

            public void updateUserInfo(UserInfo userInfo) {
                UserManager.getInstance().setUserInfo(userInfo);
                if (pendingCaptureSize != null && UserManager.getInstance().isLogin()) {
                    IDSize idSize = pendingCaptureSize;
                    // Cleared before startCapture so that another user-info delivery cannot start
                    // a second capture with the same size.
                    pendingCaptureSize = null;
                    startCapture(idSize);
                }

            }
        });

        getViewModel().idSizeLiveData.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object response) {
                onIdSizeChanged((IDSize) response);
            }

            public void onIdSizeChanged(IDSize idSize) {
                // Each delivered size goes through the permission flow before any capture starts.
                requestCameraPermission(idSize);

            }
        });

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Page views are tracked only when the fragment becomes visible, not when it is hidden.
        if (isVisibleToUser) {

            TrackingHelper.trackView("工具箱", "");
        }
    }

    /*打开相册*/
    public void initViewModel() {
        // Opens the image picker once PermissionRequestHelper.requireLogin runs its callback; the
        // chosen image returns to onActivityResult under request code 100. ToolboxPermissions
        // calls this when storage permission is held.
        try {
            PermissionRequestHelper.requireLogin((AppCompatActivity) getActivity(), () -> {
                Intent intent = new Intent();
                // Below API 19 a GET_CONTENT request filtered to images is used; from 19 on,
                // ACTION_PICK targets the external MediaStore image collection.
                if (Build.VERSION.SDK_INT < 19) {
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                } else {
                    intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                }

                // Started from the fragment so that this fragment's onActivityResult receives the
                // result.
                ToolboxFragment.this.startActivityForResult(intent, 100);

                return null;
            });


        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Size waiting for a login: startCapture sets it when no user is logged in, and the
     * userInfoLiveData observer takes and clears it. Null means no capture is waiting.
     */
    private IDSize pendingCaptureSize;

    public void startCapture(IDSize idSize) {
        // Reached after camera and storage permissions are held; when CameraHelper reports no
        // usable camera, nothing happens.
        PermissionRequestHelper.requireLogin((AppCompatActivity) getActivity(), () -> {
                if (CameraHelper.isCameraAvailable()) {
                    if (UserManager.getInstance().isLogin()) {//已经登陆，打开相机
                        // Edit state is reset before the new size, type and position are set, so
                        // values from an earlier edit session do not carry into this capture.
                        EditParams.getInstance().reset();
                        EditParams.getInstance().setIdSize(idSize);
                        EditParams.getInstance().setCurrentType(1);
                        EditParams.getInstance().setCurrentPosition(0);
                        ActivityNavigator.getInstance().start(getActivity(), CameraActivity.class);

                    } else {
                        //未登录，先登录
                        getViewModel().initLoginSdk(getActivity());
                        // The view model logs in and publishes the user through
                        // userInfoLiveData, whose observer then resumes this capture.
                        pendingCaptureSize = idSize;
                        // Called only after pendingCaptureSize is set, so the success callback
                        // finds the size; on failure the view model shows a toast and the size
                        // stays pending until a later user-info delivery.
                        getViewModel().loadUserInfo();
                    }
                }
                return null;
        });


    }

    /**
     * Handles a storage denial without rationale: the first such denial only sets
     * never_ask_permission, a later one finds it set and opens the system app-details page.
     * Example: two permanent denials → first call stores true, second opens settings.
     */
    public void openSettingsAfterDenial() {
        if (SpUtils.getBoolean("never_ask_permission", false)) {
            //如果是被永久拒绝就跳转到应用权限系统设置页面
            PermissionSettings.openAppDetailsSettings(getActivity());
        } else {
            SpUtils.putBoolean("never_ask_permission", true);
        }
    }

    // 选择完成后回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Results without an Intent are ignored; resultCode is not examined, so a result carrying
        // data is processed whatever its code.
        if (null == data) {
            return;
        }

        switch (requestCode) {
            case 100:
                Uri imgUri = data.getData();
                // The content Uri is resolved to a file path because FormatConvertActivity
                // receives a path string, not a Uri.
                String photoFile = GalleryUtils.getPathFromUri(getActivity(), imgUri);

                if (TextUtils.isEmpty(photoFile)) {
                    ToastUtils.showToast("选择图片失败");
                } else {
                    // A path can resolve yet point to no file, so existence is checked before the
                    // path is passed as the extra to the conversion screen.
                    if (new File(photoFile).exists()) {
                        ActivityNavigator.getInstance().startWithExtra(getActivity(), FormatConvertActivity.class, photoFile);
                    } else {
                        ToastUtils.showToast("照片已损坏");
                    }
                }
                break;

        }
    }

    /**
     * Same flag logic as openSettingsAfterDenial, used for camera denials; both share the
     * never_ask_permission key, so a flag set after one kind of denial makes the other open
     * settings on its next permanent denial.
     */
    public void openSettingsAfterDenialAgain() {
        if (SpUtils.getBoolean("never_ask_permission", false)) {
            //如果是被永久拒绝就跳转到应用权限系统设置页面
            PermissionSettings.openAppDetailsSettings(getActivity());
        } else {
            SpUtils.putBoolean("never_ask_permission", true);
        }
    }

    /*点击后跳转相册选取*/

    private void requestStoragePermission() {
        // When storage is missing, an explanation dialog comes first and only its confirm button
        // sends the system request; otherwise requestStorage is called directly and, finding the
        // permissions held, opens the gallery.
        if (!PermissionUtils.hasSelfPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            List<PermissionExplainBean> permissionExplainBeans = new ArrayList<>();
            permissionExplainBeans.add(new PermissionExplainBean(R.mipmap.icon_read_write, getString(R.string.read_write_permission), getString(R.string.read_write_permission_explain)));
            // The dialog is shown through the activity's support fragment manager under the tag
            // "dialog".
            new PermissionExplainDialog.Builder()
                    .setTitle(getString(R.string.read_write_function))
                    .setItems(permissionExplainBeans)
                    .setListener(new PermissionExplainDialog.OnConfirmClickListener() {
                        @Override
                        public void onConfirmClick(View v) {
                            ToolboxPermissions.requestStorage(ToolboxFragment.this);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    })
                    .show()
                    .show(getActivity().getSupportFragmentManager(), "dialog");
        } else {
            ToolboxPermissions.requestStorage(ToolboxFragment.this);
        }
    }

    private void requestCameraPermission(IDSize idSize) {
        // Checks the same three permissions as CAMERA_PERMISSIONS in ToolboxPermissions.
        if (!PermissionUtils.hasSelfPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})) {
            List<PermissionExplainBean> permissionExplainBeans = new ArrayList<>();
            permissionExplainBeans.add(new PermissionExplainBean(R.mipmap.icon_camera, getString(R.string.camera_permission), getString(R.string.camera_permission_explain), Manifest.permission.CAMERA));
            permissionExplainBeans.add(new PermissionExplainBean(R.mipmap.icon_read_write, getString(R.string.read_write_permission), getString(R.string.read_write_permission_explain), Manifest.permission.READ_EXTERNAL_STORAGE));
            // Walks backwards so remove(i) does not shift entries not yet visited; an entry whose
            // check is not PERMISSION_DENIED (-1) is removed, leaving only denied permissions to
            // explain. Only CAMERA and READ_EXTERNAL_STORAGE have entries, so when
            // WRITE_EXTERNAL_STORAGE alone is denied the list ends up empty.
            for (int i = permissionExplainBeans.size() - 1; i >= 0; i--) {
                if (requireContext().checkSelfPermission(permissionExplainBeans.get(i).getPermission()) != -1) {
                    permissionExplainBeans.remove(i);
                }
            }
            new PermissionExplainDialog.Builder()
                    .setTitle(getString(R.string.camera_function))
                    .setItems(permissionExplainBeans).setListener(new PermissionExplainDialog.OnConfirmClickListener() {
                @Override
                public void onConfirmClick(View v) {
                    // The listener captures idSize, so the chosen size is still at hand when the
                    // user confirms.
                    ToolboxPermissions.requestCamera(ToolboxFragment.this, idSize);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }).show().show(getActivity().getSupportFragmentManager(), "dialog");
        } else {
            // With all three permissions held, requestCamera goes straight to startCapture.
            ToolboxPermissions.requestCamera(ToolboxFragment.this, idSize);
        }
    }

}

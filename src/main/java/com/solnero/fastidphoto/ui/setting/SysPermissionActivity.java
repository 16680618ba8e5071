/*
 * Shows whether the app holds album storage, camera and, from Android 11 on, all-files-access
 * permission, and opens the system screens where these can be changed. Status is refreshed in
 * onResume rather than onCreate, so returning from a settings screen updates every row. The camera
 * and album rows open the app details page, while the all-files row opens the dedicated
 * all-files-access screen.
 */
package com.solnero.fastidphoto.ui.setting;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;

import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.base.ui.BaseActivity;
import com.solnero.fastidphoto.base.ui.BaseViewModel;
import com.solnero.fastidphoto.base.ui.ToolBarConfig;
import com.solnero.fastidphoto.binding.PermissionSettingBinding;
import com.solnero.fastidphoto.utils.PermissionUtils;
import com.solnero.permissionmanager.PermissionSettings;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class SysPermissionActivity extends BaseActivity<PermissionSettingBinding, BaseViewModel> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sys_permission;
    }

    @Override
    protected ToolBarConfig getToolBarConfig() {
        return new ToolBarConfig().setTitle("系统权限管理").setNavigationIconRes(R.mipmap.icom_close_while);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Camera and album have no screens of their own here; both open the app details page,
        // where each permission is toggled.
        getViewDataBinding().cameraToSettingMenu.setOnClickListener(v -> {

            PermissionSettings.openAppDetailsSettings(getActivity());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        getViewDataBinding().albumToSettingMenu.setOnClickListener(v -> {
            PermissionSettings.openAppDetailsSettings(getActivity());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION and isExternalStorageManager exist
            // only from API 30 (R), so the row is hidden below that level. Its click listener is
            // still set, but a gone view cannot be tapped.
            getViewDataBinding().maToSettingMenu.setVisibility(View.VISIBLE);
        } else {
            getViewDataBinding().maToSettingMenu.setVisibility(View.GONE);
        }
        getViewDataBinding().maToSettingMenu.setOnClickListener(v -> {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            // The per-app screen takes its target as a package: URI, and this one names the app's
            // package literally.
            intent.setData(Uri.parse("package:com.solnero.fastidphoto"));
            try {
                getActivity().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                Intent intent1 = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                getActivity().startActivity(intent1);

            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The album row counts as granted only when both read and write external storage are held.
        // If either is missing, it shows the denied text.
        if (PermissionUtils.hasPermissions(getActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ) {
            getViewDataBinding().albumStatusText.setText(getString(R.string.sys_per_yes));
            // The granted and denied states differ in both their string resource and their text
            // color.
            getViewDataBinding().albumStatusText.setTextColor(Color.parseColor("#ffacacac"));
        } else {
            getViewDataBinding().albumStatusText.setText(getString(R.string.sys_per_no));
            getViewDataBinding().albumStatusText.setTextColor(Color.parseColor("#2A57F6"));
        }
        if (PermissionUtils.hasPermissions(getActivity(), Manifest.permission.CAMERA)) {
            getViewDataBinding().cameraStatusText.setText(getString(R.string.sys_per_yes));
            getViewDataBinding().cameraStatusText.setTextColor(Color.parseColor("#ffacacac"));
        } else {
            getViewDataBinding().cameraStatusText.setText(getString(R.string.sys_per_no));
            getViewDataBinding().cameraStatusText.setTextColor(Color.parseColor("#2A57F6"));
        }
        // Uses the same API guard as the row's visibility, so isExternalStorageManager is never
        // called below R and maStatusText is left as inflated there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            if (Environment.isExternalStorageManager()) {
                getViewDataBinding().maStatusText.setText(getString(R.string.sys_per_yes));
                getViewDataBinding().maStatusText.setTextColor(Color.parseColor("#ffacacac"));
            } else {
                getViewDataBinding().maStatusText.setText(getString(R.string.sys_per_no));
                getViewDataBinding().maStatusText.setTextColor(Color.parseColor("#2A57F6"));
            }

        }

    }


}

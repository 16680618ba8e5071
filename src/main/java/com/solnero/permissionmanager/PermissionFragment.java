/*
 * Receives the result of a runtime permission request made with request code 1 and sorts it into
 * one of three PermissionCallback outcomes: all granted, denied, or permanently denied. The caller
 * sets the callback and must start the request through this fragment with code 1. The instance is
 * retained across configuration changes, so the callback field survives a rotation. The other
 * lifecycle overrides only forward events to FragmentTrackHelper.
 */
package com.solnero.permissionmanager;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class PermissionFragment extends Fragment {

    /**
     * May be null; the notify methods then drop the result without any callback.
     */
    private PermissionCallback callback;

    public PermissionFragment() {
    }

    public void setCallback(PermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because the fragment is not recreated, the callback set before the change is still
        // present when the result arrives.
        setRetainInstance(true); // 防止配置更改时重新创建
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The code is fixed at 1; a result for any other request code produces no callback.
        if (requestCode == 1) {
            // 处理权限回调
            if (grantResults.length > 0) {
                List<String> deniedPermissions = new ArrayList<>();
                // permissions and grantResults are parallel arrays, so index i pairs each name
                // with its result.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        deniedPermissions.add(permissions[i]);
                    }
                }

                if (deniedPermissions.isEmpty()) {
                    notifyAllGranted();
                } else {
                    // 检查是否有永久拒绝的权限
                    boolean hasPermanentlyDenied = false;
                    // A single denied permission whose rationale is not to be shown is enough. The
                    // whole denied list, including permissions that could still be asked again,
                    // then goes to onPermanentlyDenied. Example: CAMERA with rationale true and
                    // STORAGE with rationale false gives onPermanentlyDenied([CAMERA, STORAGE]).
                    for (String permission : deniedPermissions) {
                        if (!shouldShowRequestPermissionRationale(permission)) {
                            hasPermanentlyDenied = true;
                            break;
                        }
                    }

                    if (hasPermanentlyDenied) {
                        notifyPermanentlyDenied(deniedPermissions);
                    } else {
                        notifyDenied(deniedPermissions);
                    }
                }
            }
        }
    }

    private void notifyAllGranted() {
        if (callback != null) {
            callback.onAllGranted();
        }
    }

    private void notifyDenied(List<String> deniedPermissions) {
        if (callback != null) {
            callback.onDenied(deniedPermissions);
        }
    }

    private void notifyPermanentlyDenied(List<String> deniedPermissions) {
        if (callback != null) {
            callback.onPermanentlyDenied(deniedPermissions);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The tracking overrides call super first, then report to the helper.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}

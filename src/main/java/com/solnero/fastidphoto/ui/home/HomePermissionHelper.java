/*
 * Makes the runtime permission requests for the home screen's camera and gallery flows and routes
 * their results back to HomeFragment. takePhoto and pickImage call straight through when the
 * permissions are already held; otherwise they request them with code 6 or 5. onPermissionsResult
 * is fed from the fragment's onRequestPermissionsResult and calls pickImageFromGallery, fires the
 * stored camera callback, or reports a denial. The camera size waits in the static
 * pendingCallback, which each camera request replaces and each code-6 result clears.
 */
package com.solnero.fastidphoto.ui.home;

import android.Manifest;

import com.solnero.fastidphoto.model.idsize.IDSize;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.GrantableRequest;

/**
 * 首页存储权限（图库）和相机权限的请求及结果处理。
 */
final class HomePermissionHelper {

    private static final String[] storagePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] cameraPermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * Only one camera request can be pending, so a second takePhoto before the result replaces the
     * first size.
     */
    private static GrantableRequest pendingCallback;

    // ── 入口方法 ──────────────────────────────────────────────────────────────

    /** 请求拍照权限 */
    static void takePhoto(HomeFragment fragment, IDSize idSize) {
        if (PermissionUtils.hasSelfPermissions(fragment.requireActivity(), cameraPermissions)) {
            fragment.onSizeSelected(idSize);
        } else {
            pendingCallback = new PermissionCallback(fragment, idSize);
            fragment.requestPermissions(cameraPermissions, 6);
        }
    }

    /** 请求读取图库权限 */
    static void pickImage(HomeFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.requireActivity(), storagePermissions)) {
            fragment.pickImageFromGallery();
        } else {
            fragment.requestPermissions(storagePermissions, 5);
        }
    }

    // ── 权限结果处理（由 Fragment 的 onRequestPermissionsResult 调用） ──────────

    /** 按请求码把 onRequestPermissionsResult 路由到对应的回调 */
    static void onPermissionsResult(HomeFragment fragment, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 5:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.pickImageFromGallery();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, storagePermissions)) {
                    fragment.onStoragePermissionDenied();
                }
                break;
            case 6:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (pendingCallback != null) {
                        pendingCallback.grant();
                    }
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, cameraPermissions)) {
                    fragment.onCameraPermissionDenied();
                }
                // Cleared whether the request was granted or not, so a stale size never fires on a
                // later result.
                pendingCallback = null;
                break;
            default:
                break;
        }
    }

    private static final class PermissionCallback implements GrantableRequest {

        /**
         * Held weakly so the static field does not keep a destroyed fragment alive; grant does
         * nothing once the fragment has been collected.
         */
        private final WeakReference<HomeFragment> fragmentRef;

        private final IDSize size;

        private PermissionCallback(HomeFragment fragment, IDSize idSize) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.size = idSize;
        }

        @Override
        public void grant() {
            HomeFragment fragment = (HomeFragment) this.fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.onSizeSelected(this.size);
        }
    }
}

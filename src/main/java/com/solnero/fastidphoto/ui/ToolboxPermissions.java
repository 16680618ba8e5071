/*
 * Sends runtime permission requests for ToolboxFragment and routes the results back to it: storage
 * under request code 13 leads to the gallery, camera plus storage under code 14 leads to
 * startCapture. A set already granted skips the system prompt; a denial without rationale goes to
 * the fragment's settings helpers. The ID size awaiting a camera grant is kept in the static
 * pendingCameraRequest until the result arrives.
 */
package com.solnero.fastidphoto.ui;

import android.Manifest;

import androidx.annotation.NonNull;

import com.solnero.fastidphoto.model.idsize.IDSize;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class ToolboxPermissions {

    private static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private static final String[] CAMERA_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    /**
     * Only one camera request is remembered; a second requestCamera before the result arrives
     * replaces the earlier size.
     */
    private static GrantableRequest pendingCameraRequest;

    static void requestStorage(@NonNull ToolboxFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.requireActivity(), STORAGE_PERMISSIONS)) {
            target.initViewModel();
        } else {
            target.requestPermissions(STORAGE_PERMISSIONS, 13);
        }
    }

    static void requestCamera(@NonNull ToolboxFragment target, IDSize idSize) {
        if (PermissionUtils.hasSelfPermissions(target.requireActivity(), CAMERA_PERMISSIONS)) {
            target.startCapture(idSize);
        } else {
            pendingCameraRequest = new PendingCameraRequest(target, idSize);
            target.requestPermissions(CAMERA_PERMISSIONS, 14);
        }
    }

    static void onPermissionResult(@NonNull ToolboxFragment target, int requestCode, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 13:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.initViewModel();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
                    target.openSettingsAfterDenial();
                }
                break;
            case 14:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (pendingCameraRequest != null) {
                        pendingCameraRequest.grant();
                    }
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
                    target.openSettingsAfterDenialAgain();
                }
                // Cleared on every code-14 result, granted or not, so a later grant cannot start a
                // stale size.
                pendingCameraRequest = null;
                break;
        }
    }

    private static final class PendingCameraRequest implements GrantableRequest {
        /**
         * Holds the fragment weakly so the static field does not keep a destroyed fragment alive;
         * grant does nothing once it is collected.
         */
        private final WeakReference<ToolboxFragment> activityRef;
        private final IDSize idSize;

        private PendingCameraRequest(ToolboxFragment target, IDSize idSize) {
            this.activityRef = new WeakReference<>(target);
            this.idSize = idSize;
        }

        @Override
        public void grant() {
            ToolboxFragment target = activityRef.get();
            if (target == null) {
                return;
            }
            target.startCapture(idSize);
        }
    }
}

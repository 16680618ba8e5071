/*
 * Requests camera or storage permissions for OrderFragment2 and routes the system's answer back to
 * it. Each request method calls the fragment's next step directly when all permissions are already
 * held; otherwise it asks with its own request code. onPermissionResult, called from the
 * fragment's onRequestPermissionsResult, uses that code to continue on grant or to call the
 * never-ask handler on a permanent denial.
 */
package com.solnero.fastidphoto.ui.order;

import android.Manifest;

import permissions.dispatcher.PermissionUtils;

/**
 * Handles permission requests and result callbacks (storage + camera)
 * for OrderFragment2.
 */
final class OrderPermissionHelper {

    // -- Request codes ---------------------------------------------------
    private static final int REQUEST_OPEN_CAMERA = 9;
    /**
     * Distinct codes let onPermissionResult tell the requests apart; a code not listed there is
     * ignored.
     */
    private static final int REQUEST_SAVE_ORDER_PHOTOS = 8;
    private static final int REQUEST_SAVE_ALL_ORDER_PHOTOS = 10;

    // -- Permission arrays -----------------------------------------------
    private static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * The camera flow asks for storage as well, matching the three permissions checked in
     * checkCameraPermission.
     */
    private static final String[] CAMERA_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    private static final String[] STORAGE_PERMISSIONS_ONLY = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    // -- Pending request, run when REQUEST_SAVE_ALL_ORDER_PHOTOS is granted
    private static permissions.dispatcher.GrantableRequest callback;

    // ====================================================================
    //  Request methods
    // ====================================================================

    /** Camera: requests READ + WRITE + CAMERA, then calls openCamera(). */
    static void requestCameraPermission(OrderFragment2 target) {
        // When all three are held the camera opens at once, without a system prompt.
        if (PermissionUtils.hasSelfPermissions(target.requireActivity(), CAMERA_PERMISSIONS)) {
            target.openCamera();
        } else {
            target.requestPermissions(CAMERA_PERMISSIONS, REQUEST_OPEN_CAMERA);
        }
    }

    /** Storage: requests READ + WRITE, then calls onPaymentSucceeded(). */
    static void requestStoragePermission(OrderFragment2 target) {
        // When storage is held, payment success runs at once; otherwise the answer returns under
        // code 8.
        if (PermissionUtils.hasSelfPermissions(target.requireActivity(), STORAGE_PERMISSIONS)) {
            target.onPaymentSucceeded();
        } else {
            target.requestPermissions(STORAGE_PERMISSIONS, REQUEST_SAVE_ORDER_PHOTOS);
        }
    }

    // ====================================================================
    //  Result dispatch
    // ====================================================================

    /**
     * Call this from Fragment.onRequestPermissionsResult().
     * Handles grant / denied / never-ask for each request code.
     */
    static void onPermissionResult(OrderFragment2 target, int requestCode, int[] grantResults) {
        // A grant means every entry in grantResults is granted. A denial where no requested
        // permission would show a rationale is treated as never-ask; a denial that still allows a
        // rationale does nothing.
        switch (requestCode) {
            case REQUEST_SAVE_ORDER_PHOTOS:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onPaymentSucceeded();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
                    target.handleNeverAskStorage();
                }
                break;

            case REQUEST_OPEN_CAMERA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.openCamera();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
                    target.handleNeverAskCamera();
                }
                break;

            case REQUEST_SAVE_ALL_ORDER_PHOTOS:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (callback != null) {
                        callback.grant();
                    }
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS_ONLY)) {
                    target.handleNeverAskStorage();
                }
                // The pending request is dropped after every result for this code, granted or not,
                // so it can run at most once.
                callback = null;
                break;
        }
    }
}

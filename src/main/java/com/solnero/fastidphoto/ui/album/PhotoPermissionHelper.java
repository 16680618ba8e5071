/*
 * Requests the storage and camera permissions for AlbumActivity under request code 0 and routes
 * the outcome back to it. When all are granted, gotoMoreSize runs. A refusal with no rationale
 * left to show goes to gotoMoreNeverAsk.
 */
package com.solnero.fastidphoto.ui.album;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class PhotoPermissionHelper {
    private static final String[] STORAGE_PERMISSIONS = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};

    static void requestMoreSizePermissions(AlbumActivity albumActivity) {
        if (PermissionUtils.hasSelfPermissions(albumActivity, STORAGE_PERMISSIONS)) {
            albumActivity.gotoMoreSize();
        } else {
            ActivityCompat.requestPermissions(albumActivity, STORAGE_PERMISSIONS, 0);
        }
    }

    static void onRequestPermissionsResult(AlbumActivity albumActivity, int requestCode, int[] grantResults) {
        if (requestCode != 0) {
            return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
            albumActivity.gotoMoreSize();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(albumActivity, STORAGE_PERMISSIONS)) {
            albumActivity.gotoMoreNeverAsk();
        }
    }
}

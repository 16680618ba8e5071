/*
 * Puts storage read and write permissions in front of the two save actions of
 * EPhotoDetailActivity. Each request method runs its save at once if both permissions are already
 * held, and otherwise asks the system using request code 2 or 3. onRequestPermissionsResult sends
 * the answer back by that code. A denial for which the system no longer shows a rationale goes to
 * payWithNeverAsk.
 */
package com.solnero.fastidphoto.ui;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class EPhotoDetailPermissions {

    private static final String[] albumPermissions =  new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final String[] photoPermissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    static void requestAlbumSave(EPhotoDetailActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, albumPermissions) ) {
            target.saveAlunm();
        } else {
            ActivityCompat.requestPermissions(target, albumPermissions, 2);
        }
    }

    static void requestPhotoSave(EPhotoDetailActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, photoPermissions) ) {
            target.savePhotoToAlbum();
        } else {
            ActivityCompat.requestPermissions(target, photoPermissions, 3);
        }
    }

    /**
     * The activity's permission callback must forward to this method. Codes other than 2 and 3 are
     * ignored. A denial that still allows a rationale does nothing, so the user can be asked again
     * later.
     */
    static void onRequestPermissionsResult(EPhotoDetailActivity target, int requestCode, int[] grantResults) {
        switch(requestCode) {
            case 2:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.saveAlunm();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, albumPermissions)) {
                    target.payWithNeverAsk();
                }
                break;
            case 3:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.savePhotoToAlbum();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, photoPermissions)) {
                    target.payWithNeverAsk();
                }
        }
    }
}

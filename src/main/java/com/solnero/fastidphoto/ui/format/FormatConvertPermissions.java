/*
 * Storage permission helper for FormatConvertActivity. When read and write storage are both held,
 * it opens the gallery at once; otherwise it requests them with code 4. The activity forwards
 * permission results here, and the gallery opens only when every requested permission was granted.
 */
package com.solnero.fastidphoto.ui.format;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * 权限申请：证件照格式转换
 */

final class FormatConvertPermissions {

    private static final String[] storagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * 申请图库权限
     * @param target 申请权限的页面
     */
    static void openGallery(FormatConvertActivity target){
        if(PermissionUtils.hasSelfPermissions(target, storagePermissions)){
            target.toGallery();
        }else{
            // Request code 4 must match the check in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(target, storagePermissions, 4);

        }
    }

    /**
     * Result of request code 4: the gallery opens once both permissions are granted.
     */
    static void onRequestPermissionsResult(FormatConvertActivity target, int requestCode, int[] grantResults) {
        // A denial, or any other request code, does nothing further.
        if (requestCode == 4 && PermissionUtils.verifyPermissions(grantResults)) {
            target.toGallery();
        }
    }
}

/*
 * Gates CompressActivity's gallery picker behind read and write storage access. It opens the
 * picker at once when both are held, otherwise requests them with code 1, and handles the result
 * fed from the activity's callback.
 */
package com.solnero.fastidphoto.ui.compress;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class CompressGalleryPermissions {
	private static final String[] galleryPermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE};

	static void requestGalleryPermission(CompressActivity target) {
		if (PermissionUtils.hasSelfPermissions(target, galleryPermissions)) {
			target.toGallery();
		} else {
			ActivityCompat.requestPermissions(target, galleryPermissions, 1);
		}
	}

	static void handlePermissionResult(CompressActivity target, int requestCode, int[] grantResults) {
		if (requestCode == 1) {
			if (PermissionUtils.verifyPermissions(grantResults)) {
				target.toGallery();
			} else {
				// A denial with no rationale to show is passed on as the never-ask case.
				if (!PermissionUtils.shouldShowRequestPermissionRationale(target, galleryPermissions)) {
					target.toGalleryNeverAsk();
				}
			}
		}
	}
}

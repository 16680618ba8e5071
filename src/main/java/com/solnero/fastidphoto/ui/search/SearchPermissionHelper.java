/*
 * Gates two search-screen actions behind storage and camera permissions. Each request method runs
 * its action at once when every permission is held, and otherwise asks the system with its own
 * request code: 11 for custom size, 12 for making photos. A grant only becomes an action through
 * onRequestPermissionsResult, which reruns the action or calls makeNeverAsk when no rationale
 * would be shown. Only the make-photos path keeps state, a static pending request that carries the
 * chosen size across the system dialog.
 */
package com.solnero.fastidphoto.ui.search;

import androidx.core.app.ActivityCompat;

import com.solnero.fastidphoto.model.idsize.IDSize;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class SearchPermissionHelper {
	private static final String[] customSizePermissions = new String[]{
		"android.permission.READ_EXTERNAL_STORAGE",
		"android.permission.WRITE_EXTERNAL_STORAGE",
		"android.permission.CAMERA"
	};

	private static final String[] makePhotosPermissions = new String[]{
		"android.permission.READ_EXTERNAL_STORAGE",
		"android.permission.WRITE_EXTERNAL_STORAGE",
		"android.permission.CAMERA"
	};

	/**
	 * Holds at most one make-photos request. A newer request replaces it, and the code-12 branch
	 * clears it whether or not permission was granted.
	 */
	private static GrantableRequest pendingAction;

	static void requestMakePhotos(SearchActivity activity, IDSize size) {
		if (PermissionUtils.hasSelfPermissions(activity, makePhotosPermissions)) {
			activity.toMakePhotos(size);
		} else {
			pendingAction = new PendingMakePhotos(activity, size);
		    ActivityCompat.requestPermissions(activity, makePhotosPermissions, 12);
		}
	}

	static void requestCustomSize(SearchActivity activity) {
		if (PermissionUtils.hasSelfPermissions(activity, customSizePermissions)) {
			activity.customSizePermission();
		} else {
		    ActivityCompat.requestPermissions(activity, customSizePermissions, 11);
		}
	}

	static void onRequestPermissionsResult(SearchActivity activity, int requestCode, int[] grantResults) {
		switch (requestCode) {
			case 11:
				if (PermissionUtils.verifyPermissions(grantResults)) {
					activity.customSizePermission();
				} else {
					// After a denial, a false rationale check is read as "never ask again", so the
					// activity is sent to makeNeverAsk.
					if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, customSizePermissions)) {
						activity.makeNeverAsk();
					}
				}
				return;
			case 12:
				if (PermissionUtils.verifyPermissions(grantResults)) {
					if (pendingAction != null) {
						pendingAction.grant();
					}
				} else {
					if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, makePhotosPermissions)) {
						activity.makeNeverAsk();
					}
				}
				pendingAction = null;
				return;
			default:
				return;
		}
	}

	private static final class PendingMakePhotos implements GrantableRequest {
		/**
		 * The reference is weak so the static pending request does not keep the activity alive.
		 * grant does nothing once the activity is gone.
		 */
		private final WeakReference<SearchActivity> activityRef;
		private final IDSize size;

		private PendingMakePhotos(SearchActivity activity, IDSize size) {
			activityRef = new WeakReference<>(activity);
			this.size = size;
		}

		@Override
		public void grant() {
			SearchActivity target = activityRef.get();
			if (target == null) {
				return;
			}
			target.toMakePhotos(size);
		}
	}
}

/*
 * Gates the camera behind storage and camera permissions for SizeListFragment. checkAndRun starts
 * the camera at once when all three are held. Otherwise it saves the request in one static slot
 * and has the fragment request them with code 7. onPermissionResult runs the saved request when
 * all are granted, calls the fragment's initViewModel when they are denied with no rationale to
 * show, and then clears the slot.
 */
package com.solnero.fastidphoto.ui.home;

import android.Manifest;

import com.solnero.fastidphoto.model.idsize.IDSize;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionUtils;

final class SizePermissionHelper
{
    private static final String[] REQUIRED_PERMISSIONS =
            new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
            };

    /**
     * Single slot: a second checkAndRun before the first result arrives replaces the earlier
     * request.
     */
    private static permissions.dispatcher.GrantableRequest pendingAction;

    static void checkAndRun(SizeListFragment fragment, IDSize idSize)
    {
        if (PermissionUtils.hasSelfPermissions(fragment.requireActivity(), REQUIRED_PERMISSIONS))
        {
            fragment.startCamera(idSize);
        }
        else
        {
            pendingAction = new PendingSizeAction(fragment, idSize);
            fragment.requestPermissions(REQUIRED_PERMISSIONS, 7);
        }
    }

    static void onPermissionResult(SizeListFragment fragment, int requestCode, int[] grantResults)
    {
        // Results with other codes return here and leave pendingAction untouched.
        if (requestCode != 7)
        {
            return;
        }

        if (PermissionUtils.verifyPermissions(grantResults))
        {
            if (pendingAction != null)
            {
                pendingAction.grant();
            }
        }
        else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, REQUIRED_PERMISSIONS))
        {
            // A denial that still warrants a rationale takes neither branch and leads to nothing
            // further.
            fragment.initViewModel();
        }

        // Cleared after granted and denied results alike, so a saved request runs at most once.
        pendingAction = null;
    }

    private static final class PendingSizeAction implements permissions.dispatcher.GrantableRequest
    {
        private final IDSize size;

        /**
         * Held weakly so the static pendingAction never keeps a destroyed fragment alive. If the
         * fragment is collected, grant() does nothing.
         */
        private final WeakReference<SizeListFragment> fragmentRef;

        private PendingSizeAction(SizeListFragment fragment, IDSize size)
        {
            fragmentRef = new WeakReference<>(fragment);
            this.size = size;
        }

        @Override
        public void grant()
        {
            SizeListFragment fragment = fragmentRef.get();
            if (fragment == null)
            {
                return;
            }

            fragment.startCamera(size);
        }
    }

}

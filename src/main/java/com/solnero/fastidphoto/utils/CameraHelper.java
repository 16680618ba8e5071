/*
 * Helpers for the old android.hardware.Camera API: a static check that any camera exists, and a
 * shared instance that sets the preview rotation. That rotation is computed from the camera's
 * mounting angle in CameraInfo and the screen's current rotation.
 */
package com.solnero.fastidphoto.utils;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

public class CameraHelper {

    /**
     * Created eagerly and holds no state, so every caller shares it freely.
     */
    private static final CameraHelper instance = new CameraHelper();

    public static CameraHelper getInstance() {
        return instance;
    }

    public static boolean isCameraAvailable() {
        return Camera.getNumberOfCameras() > 0;
    }

    /**
     * Turns the preview upright for the screen's current rotation; the front camera's preview is
     * mirrored, so its angle is taken the other way.
     */
    public void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // ROTATION_0 matches no case and keeps 0.
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Example: with mounting angle 270 and the screen at 90, (270+90)%360 is 0, which
            // gives 0. At screen 0 it gives 360-270, which is 90.
            result = (360 - (info.orientation + degrees) % 360) % 360;
        } else {
            // Example: with mounting angle 90 and the screen at 0, the result is 90. At screen 270
            // it is (90-270+360)%360, which is 180.
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }
}

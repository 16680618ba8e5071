package com.solnero.fastidphoto.utils;

import android.hardware.Camera;

public class CameraUtils {

    /**
     * True when a camera can be opened now (present and not held by another app).
     */
    public static boolean canOpenCamera() {
        Camera camera = null;
        try {
            camera = Camera.open();
            return camera != null;
        } catch (RuntimeException e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }
}

/*
 * Helpers for resizing bitmaps.
 */
package com.solnero.fastidphoto.utils;

import android.graphics.Bitmap;

public class BitmapUtils {

    /**
     * Scales to exactly width x height, filtered.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // When the size already matches, the same object comes back rather than a copy. The caller
        // must not recycle it as if it were separate.
        if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}

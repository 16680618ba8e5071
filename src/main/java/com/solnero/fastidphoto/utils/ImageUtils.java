package com.solnero.fastidphoto.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Photo files for the camera and the upload. Each method returns the work as a Callable, so the
 * caller runs it off the main thread; the result is the written file's path.
 */
public class ImageUtils {

    /** Longest side of a photo sent for cut-out. */
    private static final int UPLOAD_MAX_SIDE = 1600;

    /**
     * The captured JPEG turned upright (and un-mirrored for the front camera), scaled to the
     * screen width w, and cut to the part the preview showed: from the top, topHeight high.
     */
    public static Callable<String> saveCompressedPhoto(Context context, int cameraId, byte[] data, int w, int h, int topHeight) {
        return () -> {
            Bitmap picture = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (picture == null) {
                throw new IOException("picture not decodable");
            }
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            Matrix matrix = new Matrix();
            matrix.postRotate(info.orientation);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                matrix.postScale(-1, 1);
            }
            Bitmap upright = Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), matrix, true);
            float scale = (float) w / upright.getWidth();
            Bitmap scaled = Bitmap.createScaledBitmap(upright, w, Math.max(1, Math.round(upright.getHeight() * scale)), true);
            int height = Math.max(1, Math.min(topHeight, scaled.getHeight()));
            Bitmap shown = Bitmap.createBitmap(scaled, 0, 0, scaled.getWidth(), height);
            return write(shown, new File(photoDir(context), "capture_" + System.currentTimeMillis() + ".jpg"), 90);
        };
    }

    /**
     * A copy of the photo no longer than UPLOAD_MAX_SIDE on its longest side, as JPEG.
     */
    public static Callable<String> compressForUpload(Context context, File file) {
        return () -> {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
            int sample = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= UPLOAD_MAX_SIDE) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            if (bitmap == null) {
                throw new IOException("photo not decodable: " + file);
            }
            int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (longest > UPLOAD_MAX_SIDE) {
                float scale = (float) UPLOAD_MAX_SIDE / longest;
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                        Math.round(bitmap.getHeight() * scale), true);
            }
            return write(bitmap, new File(context.getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg"), 85);
        };
    }

    private static File photoDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        File photos = new File(dir != null ? dir : context.getFilesDir(), "photos");
        photos.mkdirs();
        return photos;
    }

    private static String write(Bitmap bitmap, File file, int quality) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return file.getAbsolutePath();
    }
}

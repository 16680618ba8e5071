package com.nicdahlquist.pngquant;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stands in for pngquant-android's LibPngQuant (native, not served by any registry): re-encodes
 * the picture as PNG; the quality range is accepted but a plain PNG encoder has no palette step.
 * Only the member the app calls.
 */
public class LibPngQuant {

    public boolean pngQuantFile(File inputFile, File outputFile, int minQuality, int maxQuality) {
        Bitmap bitmap = BitmapFactory.decodeFile(inputFile.getAbsolutePath());
        if (bitmap == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(outputFile)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, maxQuality, out);
        } catch (IOException e) {
            return false;
        }
    }
}

/*
 * Tests two image rules directly, with no server or activity. First, a background colour or
 * gradient is expected to fill only the transparent pixels of a cut-out. Second, a one-inch photo
 * is expected to tile onto a white print sheet. Finally, the saved JPEG is expected to carry a 300
 * dpi density while keeping the photo's pixel size. The tests use real native bitmaps, so pixel
 * values and file bytes can be checked exactly.
 */
package com.solnero.fastidphoto.ui.edit;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.solnero.fastidphoto.ui.image.BitmapTiler;
import com.solnero.fastidphoto.utils.GradientImageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

/** The rules under E3 (background fill) and E6 (print sheet, saved density). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoSheetRulesTest {

    @Test
    public void backgroundFillsOnlyTransparentPixels() {
        // A new ARGB bitmap is fully transparent, so every pixel except the one black pixel should
        // take the fill.
        Bitmap cutout = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        cutout.setPixel(5, 5, Color.BLACK);
        Bitmap red = GradientImageUtils.applyGradient(cutout, "红");
        assertEquals(0xFFF00001, red.getPixel(0, 0));
        assertEquals(Color.BLACK, red.getPixel(5, 5));
        Bitmap gradient = GradientImageUtils.applyGradient(cutout, "蓝色渐变");
        // The gradient is checked by its red channel with tolerances: about 0x3C (within 15) at
        // the top row and about 0xFF (within 30) at the bottom row.
        assertEquals(0x3C, Color.red(gradient.getPixel(0, 0)), 15);
        assertEquals(0xFF, Color.red(gradient.getPixel(0, 9)), 30);
    }

    @Test
    public void oneInchPhotoTilesTenOnTheTurnedSheetAndSavesAt300Dpi() throws Exception {
        // 295 by 413 is the one-inch pixel size. The sheet is expected to be 1800 by 1200, wider
        // than high, holding 10 copies with a white margin at its corner and photo pixels at 900,
        // 400.
        Bitmap photo = Bitmap.createBitmap(295, 413, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        Bitmap sheet = BitmapTiler.tileBitmaps(photo);
        assertEquals(1800, sheet.getWidth());
        assertEquals(1200, sheet.getHeight());
        assertEquals(10, BitmapTiler.getTileCount(photo));
        assertEquals(Color.WHITE, sheet.getPixel(0, 0));
        assertEquals(Color.BLUE, sheet.getPixel(900, 400));

        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        byte[] jpeg = Files.readAllBytes(new File(GradientImageUtils.saveBitmap(photo, dir.getPath(), "a.jpg", "身份证")).toPath());
        // In a JFIF header, bytes 14 and 15 are the big-endian horizontal density, so this reads
        // the saved horizontal dpi and expects 300.
        assertEquals(300, (jpeg[14] & 0xff) << 8 | (jpeg[15] & 0xff));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Decoding only the bounds reads the size without allocating pixels. The height should
        // still be 413, so only the density tag changes.
        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, bounds);
        assertEquals(413, bounds.outHeight);
    }
}

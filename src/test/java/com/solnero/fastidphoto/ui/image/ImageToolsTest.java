package com.solnero.fastidphoto.ui.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.robolectric.RuntimeEnvironment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Random;

/** T2/T3: format conversion, compression under a size, and the JFIF density the size screens read. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageToolsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File png(String name, int w, int h) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Random random = new Random(1);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                bitmap.setPixel(x, y, Color.rgb(random.nextInt(256), x % 256, y % 256));
            }
        }
        File file = new File(tmp.getRoot(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void pngConvertsToJpgAndBack() throws Exception {
        File src = png("photo.png", 40, 30);
        assertTrue(FileImageUtils.convertToJpg(RuntimeEnvironment.getApplication(), src.getPath()));
        File jpg = new File(tmp.getRoot(), "photo.jpg");
        assertEquals((byte) 0xFF, Files.readAllBytes(jpg.toPath())[0]);
        assertTrue(src.delete());
        assertTrue(FileImageUtils.convertToPng(RuntimeEnvironment.getApplication(), jpg.getPath()));
        assertEquals((byte) 0x89, Files.readAllBytes(src.toPath())[0]);
    }

    @Test
    public void jpegCompressesUnderTheChosenSize() throws Exception {
        File src = png("big.png", 600, 600);
        File dist = new File(tmp.getRoot(), "small.jpg");
        assertTrue(FileImageUtils.compressJpeg(src.getPath(), dist.getPath(), 60));
        assertTrue(dist.length() / 1024 < 60);
        // a limit no quality reaches leaves no file behind
        assertFalse(FileImageUtils.compressJpeg(src.getPath(), dist.getPath(), 0));
        assertFalse(dist.exists());
    }

    @Test
    public void sizeOfAMissingFileIsZeroAndCreatesNothing() {
        File missing = new File(tmp.getRoot(), "none.jpg");
        assertEquals(0, FileImageUtils.getFileSize(missing.getPath()));
        assertFalse(missing.exists());
    }

    @Test
    public void jfifDotsPerCentimetreAreReadAsDpi() throws Exception {
        // JFIF APP0: density unit 2 (dots/cm), 118 x 118
        byte[] header = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 16, 'J', 'F', 'I', 'F', 0, 1, 1,
                2, 0, 118, 0, 118, 0, 0};
        File file = tmp.newFile("cm.jpg");
        Files.write(file.toPath(), header);
        int[] dpi = DpiReader.readDpi(file.getPath());
        assertEquals(299, dpi[0]);
        assertEquals(2, dpi[2]);
        // unit 1 (dots/inch), 300 = 0x012C, taken as it is
        header[13] = 1;
        header[14] = 0x01;
        header[15] = 0x2C;
        Files.write(file.toPath(), header);
        assertEquals(300, DpiReader.readDpi(file.getPath())[0]);
    }
}

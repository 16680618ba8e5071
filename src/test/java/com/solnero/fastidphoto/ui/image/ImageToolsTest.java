/*
 * Drives the image tools against real files in a temporary folder. A seeded helper paints noisy
 * PNGs, and each test passes their paths to the convert or compress screen, or calls
 * FileImageUtils and DpiReader directly, then checks the bytes written. File formats are judged by
 * their first byte: 0xFF starts a JPEG start-of-image marker and 0x89 starts the PNG signature.
 * The compress-screen test sets a guest user and grants storage permissions before building the
 * screen. Tests poll with waitFor because the work finishes after the click returns.
 */
package com.solnero.fastidphoto.ui.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.model.http.lp.bean.UserInfo;
import com.solnero.fastidphoto.model.http.lp.utils.UserManager;
import com.solnero.fastidphoto.ui.ProfileScreensTest;
import com.solnero.fastidphoto.ui.compress.CompressActivity;
import com.solnero.fastidphoto.ui.compress.CompressSucActivity;
import com.solnero.fastidphoto.ui.format.ConvertSucActivity;
import com.solnero.fastidphoto.ui.format.FormatConvertActivity;
import com.solnero.fastidphoto.utils.AppConfig;

import localserver.LocalServer;
import localserver.WithLocalServer;

import org.robolectric.RuntimeEnvironment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Random;

/** T2/T3: the convert and compress screens, format conversion, compression under a size, and the JFIF density the size screens read. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageToolsTest extends WithLocalServer {
    /**
     * TemporaryFolder gives each test a fresh root and deletes it afterwards, so names like
     * big.png can repeat across tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Writes a w×h PNG into the temporary root and returns it. Red is seeded noise (seed 1, so
     * every run paints the same image), and green and blue follow x and y, so the file does not
     * shrink to almost nothing. A 600×600 image is therefore large enough that the size limits
     * below have to do real work.
     */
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
            // PNG is lossless, so the quality value 100 does not change the pixels.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void convertScreenTurnsAPngIntoAJpg() throws Exception {
        File src = png("shot.png", 40, 30);
        // The source path goes in the "intent" extra; setup() takes the screen through create,
        // start and resume so its views exist before the click.
        FormatConvertActivity convert = Robolectric.buildActivity(FormatConvertActivity.class,
                new Intent(app, FormatConvertActivity.class).putExtra("intent", src.getPath())).setup().get();
        // The click on the title view starts the conversion, and the test then waits for the
        // convert screen to finish before taking the success screen it started.
        convert.findViewById(R.id.title_textview).performClick();
        waitFor(convert::isFinishing);
        ConvertSucActivity done = ProfileScreensTest.next(ConvertSucActivity.class);
        assertEquals("原格式：PNG", ((TextView) done.findViewById(R.id.tv_origin_format)).getText().toString());
        assertEquals("目标格式：JPG", ((TextView) done.findViewById(R.id.tv_target_format)).getText().toString());
        // The JPG is written beside its source with the extension swapped, so shot.png becomes
        // shot.jpg.
        assertEquals((byte) 0xFF, Files.readAllBytes(new File(tmp.getRoot(), "shot.jpg").toPath())[0]);
    }

    @Test
    public void compressScreenShrinksAPickedPhotoAndSavesIt() throws Exception {
        // Both the guest user and the storage permissions are in place before the screen is built,
        // so the flow starts with them already set.
        UserManager.getInstance().setUserInfo(LocalServer.current().guest(UserInfo.class));
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File src = png("big.png", 600, 600);
        // The picker answer must point at a JPG, so the PNG is converted first; big.png yields
        // big.jpg in the same folder.
        assertTrue(FileImageUtils.convertToJpg(app, src.getPath()));
        CompressActivity compress = Robolectric.buildActivity(CompressActivity.class).setup().get();
        compress.findViewById(R.id.tv_add_img).performClick();
        // No gallery runs: the test takes the intent the add-image click started for a result and
        // answers it with RESULT_OK and a file URI for big.jpg.
        Intent pick = shadowOf(compress).getNextStartedActivityForResult().intent;
        shadowOf(compress).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(tmp.getRoot(), "big.jpg"))));
        ((EditText) compress.findViewById(R.id.et_mini_size)).setText("10");
        ((EditText) compress.findViewById(R.id.et_max_size)).setText("100");
        // The bounds 10 and 100 are entered before the click; the final check reads the upper one
        // as kilobytes, 100 × 1024 = 102400 bytes.
        compress.findViewById(R.id.btn_compress).performClick();
        waitFor(compress::isFinishing);
        ProfileScreensTest.next(CompressSucActivity.class).findViewById(R.id.btn_album_save).performClick();
        // Saving to the album names the output com_ plus the picked file's name, under
        // AppConfig.SAVE_DIR.
        File saved = new File(AppConfig.SAVE_DIR, "com_big.jpg");
        // The test polls for the file because saving completes after the click has returned.
        waitFor(saved::exists);
        assertTrue(saved.length() < 100 * 1024);
    }

    @Test
    public void pngConvertsToJpgAndBack() throws Exception {
        File src = png("photo.png", 40, 30);
        // convertToJpg takes a Context and the source path and reports success as a boolean.
        assertTrue(FileImageUtils.convertToJpg(RuntimeEnvironment.getApplication(), src.getPath()));
        File jpg = new File(tmp.getRoot(), "photo.jpg");
        assertEquals((byte) 0xFF, Files.readAllBytes(jpg.toPath())[0]);
        // The PNG is deleted first, so the later 0x89 byte must come from the reverse conversion
        // writing photo.png again beside photo.jpg.
        assertTrue(src.delete());
        assertTrue(FileImageUtils.convertToPng(RuntimeEnvironment.getApplication(), jpg.getPath()));
        assertEquals((byte) 0x89, Files.readAllBytes(src.toPath())[0]);
    }

    @Test
    public void jpegCompressesUnderTheChosenSize() throws Exception {
        File src = png("big.png", 600, 600);
        File dist = new File(tmp.getRoot(), "small.jpg");
        // The third argument is the limit in kilobytes; the check uses integer division by 1024,
        // so any file under 61440 bytes passes.
        assertTrue(FileImageUtils.compressJpeg(src.getPath(), dist.getPath(), 60));
        assertTrue(dist.length() / 1024 < 60);
        // a limit no quality reaches leaves no file behind
        assertFalse(FileImageUtils.compressJpeg(src.getPath(), dist.getPath(), 0));
        // small.jpg existed after the first call, so this also shows that a failing call removes
        // an earlier output at the destination.
        assertFalse(dist.exists());
    }

    @Test
    public void sizeOfAMissingFileIsZeroAndCreatesNothing() {
        File missing = new File(tmp.getRoot(), "none.jpg");
        // getFileSize answers 0 for a path with no file and must not create the file as a side
        // effect.
        assertEquals(0, FileImageUtils.getFileSize(missing.getPath()));
        assertFalse(missing.exists());
    }

    @Test
    public void jfifDotsPerCentimetreAreReadAsDpi() throws Exception {
        // JFIF APP0: density unit 2 (dots/cm), 118 x 118
        byte[] header = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 16, 'J', 'F', 'I', 'F', 0, 1, 1,
                2, 0, 118, 0, 118, 0, 0};
        // Only the 20 header bytes are written: the start-of-image marker, then a 16-byte APP0
        // segment. No image data follows, yet readDpi still answers.
        File file = tmp.newFile("cm.jpg");
        Files.write(file.toPath(), header);
        int[] dpi = DpiReader.readDpi(file.getPath());
        // 118 dots per centimetre × 2.54 = 299.72, which the reader truncates to 299; index 2 of
        // the result carries the density unit as read.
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

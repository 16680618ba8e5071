/*
 * Exercises the edit screen's presenter against the local server's cut-out service, with no
 * activity. Each test resets the shared EditParams to a three-colour one-inch size and builds a
 * new presenter. It then generates a cut-out from the drawn portrait, waiting on the returned
 * LiveData through await. Recolouring, changing the spec and changing clothes all start from that
 * first result and its sourceId and result path in EditParams, so generate must run first. The
 * static helpers size, portrait and await are also used by BeautyTabTest.
 */
package com.solnero.fastidphoto.ui.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.solnero.fastidphoto.model.idsize.IDSize;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Supplier;

import localserver.WithLocalServer;

/** E1-E4 through the edit screen's view model and the local server's cut-out stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IdPhotoEditTest extends WithLocalServer {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The singleton holds results between calls, and setUp resets it so no test sees another's
     * paths or size.
     */
    private final EditParams params = EditParams.getInstance();
    private EditPresenter presenter;

    @Before
    public void setUp() {
        params.reset().setIdSize(size("1", "一寸"));
        presenter = new EditPresenter();
    }

    static IDSize size(String spec, String title) {
        // Only the spec code and the title vary between callers. The three colours, the value 8
        // and the empty fields and list stay fixed.
        return new IDSize(new ArrayList<>(Arrays.asList("白", "蓝", "红")), spec, "8", "", "", "", new ArrayList<>(), title, "");
    }

    /** A grey-backed portrait: a dark head in the middle. */
    static File portrait(Application app) throws Exception {
        // 600 by 800 grey with a 180-pixel dark circle centred at 300, 400, giving the cut-out a
        // clear subject.
        Bitmap photo = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFFC8C8C8);
        Paint paint = new Paint();
        paint.setColor(0xFF402010);
        new Canvas(photo).drawCircle(300, 400, 180, paint);
        File file = new File(app.getCacheDir(), "portrait.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /**
     * Polls up to 600 times with a 20 ms sleep, about 12 seconds in all. Each round idles the main
     * looper so posted LiveData values are set. After the limit it returns whatever the supplier
     * gives, which may still be null and then fails the caller's assertion.
     */
    static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 600 && value.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return value.get();
    }

    private Bitmap generate() throws Exception {
        LiveData<Boolean> done = presenter.generateIdPhoto(app, portrait(app).getPath(), "1");
        // The LiveData turns TRUE only when the cut-out succeeds. The result is then decoded from
        // the path stored in EditParams.
        assertEquals(Boolean.TRUE, await(done::getValue));
        return BitmapFactory.decodeFile(params.getResPath());
    }

    @Test
    public void idPhotoIsCutOutAtTheSpecSize() throws Exception {
        Bitmap photo = generate();
        // Spec 1 is expected to give 295 by 413 pixels. The corner at 2, 2 is background and must
        // be fully transparent, and 147, 206 is near the middle (295 / 2, 413 / 2) where the
        // subject must be opaque.
        assertEquals(295, params.getWidth());
        assertEquals(413, params.getHeight());
        assertEquals(295, photo.getWidth());
        assertEquals(0, Color.alpha(photo.getPixel(2, 2)));
        assertEquals(255, Color.alpha(photo.getPixel(147, 206)));
    }

    @Test
    public void colourPickRecoloursTheBackground() throws Exception {
        generate();
        presenter.loadPreviewBitmap("红");
        Bitmap shown = await(presenter.bitmapResult::getValue);
        // The background pixel is expected to carry the exact red fill that PhotoSheetRulesTest
        // also checks, and the colour choice is expected to be recorded in EditParams.
        assertEquals(0xFFF00001, shown.getPixel(2, 2));
        assertEquals("红", params.getBgColor());
    }

    @Test
    public void specChangeGivesTheNewPixelSize() throws Exception {
        generate();
        params.setIdSize(size("2", "二寸"));
        // The spec change reuses the sourceId stored by the first generation, so generate must
        // have run. Spec 2 is expected to give 413 by 579 pixels.
        LiveData<Boolean> done = presenter.updateSpecification(app, params.getSourceId(), "2");
        assertEquals(Boolean.TRUE, await(done::getValue));
        Bitmap photo = BitmapFactory.decodeFile(params.getResPath());
        assertEquals(413, photo.getWidth());
        assertEquals(579, photo.getHeight());
    }

    @Test
    public void clothesListLoadsAndAChangeDressesThePhoto() throws Exception {
        Bitmap photo = generate();
        presenter.loadClothes();
        // The clothes list is loaded into EditParams asynchronously, and await polls its getter
        // until it is non-null. Three men's items are expected.
        assertEquals(3, await(params::getClothes).getMan().size());
        presenter.changeClothes(app, params.getResPath(), "1", params.getClothes().getMan().get(0).getName());
        assertEquals(Boolean.TRUE, await(presenter.clothesResult::getValue));
        Bitmap dressed = BitmapFactory.decodeFile(params.getResPathClothes());
        // 147, 400 lies in the lower middle of the 413-pixel-high photo, so the dressed image is
        // expected to differ there.
        assertNotEquals(photo.getPixel(147, 400), dressed.getPixel(147, 400));
        assertTrue(new File(params.getResPathClothes()).exists());
    }
}

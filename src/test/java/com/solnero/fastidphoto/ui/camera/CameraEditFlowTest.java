/*
 * Runs the capture and edit steps through the real activities, with native graphics and the local
 * server. Before each test the tutorial preference, a guest login, two registered cameras and a
 * fresh two-colour one-inch size are set, so each flow starts from the same shared state. The
 * portrait is drawn in code and written as JPEG. The camera shadow class feeds that portrait into
 * the shutter path, while the gallery path picks a file holding the same JPEG. Each flow ends on
 * an EditParams field, a started activity, a finishing flag or a toast.
 */
package com.solnero.fastidphoto.ui.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;

import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.model.http.lp.bean.UserInfo;
import com.solnero.fastidphoto.model.http.lp.utils.UserManager;
import com.solnero.fastidphoto.base.ui.utils.SpUtils;
import com.solnero.fastidphoto.ui.edit.EditActivity;
import com.solnero.fastidphoto.ui.edit.EditParams;
import com.solnero.fastidphoto.utils.Constants;
import com.solnero.fastidphoto.utils.ImageSaver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import localserver.LocalServer;
import localserver.WithLocalServer;

/** C1, C2 and E6 through CameraActivity and EditActivity with the local server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraEditFlowTest extends WithLocalServer {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The flows below are run with this preference stored as false.
        SpUtils.putBoolean("isfirsfortutorialActivity", false);
        UserManager.getInstance().setUserInfo(LocalServer.current().guest(UserInfo.class)); // the login gate was passed
        // Camera ids 0 and 1 are registered with facing equal to the id, which matches the
        // platform constants for a back and a front camera, so the activity finds both.
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id;
            ShadowCamera.addCameraInfo(id, info);
        }
        // EditParams is a process-wide singleton, so it is reset and given a known size with two
        // colours. The save test later relies on that colour count.
        EditParams.getInstance().reset().setIdSize(new com.solnero.fastidphoto.model.idsize.IDSize(
                new ArrayList<>(Arrays.asList("白", "蓝")), "1", "8", "", "", "", new ArrayList<>(), "一寸", ""));
    }

    /** A grey-backed portrait: a dark head in the middle, as JPEG. */
    static byte[] jpeg() {
        // 600 by 800 gives a 3:4 portrait. The 180-pixel circle at the centre gives the cut-out a
        // dark shape against the light grey.
        Bitmap photo = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFFC8C8C8);
        Paint paint = new Paint();
        paint.setColor(0xFF402010);
        new Canvas(photo).drawCircle(300, 400, 180, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }

    private File portrait() throws Exception {
        // The same cache file is overwritten on every call, so each test gets a fresh copy of the
        // portrait.
        File file = new File(app.getCacheDir(), "portrait.jpg");
        Files.write(file.toPath(), jpeg());
        return file;
    }

    private static void assertStarted(Activity from, Class<?> to) throws InterruptedException {
        // The editor may be started after background work, so the test first peeks without
        // consuming. getNextStartedActivity then removes the intent, and a later check does not
        // see it again.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        assertEquals(to.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    /** Robolectric's camera hands out an empty JPEG; this one hands out the portrait. */
    @Implements(Camera.class)
    public static class ShadowPortraitCamera extends ShadowCamera {
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            jpeg.onPictureTaken(jpeg(), null);
        }
    }

    @Test
    @Config(shadows = ShadowPortraitCamera.class)
    public void shutterOpensTheEditorWithTheSavedPhoto() throws Exception {
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        camera.takePic();
        assertStarted(camera, EditActivity.class);
        // the picture at the screen's width, cut to the part shown above the bottom controls
        android.util.DisplayMetrics screen = camera.getResources().getDisplayMetrics();
        // The visible height is the smaller of the screen minus the bottom control bar and the
        // preview surface's set height.
        int shown = Math.min(screen.heightPixels - camera.findViewById(R.id.rl_bottom).getMeasuredHeight(),
                camera.findViewById(R.id.surfaceView).getLayoutParams().height);
        Bitmap saved = android.graphics.BitmapFactory.decodeFile(EditParams.getInstance().getOriginPath());
        assertEquals(screen.widthPixels, saved.getWidth());
        // The saved photo is the 600 by 800 picture scaled to the screen width and then cut to the
        // visible height. On a 1080-pixel-wide screen the scaled height is 1080 × 800 / 600 =
        // 1440, and the expected height is the smaller of 1440 and the visible height.
        assertEquals(Math.min(shown, Math.round(screen.widthPixels * 800f / 600)), saved.getHeight());
        assertEquals(Constants.CaptureSource.FontCamera, EditParams.getInstance().getCameraFacing());
    }

    @Test
    public void galleryPickOpensTheEditorWithThePhoto() throws Exception {
        File photo = portrait();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        camera.album();
        // album() starts a pick for a result. The test answers it directly with the portrait
        // file's Uri, as a gallery app would.
        Intent pick = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertStarted(camera, EditActivity.class);
        assertEquals(photo.getPath(), EditParams.getInstance().getOriginPath());
        assertEquals(Constants.CaptureSource.File, EditParams.getInstance().getCameraFacing());
    }

    @Test
    public void backFromTheEditorClosesTheCameraUnderIt() throws Exception {
        // The camera is set up and then paused, so it stands under the editor as it would after a
        // shutter tap.
        org.robolectric.android.controller.ActivityController<CameraActivity> camera =
                Robolectric.buildActivity(CameraActivity.class).setup().pause();
        EditParams.getInstance().setOriginPath(portrait().getPath());
        EditActivity edit = Robolectric.buildActivity(EditActivity.class).setup().get();
        edit.onBackPressed();
        // Resuming the camera after the editor's back press lets it react to the return. Both
        // activities are expected to be finishing.
        camera.resume();
        assertTrue(edit.isFinishing());
        assertTrue(camera.get().isFinishing());
    }

    @Test
    public void nextSavesAPhotoAndSheetPerColourButTheRefusedEngineKeepsTheScreen() throws Exception {
        EditParams params = EditParams.getInstance();
        params.setOriginPath(portrait().getPath());
        EditActivity edit = Robolectric.buildActivity(EditActivity.class).setup().visible().get();
        // The editor cuts out the photo in the background. The result path is set only when that
        // is done, so the test polls for it before pressing Next.
        waitFor(() -> params.getResPath() != null && !params.getResPath().isEmpty());
        // Advancing the main looper clock by two seconds runs callbacks posted with a delay after
        // the cut-out, so the screen is settled before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        File dir = new File(ImageSaver.getInstance().getPhotosDir());
        // The photos folder may not exist before the first save, so a missing folder counts as
        // zero files.
        int before = dir.exists() ? dir.list().length : 0;
        Thread.sleep(1000); // Next is dropped within a second of the last throttled tap
        edit.findViewById(R.id.right_text).performClick();
        // the plain photo and its tiled sheet of each colour are saved at once
        assertEquals(before + 4, dir.list().length);
        // the edited snapshot needs the beauty engine, whose licence the stand-in refuses: export fails
        waitFor(() -> "导出图片失败".equals(ShadowToast.getTextOfLatestToast()));
        // When the export fails, no next screen is expected to have been started.
        assertNull(shadowOf(edit).getNextStartedActivity());
    }
}

/*
 * Checks the beauty tab of the edit screen. A guest login, a one-inch size and the shared portrait
 * from IdPhotoEditTest are set up, and the test waits for the cut-out. It then switches tabs,
 * feeds a smoothing value of 80 to the panel's seek bar listener and reads the result back from
 * BeautyParams, the preview fragment and EditParams. With the engine refusing its licence the
 * preview draws nothing, so the face list is expected to stay empty, no face is selected and the
 * screen is expected to stay open.
 */
package com.solnero.fastidphoto.ui.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.SeekBar;

import androidx.viewpager.widget.ViewPager;

import com.bravotra.beauty.BeautyPreviewFragment;
import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.model.facebeauty.BeautyParams;
import com.solnero.fastidphoto.model.http.lp.bean.UserInfo;
import com.solnero.fastidphoto.model.http.lp.utils.UserManager;
import com.solnero.fastidphoto.ui.edit.facebeauty.FaceBeautyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import localserver.LocalServer;
import localserver.WithLocalServer;

/** E5: the beauty tab of the edit screen, with the engine stand-in whose licence is refused. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BeautyTabTest extends WithLocalServer {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void sliderReachesThePreviewWhileTheRefusedEngineFindsNoFace() throws Exception {
        UserManager.getInstance().setUserInfo(LocalServer.current().guest(UserInfo.class)); // the login gate was passed
        // reset clears state left in the EditParams singleton by earlier tests before the one-inch
        // size is set.
        EditParams params = EditParams.getInstance().reset().setIdSize(IdPhotoEditTest.size("1", "一寸"));
        params.setOriginPath(IdPhotoEditTest.portrait(app).getPath());
        EditActivity edit = Robolectric.buildActivity(EditActivity.class).setup().visible().get();
        // The supplier returns null until the result path is non-empty, so await keeps polling
        // until the cut-out finishes or its limit runs out. The returned value is not needed here.
        IdPhotoEditTest.await(() -> params.getResPath() == null || params.getResPath().isEmpty() ? null : params.getResPath());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // preview installed, face detection asked

        edit.findViewById(R.id.tab_beautiful_btn).performClick();
        // The beauty tab button is expected to move the pager to its second page, index 1.
        assertEquals(1, ((ViewPager) edit.findViewById(R.id.viewPager)).getCurrentItem());
        // The panel is found by type among the activity's fragments. get() throws if none is
        // attached, which fails the test early.
        FaceBeautyFragment panel = (FaceBeautyFragment) edit.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FaceBeautyFragment).findFirst().get();
        SeekBar bar = panel.requireView().findViewById(R.id.seekBar);
        // Calling the listener directly skips touch handling, and fromUser is passed as true to
        // match a real drag. The idle that follows delivers anything the listener posts.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 80, true); // the user drags smoothing to 80
        shadowOf(Looper.getMainLooper()).idle();

        BeautyPreviewFragment preview = (BeautyPreviewFragment) edit.getSupportFragmentManager().findFragmentById(R.id.fragment_photo);
        // A progress of 80 is expected to become 0.8 on both the shared BeautyParams and the
        // preview's own params, within a tolerance of 1e-6.
        assertEquals(0.8f, BeautyParams.getInstance().getBlurLevel(), 1e-6);
        assertEquals(0.8f, preview.getBeautyParams().getSmoothLevel(), 1e-6);
        assertTrue(params.isBeautiful());
        // the refused engine never draws the photo, so no face is found and no face selected
        assertTrue(preview.getFaces().isEmpty());
        assertEquals(null, preview.getSelectedFace());
        assertFalse(edit.isFinishing());
    }
}

/*
 * Checks that when the image engine refuses to build the preview, BeautyPreviewFragment answers a
 * snapshot request through onSnapshotFailed with its failure message rather than with a bitmap.
 */
package com.bravotra.beauty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BeautyPreviewFragmentTest {

    @Test
    public void refusedEngineLicenceEndsInSnapshotFailure() throws Exception {
        // A 60 × 80 solid red PNG written to a temporary file is the photo the fragment opens.
        File photo = File.createTempFile("photo", ".png");
        Bitmap bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BeautyPreviewFragment fragment = BeautyPreviewFragment.newInstance(photo.getPath(), Color.BLUE);
        // commitNow attaches the fragment at once, so its view exists before the looper runs its
        // posts.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // the preview is built on a post; the engine refuses to build it and the fragment goes on
        shadowOf(Looper.getMainLooper()).idle();

        // A holder the listener fills; the first answer, snapshot or failure, ends the wait below.
        String[] failure = {null};
        fragment.generateSnapshot(null, new BeautyPreviewFragment.OnSnapshotListener() {
            @Override
            public void onSnapshot(Bitmap shot) {
                failure[0] = "unexpected snapshot";
            }

            @Override
            public void onSnapshotFailed(String message) {
                failure[0] = message;
            }
        });
        // Waits up to 100 rounds of 20 ms, about 2 seconds of wall time, idling the main looper
        // each round so posted answers are delivered.
        for (int i = 0; i < 100 && failure[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("VirtualVideo generate snapshot failure!", failure[0]);
    }
}

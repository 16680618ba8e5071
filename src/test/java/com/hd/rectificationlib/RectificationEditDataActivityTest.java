/*
 * Runs the rectification edit screen under Robolectric against a local server that is started once
 * for the class. editScreen makes a fresh guest and starts the launcher from a bare host activity
 * with that guest's token and name. It returns the Intent the launcher fired, and its callback
 * flips a one-element flag array. The first test saves a nickname, checks the form the server last
 * received, closes the screen and reopens it from the same Intent to see the name loaded back. The
 * second test feeds a picked PNG to the screen and destroys the screen before the upload reports
 * success.
 */
package com.hd.rectificationlib;

import static localserver.WithLocalServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import com.hd.rectificationlib.config.RectificationLauncher;
import com.solnero.fastidphoto.domain.DomainUrls;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import localserver.LocalServer;

/** U7: the launcher opens the edit screen; the nickname saved there is the one the server gives back. */
@RunWith(RobolectricTestRunner.class)
public class RectificationEditDataActivityTest {
    /**
     * Set in startServer; editScreen and the nickname test read guest data and recorded form
     * fields through it.
     */
    private static LocalServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The order matters: start the server, point the app at it, then keep the instance for
        // guest() and lastFields.
        LocalServer.start();
        LocalServer.pointApp();
        server = LocalServer.current();
    }

    @AfterClass
    public static void stopServer() {
        LocalServer.stop();
    }

    /** The edit screen's Intent for a new guest, started as ProfileFragment starts it; closing sets finished[0]. */
    private static Intent editScreen(boolean[] finished) {
        // The guest's usertoken and username become the credentials the launcher passes to the
        // edit screen.
        Map<?, ?> guest = server.guest(Map.class);
        // A bare activity serves as the host, so its shadow records the activity the launcher
        // starts.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RectificationLauncher.create(host)
                .setConfig(RectificationLauncher.LoginType.WE_CHAT)
                .setBaseUrl(DomainUrls.INSTANCE.getCertificateUrl())
                .setCredentials("android-id", "YOUR_APP_KEY", (String) guest.get("usertoken"), (String) guest.get("username"))
                .setCallback(() -> finished[0] = true)
                .start();
        // The host itself is discarded; only the Intent it would have started is kept and later
        // used to build the real screen.
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void nicknameEditReachesTheServer() throws Exception {
        // A one-element array lets the callback lambda set a value that the test reads afterwards.
        boolean[] finished = {false};
        Intent intent = editScreen(finished);
        RectificationEditDataActivity activity =
                Robolectric.buildActivity(RectificationEditDataActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.rectification_nickname)).setText("新昵称");
        activity.findViewById(R.id.rectification_save_nickname).performClick();
        // The save runs off the main thread, so waitFor polls until the latest toast reads the
        // success text.
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server keeps the last form of each request by name; only the datasign length is
        // checked, and it must be exactly 32 characters.
        assertEquals(32, server.lastFields.get("changenickname").get("datasign").length());
        activity.findViewById(R.id.rectification_back).performClick();
        // The back button is what runs the launcher's callback.
        assertTrue(finished[0]);

        // opened again, the screen loads the new nickname from the server
        EditText nickname = Robolectric.buildActivity(RectificationEditDataActivity.class, intent).setup().get()
                .findViewById(R.id.rectification_nickname);
        // The second instance fills the field asynchronously from the server, so the test polls
        // for the saved name instead of reading it at once.
        waitFor(() -> "新昵称".equals(nickname.getText().toString()));
    }

    /** A picked avatar whose upload ends after the screen closed is saved, and the closed screen is left alone. */
    @Test
    public void avatarUploadEndingAfterTheScreenClosed() throws Exception {
        ActivityController<RectificationEditDataActivity> screen =
                Robolectric.buildActivity(RectificationEditDataActivity.class, editScreen(new boolean[1])).setup();
        File png = new File(screen.get().getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // An 8x8 ARGB PNG is written to the cache dir so the file Uri handed back as the
            // picked image points at real image data.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        screen.get().findViewById(R.id.rectification_avatar_row).performClick();
        Intent pick = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
        // The result is delivered to the same request Intent the avatar row started, as if the
        // picker returned the file.
        shadowOf(screen.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The screen is destroyed while the upload is still running; the test passes only if the
        // success toast still appears afterwards.
        screen.pause().stop().destroy();
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}

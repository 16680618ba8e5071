package com.hd.rectificationlib;

import static localserver.WithLocalServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.hd.rectificationlib.config.RectificationLauncher;
import com.solnero.fastidphoto.domain.DomainUrls;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import localserver.LocalServer;

/** U7: the launcher opens the edit screen; the nickname saved there is the one the server gives back. */
@RunWith(RobolectricTestRunner.class)
public class RectificationEditDataActivityTest {
    private static LocalServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        LocalServer.start();
        LocalServer.pointApp();
        server = LocalServer.current();
    }

    @AfterClass
    public static void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void nicknameEditReachesTheServer() throws Exception {
        Map<?, ?> guest = server.guest(Map.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] finished = {false};
        // as ProfileFragment starts it
        RectificationLauncher.create(host)
                .setConfig(RectificationLauncher.LoginType.WE_CHAT)
                .setBaseUrl(DomainUrls.INSTANCE.getCertificateUrl())
                .setCredentials("android-id", "YOUR_APP_KEY", (String) guest.get("usertoken"), (String) guest.get("username"))
                .setCallback(() -> finished[0] = true)
                .start();
        Intent intent = shadowOf(host).getNextStartedActivity();
        RectificationEditDataActivity activity =
                Robolectric.buildActivity(RectificationEditDataActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.rectification_nickname)).setText("新昵称");
        activity.findViewById(R.id.rectification_save_nickname).performClick();
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(32, server.lastFields.get("changenickname").get("datasign").length());
        activity.findViewById(R.id.rectification_back).performClick();
        assertTrue(finished[0]);

        // opened again, the screen loads the new nickname from the server
        EditText nickname = Robolectric.buildActivity(RectificationEditDataActivity.class, intent).setup().get()
                .findViewById(R.id.rectification_nickname);
        waitFor(() -> "新昵称".equals(nickname.getText().toString()));
    }
}

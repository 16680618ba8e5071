package com.hd.rectificationlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.hd.rectificationlib.config.RectificationLauncher;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/** U7: the launcher opens the edit screen, which loads the member and sends the new nickname. */
@RunWith(RobolectricTestRunner.class)
public class RectificationEditDataActivityTest {
    private static HttpServer server;
    private static final Map<String, String> bodies = new ConcurrentHashMap<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            bodies.put(path, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String reply = "{\"code\":10000}";
            if (path.endsWith("/memprofile")) {
                reply = "{\"code\":10000,\"userinfo\":{\"nickname\":\"guest\",\"head_portrait\":\"\"}}";
            } else if (path.endsWith("/membasicinfo")) {
                reply = "{\"code\":10000,\"basicinfo\":{\"gender\":2,\"birthday\":\"1990-01-02\"}}";
            }
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Test
    public void nicknameEditReachesTheServer() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] finished = {false};
        RectificationLauncher.create(host)
                .setConfig(RectificationLauncher.LoginType.WE_CHAT)
                .setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort())
                .setCredentials("android-id", "YOUR_APP_KEY", "token-1", "user-1")
                .setCallback(() -> finished[0] = true)
                .start();
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityController<RectificationEditDataActivity> controller =
                Robolectric.buildActivity(RectificationEditDataActivity.class, intent).setup();
        RectificationEditDataActivity activity = controller.get();
        EditText nickname = activity.findViewById(R.id.rectification_nickname);
        TextView gender = activity.findViewById(R.id.rectification_gender_text);
        waitFor(() -> "guest".equals(nickname.getText().toString()) && "女".equals(gender.getText().toString()));
        assertEquals("1990-01-02", ((TextView) activity.findViewById(R.id.rectification_birthday_text)).getText().toString());

        nickname.setText("新昵称");
        activity.findViewById(R.id.rectification_save_nickname).performClick();
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject sent = new JSONObject(bodies.get("/api/v4/changenickname"));
        assertEquals("新昵称", sent.getString("nickname"));
        assertEquals("user-1", sent.getString("account"));
        assertEquals("token-1", sent.getString("usertoken"));
        assertEquals(32, sent.getString("datasign").length());

        activity.findViewById(R.id.rectification_back).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(finished[0]);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}

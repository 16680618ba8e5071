/*
 * Checks PermissionRequestHelper.requireLogin against the local server, which runs for the whole
 * class. While logged out, the action is held back, a sign-in completes, and then the action runs
 * exactly once. Once logged in, a second call runs its action synchronously. The test polls the
 * main looper for up to ten seconds for the first run.
 */
package com.solnero.fastidphoto.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.solnero.fastidphoto.base.permission.PermissionRequestHelper;
import com.solnero.fastidphoto.model.http.lp.utils.UserManager;

import localserver.LocalServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

/** The one login gate the screens call before a capture or an order. */
@RunWith(RobolectricTestRunner.class)
public class LoginGateTest {

    @BeforeClass
    public static void startServer() throws Exception {
        LocalServer.start();
    }

    @AfterClass
    public static void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void loggedOutSignsInFirstThenRuns_loggedInRunsAtOnce() throws Exception {
        // The app is pointed at the server before the gate makes its sign-in request.
        LocalServer.pointApp();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AtomicInteger runs = new AtomicInteger();
        // Precondition: the test starts logged out, or the first call would run the action at
        // once.
        assertFalse(UserManager.getInstance().isLogin());

        // The action returns kotlin.Unit because the gate takes a Kotlin function type.
        PermissionRequestHelper.requireLogin(activity, () -> { runs.incrementAndGet(); return kotlin.Unit.INSTANCE; });
        // While logged out, the call returns without running the action.
        assertEquals(0, runs.get());
        long end = System.currentTimeMillis() + 10_000;
        // Idling runs callbacks posted to the main looper, and sleeping gives the background
        // sign-in time; the loop stops after ten seconds.
        while (runs.get() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Exactly one run: the action is not repeated once the sign-in succeeds.
        assertEquals(1, runs.get());
        assertTrue(UserManager.getInstance().isLogin());

        PermissionRequestHelper.requireLogin(activity, () -> { runs.incrementAndGet(); return kotlin.Unit.INSTANCE; });
        // Already logged in, the action runs inside the call, so the count is 2 with no looper
        // idling.
        assertEquals(2, runs.get());
    }
}

package localserver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Starts the local server for a test class and points the app at it. */
public abstract class WithLocalServer {

    @BeforeClass
    public static void startServer() throws Exception {
        LocalServer.start();
        LocalServer.pointApp();
    }

    @AfterClass
    public static void stopServer() {
        LocalServer.stop();
    }

    /** Runs the main looper's due tasks while the server answers, until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("last toast: " + ShadowToast.getTextOfLatestToast(), condition.getAsBoolean());
    }
}

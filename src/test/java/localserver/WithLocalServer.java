package localserver;

import org.junit.AfterClass;
import org.junit.BeforeClass;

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
}

/*
 * Runs DomainUtils.startCheckDomain against the local server, then checks that HostSelector marks
 * the certificate host group usable and that DomainUrls returns the expected certificate and H5
 * URLs. The hosts cannot be resolved from this JVM, so pointHostsAtLocalServer installs a JVM-wide
 * handler that sends every https URL to the local server over plain http. The test polls the main
 * looper for up to ten seconds until the completion callback has run.
 */
package com.solnero.fastidphoto.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bravotra.domain.HostSelector;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.concurrent.atomic.AtomicBoolean;

/** X1: the host check probes the hosts' HEAD /health and DomainUrls follows the usable ones. */
@RunWith(RobolectricTestRunner.class)
public class HostSelectionTest {

    /** This JVM's name service can't reach the hosts: a setting sends https to the local server. */
    private static void pointHostsAtLocalServer(String base) {
        URL server;
        try {
            // The base URL only supplies host and port; a malformed base fails the test at once.
            server = new URL(base);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // A stream handler factory can be set only once per JVM, so a second call in the same
        // process throws an Error. Returning null for other protocols keeps their default
        // handlers.
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                return new URL("http", server.getHost(), server.getPort(), url.getFile()).openConnection();
            }
        });
    }

    @Test
    public void picksTheLocalServersHostAndDomainUrlsFollows() throws Exception {
        pointHostsAtLocalServer(LocalServer.start());
        AtomicBoolean finished = new AtomicBoolean();
        // The callback sets finished only once the whole check has completed.
        DomainUtils.INSTANCE.startCheckDomain("653", "1.0.0", "credits", "official", () -> finished.set(true));
        long end = System.currentTimeMillis() + 10_000;
        // Idling lets results posted to the main looper be delivered while the probes run in the
        // background.
        while (!finished.get() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(finished.get());
        // getResult returns a pair; its second value true means the certificate group has a usable
        // host.
        assertTrue(HostSelector.INSTANCE.getResult(HostSelector.HostGroup.certificate_yiyongcad_com).second);
        assertEquals("https://certificate.epsilon-service.example", DomainUrls.INSTANCE.getCertificateUrl());
        assertEquals("https://h5.beta-service.example", DomainUrls.INSTANCE.getH5Url());
        LocalServer.stop();
    }
}

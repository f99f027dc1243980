/*
 * Runs NetworkUtil.fetchAsync end to end against a local HttpsServer. One PKCS12 keystore from the
 * test resources gives both the server's key and the client's trust store, and the client factory
 * is installed as the HttpsURLConnection default, so the handshake only succeeds if fetchAsync's
 * connection uses that default. The server sends 200 only for /ok and 404 for every other path,
 * always with the same two-line body, and counts each request so the test can tell when the 404
 * request has been served even though no message arrives.
 */
package com.samsung.mobilemcs.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.samsung.mobilemcs.AppHost;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/** fetchAsync against an HTTPS server on 127.0.0.1 whose test certificate the client trusts. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's own TLS serves both ends
public class NetworkUtilTest {

    @Test
    public void onlyAnOkAnswerReachesTheHandler() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = getClass().getResourceAsStream("/localhost.p12")) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
        keyManagers.init(keys, password);
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance("SunX509");
        trustManagers.init(keys);
        // Both contexts name the SunJSSE provider, matching the JDK TLS chosen by the Conscrypt
        // mode above.
        SSLContext serverTls = SSLContext.getInstance("TLS", "SunJSSE");
        serverTls.init(keyManagers.getKeyManagers(), null, null);
        SSLContext clientTls = SSLContext.getInstance("TLS", "SunJSSE");
        clientTls.init(null, trustManagers.getTrustManagers(), null);
        // Set before any fetch; the default stays in place for every later HttpsURLConnection in
        // this JVM.
        HttpsURLConnection.setDefaultSSLSocketFactory(clientTls.getSocketFactory());

        // Port 0 lets the system choose a free port, read back through getAddress; a backlog of 0
        // means the system default.
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(serverTls));
        AtomicInteger served = new AtomicInteger();
        server.createContext("/", exchange -> {
            // The body uses CRLF line breaks, yet the expected result is each line followed by a
            // bare line feed, last line included, so fetchAsync is expected to read the body line
            // by line and rejoin it.
            byte[] body = "line one\r\nline two".getBytes();
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/ok") ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            served.incrementAndGet();
        });
        server.start();
        List<Message> messages = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                // The message is copied because the looper recycles the original once
                // handleMessage returns.
                messages.add(Message.obtain(message));
            }
        };
        String base = "https://127.0.0.1:" + server.getAddress().getPort();
        try {
            NetworkUtil.fetchAsync(handler, base + "/missing");
            // After the 404 is served, the fetch gets 200 ms and the main looper is drained, so
            // any message it posted has been delivered before asserting that none came.
            AppHost.await(() -> served.get() == 1);
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(messages.isEmpty());

            NetworkUtil.fetchAsync(handler, base + "/ok");
            AppHost.await(() -> !messages.isEmpty());
            // The OK answer arrives with what equal to 1 and the rejoined body under the key
            // result.
            assertEquals(1, messages.get(0).what);
            assertEquals("line one\nline two\n", messages.get(0).getData().getString("result"));
        } finally {
            server.stop(0);
        }
    }
}

package com.samsung.mobilemcs.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.test.core.app.ApplicationProvider;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The OkHttp helpers in a client against a server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class HttpHelpersTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    private HttpServer server;
    private final List<String> cookiesSeen = new ArrayList<>();
    private final List<String> cookiesToSet = new ArrayList<>();
    private String sentCacheControl;
    /**
     * The network info Robolectric reports at setup; call() puts it back to simulate being online.
     */
    private NetworkInfo online;

    @Before
    public void setUp() throws IOException {
        online = app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        // Port 0 lets the system pick a free port, which url() reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            cookiesSeen.add(exchange.getRequestHeaders().getFirst("Cookie"));
            exchange.getResponseHeaders().add("Pragma", "no-cache");
            exchange.getResponseHeaders().add("Cache-Control", "no-store");
            if (!cookiesToSet.isEmpty()) {
                // Each response takes the oldest queued cookie, so queued values reach the client
                // in order, one per request.
                exchange.getResponseHeaders().add("Set-Cookie", cookiesToSet.remove(0));
            }
            // A length of 2 matches the two bytes of "ok".
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("ok".getBytes());
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/page";
    }

    /** Calls the server through the interceptor; the request's Cache-Control as sent is kept. */
    private Response call(Interceptor interceptor, boolean connected) throws IOException {
        // A null active network stands for offline.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(connected ? online : null);
        // Interceptors run in the order they are added, so this one sees the request after the
        // tested interceptor has changed it.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).addInterceptor(chain -> {
            sentCacheControl = chain.request().header("Cache-Control");
            return chain.proceed(chain.request());
        }).build();
        // The response is closed on return; afterwards only its code and headers are read, never
        // its body.
        try (Response response = client.newCall(new Request.Builder().url(url()).build()).execute()) {
            return response;
        }
    }

    @Test
    public void cacheInterceptorsSetTheirHeadersOnlineAndOffline() throws IOException {
        Response response = call(new CacheInterceptor(), true);
        assertNull(sentCacheControl);
        assertEquals("public, only-if-cached, max-stale=86400", response.header("Cache-Control"));
        assertNull(response.header("Pragma"));
        response = call(new CacheInterceptor(), false);
        assertEquals(CacheControl.FORCE_CACHE.toString(), sentCacheControl);
        // Offline, the request is forced to the cache. The client has no cache, so OkHttp answers
        // 504 itself without reaching the server.
        assertEquals(504, response.code());

        call(new RequestCacheInterceptor(), true);
        assertNull(sentCacheControl);
        call(new RequestCacheInterceptor(), false);
        assertEquals(CacheControl.FORCE_CACHE.toString(), sentCacheControl);

        response = call(new Api.ResponseCacheInterceptor(), true);
        // ResponseCacheInterceptor replaces the response's Cache-Control with the text of
        // FORCE_CACHE.
        assertEquals(CacheControl.FORCE_CACHE.toString(), response.header("Cache-Control"));
        assertNull(response.header("Pragma"));

        response = call(new BaseInterceptor(), true);
        // BaseInterceptor asks for a 60 s max-age online. Offline it allows 1209600 s, which is 14
        // × 86400, of staleness.
        assertEquals("public, max-age=60", sentCacheControl);
        assertEquals(200, response.code());
        response = call(new BaseInterceptor(), false);
        assertEquals("public, only-if-cached, max-stale=1209600", sentCacheControl);
        assertEquals(504, response.code());
    }

    @Test
    public void cookiesGoBackToTheirHostAndSurviveARestart() throws IOException {
        OkHttpClient client = new OkHttpClient.Builder().cookieJar(new Api.PersistentCookieJar()).build();
        cookiesToSet.add("sid=first; Path=/");
        cookiesToSet.add("sid=second; Path=/");
        // Three requests: the first carries no cookie, and each later one sends what the previous
        // response set. The second value replaces the first because name and path match.
        for (int i = 0; i < 3; i++) {
            client.newCall(new Request.Builder().url(url()).build()).execute().close();
        }
        assertEquals(java.util.Arrays.asList(null, "sid=first", "sid=second"), cookiesSeen);

        SharedPreferences prefs = app.getSharedPreferences("Cookies_Prefs", Context.MODE_PRIVATE);
        // One preference entry per host. Its value names only the one sid cookie, so the replaced
        // value left no second entry.
        assertEquals("sid@127.0.0.1", prefs.getString("127.0.0.1", null));
        // the app restarted: a new jar reads its store back from the preferences
        Api.PersistentCookieJar restarted = new Api.PersistentCookieJar();
        // cookieMap is read directly: one cookie for the host shows that only the replacement was
        // stored.
        assertEquals(1, restarted.cookieStore.cookieMap.get("127.0.0.1").size());
        new OkHttpClient.Builder().cookieJar(restarted).build().newCall(new Request.Builder().url(url()).build()).execute().close();
        // The fourth request, made from a fresh client, still carries the last value the server
        // set.
        assertEquals("sid=second", cookiesSeen.get(3));
    }
}

/*
 * Provides OkHttp pieces for the network layer: a shared thread pool sized from the processor
 * count, an interceptor that rewrites response cache headers, and a cookie jar backed by
 * PersistentCookieStore. saveFromResponse writes each cookie both to the store's in-memory map and
 * to its SharedPreferences, while loadForRequest reads only the in-memory map, so a saved cookie
 * is sent on the next request to the same host.
 */
package com.samsung.mobilemcs.api;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.samsung.mobilemcs.cookie.PersistentCookieStore;
import com.samsung.mobilemcs.cookie.SerializableOkHttpCookies;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;

public class Api {
    /**
     * Example: on a 4-core device this gives 5 core threads, and MAXIMUM_POOL_SIZE becomes 10 * 5
     * = 50.
     */
    private static final int CORE_POOL_SIZE = Runtime.getRuntime().availableProcessors() + 1;
    private static final int MAXIMUM_POOL_SIZE = 10 * CORE_POOL_SIZE;
    /**
     * Threads above the core count end after sitting idle for one second.
     */
    private static final long KEEP_ALIVE = 1L;
    private static final TimeUnit UNIT = TimeUnit.SECONDS;

    private final static ThreadPoolExecutor mPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE,
            MAXIMUM_POOL_SIZE, KEEP_ALIVE, UNIT, new LinkedBlockingDeque<>());

    /**
     * The request goes through untouched; only the response headers are rewritten, so whatever the
     * server sent, the response carries OkHttp's FORCE_CACHE directive (only-if-cached with the
     * largest max-stale).
     */
    public static class ResponseCacheInterceptor implements Interceptor {

        @Override
        public final Response intercept(Chain chain) throws IOException {
            Response originalResponse = chain.proceed(chain.request());
            Response.Builder builder = originalResponse.newBuilder();
            // Both headers are removed first because addHeader appends, and would leave the
            // server's Cache-Control beside the forced one.
            builder.removeHeader("Pragma");
            builder.removeHeader("Cache-Control");
            builder.addHeader("Cache-Control", CacheControl.FORCE_CACHE.toString());
            return builder.build();
        }
    }

    /**
     * Cookies are grouped per host, and within a host keyed by the cookie's name and domain joined with "@".
     * Every change is mirrored into cookiePrefs.
     */
    static class PersistentCookieJar implements CookieJar {
        /**
         * The jar reads and writes this store's cookieMap (host to a ConcurrentMap of name@domain
         * to Cookie) and cookiePrefs directly.
         */
        public final PersistentCookieStore cookieStore = new PersistentCookieStore();

        public PersistentCookieJar() {}

        @Override
        public final void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            // An empty list writes nothing, not even an empty apply.
            if (cookies.size() > 0) {
                for (Cookie item : cookies) {
                    // Example: cookie "sid" with domain d gets key "sid@d", so same-named cookies
                    // from two domains stay apart, and a new cookie with the same name and domain
                    // replaces the old one.
                    String name = item.name() + "@" + item.domain();
                    HashMap cookieMap = cookieStore.cookieMap;
                    // Cookies are filed under the request URL's host, not the cookie's domain, so
                    // a cookie is only sent back to the host that set it.
                    String host = url.host();
                    if (!cookieMap.containsKey(host)) {
                        cookieMap.put(host, new ConcurrentHashMap<>());
                    }
                    ((ConcurrentMap) cookieMap.get(host)).put(name, item);
                    SharedPreferences.Editor editor = cookieStore.cookiePrefs.edit();
                    // The host's entry is rewritten after each cookie with the comma-joined list
                    // of all current keys, e.g. "a@d,b@d".
                    editor.putString(host, TextUtils.join(",", ((ConcurrentMap) cookieMap.get(host)).keySet()));
                    // serialize the cookie and store it as an upper-case hex string
                    SerializableOkHttpCookies serializable = new SerializableOkHttpCookies(item);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    String encoded = null;
                    try {
                        new ObjectOutputStream(stream).writeObject(serializable);
                        byte[] bytes = stream.toByteArray();
                        StringBuilder builder = new StringBuilder(bytes.length * 2);
                        for (byte value : bytes) {
                            // Masking turns the signed byte into 0..255; values below 16 get a
                            // leading '0' so every byte is exactly two digits, e.g. -1 gives "ff"
                            // and 10 gives "0a".
                            int unsigned = value & 0xff;
                            if (unsigned < 16) {
                                builder.append('0');
                            }
                            builder.append(Integer.toHexString(unsigned));
                        }
                        // Locale.US keeps the upper-casing independent of the device language.
                        encoded = builder.toString().toUpperCase(Locale.US);
                    } catch (IOException e) {
                        // the value is stored as null when serialization fails
                    }
                    // Each cookie is stored under its own name@domain key, next to the host key
                    // that lists it, so both share one preferences file.
                    editor.putString(name, encoded);
                    // apply() writes asynchronously; with one editor per cookie, a list of n
                    // cookies causes n apply calls.
                    editor.apply();
                }
            }
        }

        @Override
        public final List<Cookie> loadForRequest(HttpUrl url) {
            // Lookup uses the same host key as saving. An unknown key gives an empty list, never
            // null.
            ArrayList<Cookie> list = new ArrayList<>();
            HashMap cookieMap = cookieStore.cookieMap;
            if (cookieMap.containsKey(url.host())) {
                // The cookies are copied into a new list, so a caller changing the returned list
                // does not change the store.
                list.addAll(((ConcurrentMap) cookieMap.get(url.host())).values());
            }
            return list;
        }
    }
}

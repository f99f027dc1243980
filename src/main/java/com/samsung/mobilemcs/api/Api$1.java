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

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Cookies are grouped per host, and within a host keyed by the cookie's name and domain joined with "@".
 * Every change is mirrored into cookiePrefs.
 */
class Api$1 implements CookieJar {
    public final PersistentCookieStore cookieStore = new PersistentCookieStore();

    public Api$1() {}

    @Override
    public final void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // An empty list writes nothing to memory or preferences.
        if (cookies.size() > 0) {
            for (Cookie item : cookies) {
                // A later cookie with the same key replaces the earlier one, both in the map and
                // in preferences.
                String name = item.name() + "@" + item.domain();
                HashMap cookieMap = cookieStore.cookieMap;
                String host = url.host();
                if (!cookieMap.containsKey(host)) {
                    cookieMap.put(host, new ConcurrentHashMap<>());
                }
                ((ConcurrentMap) cookieMap.get(host)).put(name, item);
                SharedPreferences.Editor editor = cookieStore.cookiePrefs.edit();
                // The host entry is a comma-joined list of that host's keys, rewritten in full on
                // every save so it matches the map.
                editor.putString(host, TextUtils.join(",", ((ConcurrentMap) cookieMap.get(host)).keySet()));
                // serialize the cookie and store it as an upper-case hex string
                SerializableOkHttpCookies serializable = new SerializableOkHttpCookies(item);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                String encoded = null;
                try {
                    new ObjectOutputStream(stream).writeObject(serializable);
                    byte[] bytes = stream.toByteArray();
                    StringBuilder builder = new StringBuilder(bytes.length * 2);
                    // Each byte becomes two hex digits, with a leading zero below 16. For example,
                    // byte -1 becomes 255, then "ff", then "FF"; byte 10 becomes "0a", then "0A".
                    for (byte value : bytes) {
                        int unsigned = value & 0xff;
                        if (unsigned < 16) {
                            builder.append('0');
                        }
                        builder.append(Integer.toHexString(unsigned));
                    }
                    encoded = builder.toString().toUpperCase(Locale.US);
                } catch (IOException e) {
                    // the value is stored as null when serialization fails
                }
                editor.putString(name, encoded);
                // Each cookie gets its own editor and its own apply() call.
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
            list.addAll(((ConcurrentMap) cookieMap.get(url.host())).values());
        }
        return list;
    }
}

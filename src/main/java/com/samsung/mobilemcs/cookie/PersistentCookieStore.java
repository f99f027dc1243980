/*
 * Loads okhttp3 Cookie objects saved in the app's "Cookies_Prefs" SharedPreferences into memory,
 * all within the constructor. Each preference value is read as a comma-separated list of names.
 * Each name is then looked up as its own key, whose value is a hex string of a serialized
 * SerializableOkHttpCookies object. Decoded cookies are grouped in cookieMap under the preference
 * key that listed them, and nothing is written back to the preferences.
 */
package com.samsung.mobilemcs.cookie;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import okhttp3.Cookie;

/**
 * cookie持久化类
 */
public class PersistentCookieStore {
    /**
     * Backing store opened in private mode; the constructor both enumerates its keys and reads
     * single cookie strings from it.
     */
    public final SharedPreferences cookiePrefs;

    /**
     * The outer key is the preference key whose value listed the cookie names, and the inner map
     * is keyed by cookie name.
     */
    public final HashMap<String, ConcurrentMap<String, Cookie>> cookieMap;


    public PersistentCookieStore() {
        // Utils.getApp() supplies the application context, so no Context is passed in.
        cookiePrefs = Utils.getApp().getSharedPreferences("Cookies_Prefs", Context.MODE_PRIVATE);
        cookieMap = new HashMap<>();

        //将持久化的cookies缓存到内存中，即map cookies
        Map<String, ?> prefsMap = cookiePrefs.getAll();
        for (Map.Entry<String, ?> entry : prefsMap.entrySet()) {
            // TextUtils.split returns an empty array for an empty value, so such an entry adds
            // nothing. Example: a value "a,b" gives the names a and b, each looked up in turn.
            String[] cookieNames = TextUtils.split((String) entry.getValue(), ",");
            for (String name : cookieNames) {
                Cookie decodedCookie = null;
                // A name with no stored string is skipped without error.
                String encodedCookie = cookiePrefs.getString(name, null);
                if (encodedCookie != null) {
                    // hex string -> bytes
                    int length = encodedCookie.length();
                    // Two hex characters make one byte. For example, "1f" becomes (1 << 4) + 15 =
                    // 31, and each step reads the characters at i and i + 1.
                    byte[] bytes = new byte[length / 2];
                    for (int i = 0; i < length; i += 2) {
                        bytes[i / 2] = (byte) ((Character.digit(encodedCookie.charAt(i), 16) << 4)
                                + Character.digit(encodedCookie.charAt(i + 1), 16));
                    }
                    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
                    // An IOException or ClassNotFoundException while reading leaves decodedCookie
                    // null, so that name is dropped without a trace.
                    try {
                        ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
                        SerializableOkHttpCookies cookies = (SerializableOkHttpCookies) objectInputStream.readObject();
                        // prefer the restored cookie, fall back to the original one
                        Cookie clientCookie = cookies.restoredCookie;
                        if (clientCookie != null) {
                            decodedCookie = clientCookie;
                        } else {
                            decodedCookie = cookies.cookie;
                        }
                    } catch (IOException | ClassNotFoundException ignored) {
                    }
                    // Inner maps are created lazily, so a key gets an entry only once one of its
                    // cookies decodes; a repeated name replaces the earlier cookie.
                    if (decodedCookie != null) {
                        if (!cookieMap.containsKey(entry.getKey())) {
                            cookieMap.put(entry.getKey(), new ConcurrentHashMap<>());
                        }
                        cookieMap.get(entry.getKey()).put(name, decodedCookie);
                    }
                }
            }
        }

    }
}

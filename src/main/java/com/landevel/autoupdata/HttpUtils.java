/*
 * Bundles a cached thread pool for background network work with a Handler on the main looper, so
 * requests run off the UI thread and their Callback is posted back onto it.
 */
package com.landevel.autoupdata;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {
    public final ExecutorService executor = Executors.newCachedThreadPool();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());


    public interface Callback {
        void onResponse(Response response);
    }
}

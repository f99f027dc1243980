package com.samsung.mobilemcs.api;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Response;

public class Api {
    /**
     * Core size is one thread per available processor plus one; on an 8-core device that gives 9
     * core threads and a ceiling of 90.
     */
    private static final int CORE_POOL_SIZE = Runtime.getRuntime().availableProcessors() + 1;
    private static final int MAXIMUM_POOL_SIZE = 10 * CORE_POOL_SIZE;
    private static final long KEEP_ALIVE = 1L;
    private static final TimeUnit UNIT = TimeUnit.SECONDS;

    /**
     * The deque is unbounded, so extra tasks wait in the queue and no thread is started beyond the
     * core count.
     */
    private final static ThreadPoolExecutor mPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE,
            MAXIMUM_POOL_SIZE, KEEP_ALIVE, UNIT, new LinkedBlockingDeque<>());

    public static class ResponseCacheInterceptor implements Interceptor {

        @Override
        public final Response intercept(Chain chain) throws IOException {
            Response originalResponse = chain.proceed(chain.request());
            Response.Builder builder = originalResponse.newBuilder();
            builder.removeHeader("Pragma");
            builder.removeHeader("Cache-Control");
            builder.addHeader("Cache-Control", CacheControl.FORCE_CACHE.toString());
            return builder.build();
        }
    }
}

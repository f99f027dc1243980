package com.samsung.mobilemcs.api;

import com.blankj.utilcode.util.NetworkUtils;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
  * Describe 缓存拦截器
 **/
public class CacheInterceptor implements Interceptor {

    /**
     * Returns before touching the response whenever NetworkUtils.isConnected() is false.
     */
    @Override
    public final Response intercept(Chain chain) throws IOException {
        boolean connected = NetworkUtils.isConnected();
        Request request = chain.request();
        if (!connected) {
            // The request is rebuilt with CacheControl.FORCE_CACHE and sent on, and its response is
            // returned unchanged.
            Request.Builder requestBuilder = request.newBuilder();
            requestBuilder.cacheControl(CacheControl.FORCE_CACHE);
            return chain.proceed(requestBuilder.build());
        }
        Response originalResponse = chain.proceed(request);
        Response.Builder builder = originalResponse.newBuilder();
        // header() removes the old Cache-Control first so only one value remains. Here
        // max-stale=86400 is 24 hours in seconds.
        builder.header("Cache-Control", "public, only-if-cached, max-stale=86400");
        builder.removeHeader("Pragma");
        Response response = builder.build();

        return response;
    }

}

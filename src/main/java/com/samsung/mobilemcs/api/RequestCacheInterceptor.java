package com.samsung.mobilemcs.api;

import com.blankj.utilcode.util.NetworkUtils;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
  * Describe 请求缓存拦截器
 **/
public class RequestCacheInterceptor implements Interceptor {

    /**
     * Always sends a rebuilt copy of the request; CacheControl.FORCE_CACHE is added only while
     * NetworkUtils.isConnected() is false.
     */
    @Override
    public final Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        if (!NetworkUtils.isConnected()) {
            builder.cacheControl(CacheControl.FORCE_CACHE);
        }
        return chain.proceed(builder.build());
    }


}

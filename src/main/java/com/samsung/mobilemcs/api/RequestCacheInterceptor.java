package com.samsung.mobilemcs.api;

import com.blankj.utilcode.util.NetworkUtils;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

/**
  * Describe 请求缓存拦截器
 **/
public class RequestCacheInterceptor implements Interceptor {

    /**
     * Always sends a rebuilt copy of the request; CacheControl.o is added only while
     * NetworkUtils.d() is false.
     */
    @Override
    public final Response a(RealInterceptorChain chain) throws IOException {

        Request request = chain.e;
        Request.Builder builder = new Request.Builder(request);
        if (!NetworkUtils.d()) {
            builder.b(CacheControl.o);
        }
        return chain.c(new Request(builder));
    }


}

package com.samsung.mobilemcs.api;

import com.blankj.utilcode.util.NetworkUtils;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal._HeadersCommonKt;
import okhttp3.internal.http.RealInterceptorChain;

/**
  * Describe 缓存拦截器
 **/
public class CacheInterceptor implements Interceptor {

    /**
     * Returns before touching the response whenever NetworkUtils.d() is false.
     */
    @Override
    public final Response a(RealInterceptorChain chain) throws IOException {
        boolean connected = NetworkUtils.d();
        Request request = chain.e;
        if (!connected) {
            // The request is rebuilt with CacheControl.o and sent on, and its response is returned
            // unchanged.
            Request.Builder requestBuilder = new Request.Builder(request);
            requestBuilder.b(CacheControl.o);
            return chain.c(new Request(requestBuilder));
        }
        Response originalResponse = chain.c(request);
        Response.Builder builder = new Response.Builder(originalResponse);
        Headers.Builder headers = builder.f;
        _HeadersCommonKt.b("Cache-Control");
        _HeadersCommonKt.c("public, only-if-cached, max-stale=86400", "Cache-Control");
        // The old Cache-Control is removed first so only one value remains. Here max-stale=86400
        // is 24 hours in seconds.
        headers.d("Cache-Control");
        _HeadersCommonKt.a(headers, "Cache-Control", "public, only-if-cached, max-stale=86400");
        builder.f.d("Pragma");
        Response response = builder.a();

        return response;
    }

}

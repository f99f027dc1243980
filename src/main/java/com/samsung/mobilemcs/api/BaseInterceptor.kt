/*
 * Rewrites every outgoing request's Cache-Control header by connectivity, then passes it down the
 * chain: online it accepts responses cached up to a minute, offline only cached ones.
 */
package com.samsung.mobilemcs.api

import com.blankj.utilcode.util.NetworkUtils
import java.io.IOException
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

class BaseInterceptor : Interceptor {

  @Throws(IOException::class)
  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request()
    val builder = request.newBuilder()
        .cacheControl(CacheControl.FORCE_CACHE)
        .url(request.url)
    builder.build()

    if (NetworkUtils.isConnected()) {
      val maxAge = 60 // read from cache for 1 minute
      builder.removeHeader("Pragma").header("Cache-Control", "public, max-age=$maxAge").build()
    } else {
      // 60 * 60 * 24 * 14 = 1,209,600 seconds; header() replaces the FORCE_CACHE value set above.
      val maxStale = 60 * 60 * 24 * 14 // 14 days
      builder.removeHeader("Pragma").header("Cache-Control",
          "public, only-if-cached, max-stale=$maxStale").build()
    }
    return chain.proceed(builder.build())
  }
}

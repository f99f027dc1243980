/*
 * Construction always throws NullPointerException, and run throws it too.
 */
package com.samsung.mobilemcs.api

internal class BaseInterceptorTask : Runnable {

  init {
    throw NullPointerException()
  }

  override fun run() {
    throw NullPointerException()
  }

}

/*
 * Lets an OkHttp cookie go through Java serialization by writing its fields by hand in
 * writeObject. readObject rebuilds a Cookie from those fields and stores it in restoredCookie,
 * because the transient cookie field is not written out.
 */
package com.samsung.mobilemcs.cookie

import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import okhttp3.Cookie

/**
 * A [Serializable] wrapper around OkHttp's [Cookie].
 */
class SerializableOkHttpCookies(@JvmField @Transient val cookie: Cookie) : Serializable {

  /**
   * Null on the object that was first constructed; only readObject sets it.
   */
  @JvmField
  @Transient
  var restoredCookie: Cookie? = null

  /**
   * Writes nine values, and readObject must read them back in the same order with the same types.
   */
  @Throws(IOException::class)
  private fun writeObject(out: ObjectOutputStream) {
    out.writeObject(cookie.name)
    out.writeObject(cookie.value)
    out.writeLong(cookie.expiresAt)
    out.writeObject(cookie.domain)
    out.writeObject(cookie.path)
    out.writeBoolean(cookie.secure)
    out.writeBoolean(cookie.httpOnly)
    out.writeBoolean(cookie.hostOnly)
    out.writeBoolean(cookie.persistent)
  }

  @Throws(IOException::class, ClassNotFoundException::class)
  private fun readObject(inputStream: ObjectInputStream) {
    val name = inputStream.readObject() as String
    val value = inputStream.readObject() as String
    val expiresAt = inputStream.readLong()
    val domain = inputStream.readObject() as String
    val path = inputStream.readObject() as String
    val secure = inputStream.readBoolean()
    val httpOnly = inputStream.readBoolean()
    val hostOnly = inputStream.readBoolean()
    val persistent = inputStream.readBoolean()
    // expiresAt is applied only when persistent was true. hostOnly chooses hostOnlyDomain over
    // domain. This way both flags survive the round trip.
    val builder = Cookie.Builder()
        .name(name)
        .value(value)
        .apply { if (persistent) expiresAt(expiresAt) }
        .apply { if (hostOnly) hostOnlyDomain(domain) else domain(domain) }
        .path(path)
        .apply { if (secure) secure() }
        .apply { if (httpOnly) httpOnly() }
    this.restoredCookie = builder.build()
  }
}

/*
 * Holds no methods; its one table maps the values 0 to 63 onto characters.
 */
package com.samsung.mobilemcs.utils;

public class Base64 {
    /** The standard Base64 alphabet, by six-bit value. */
    public static final char[] BASE64_CHARS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
}

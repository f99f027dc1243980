/*
 * Holds no methods, only a sixteen-entry table indexed by the values 0 to 15.
 */
package com.samsung.mobilemcs.utils;

public class MD5Util {
    /** Hex digits by nibble value, for writing an MD5 hash as text. */
    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();
}

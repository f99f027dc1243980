/*
 * Declares an empty public class with no fields or methods.
 */
package com.landevel.autoupdata;

public class ProviderUtils {
}

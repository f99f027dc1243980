/*
 * Declares an empty public class that holds no constants or methods.
 */
package com.samsung.mobilemcs.utils;

public class UrlConstants {
}

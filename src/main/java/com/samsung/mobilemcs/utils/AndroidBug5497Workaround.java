package com.samsung.mobilemcs.utils;

/**
 * Android中bug5497的解决方法一
 */
public class AndroidBug5497Workaround
{
}

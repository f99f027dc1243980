/*
 * Empty generic class with no fields or methods.
 */
package com.samsung.mobilemcs.base;

public class PageBean<T> {

}

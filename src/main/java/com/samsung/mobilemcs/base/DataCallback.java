/*
 * Empty generic callback interface with no methods.
 */
package com.samsung.mobilemcs.base;

public interface DataCallback<T> {

}

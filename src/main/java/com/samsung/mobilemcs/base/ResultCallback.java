/*
 * No-argument callback that the base activity and fragment run for a result that carries data.
 */
package com.samsung.mobilemcs.base;

/**
  * Describe 回传数据
 **/
public interface ResultCallback {

    void onResult();
}

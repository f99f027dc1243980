/*
 * Package-private listener for view-tree global layout passes; its callback does no layout
 * handling.
 */
package com.samsung.mobilemcs.utils;

import android.view.ViewTreeObserver;

class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{

    @Override
    public void onGlobalLayout() {
        throw null;
    }
}

package com.samsung.mobilemcs.ui.activity;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Pads the root view's bottom by the soft keyboard height so content stays above the keyboard.
 * rootView is the view given to the constructor.
 */
class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View rootView;

    GlobalLayoutListener(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        // 获得当前窗体的界面可视区域
        rootView.getWindowVisibleDisplayFrame(r);
        // 获得屏幕的高度
        int screenHeight = rootView.getRootView().getHeight();
        // 获得键盘的高度
        int heightDifference = screenHeight - (r.bottom - r.top);
        //如果相差大于100，即输入法是打开的
        if (heightDifference > 100) {
            rootView.setPadding(0, 0, 0, heightDifference);
            ((ViewGroup)rootView.getParent()).requestLayout();
        } else {
            //否则，即输入法是关闭的
            rootView.setPadding(0, 0, 0, 0);
            ((ViewGroup)rootView.getParent()).requestLayout();
        }
    }
}

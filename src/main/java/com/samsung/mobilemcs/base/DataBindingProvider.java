/*
 * Contract used by the base activity and fragment: they ask for the layout to inflate and bind,
 * then call initData after setup.
 */
package com.samsung.mobilemcs.base;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

public interface DataBindingProvider {

    /**
     * 获取布局Id
     * @return int
     */
    @LayoutRes
    int getLayoutId();

    /**
     * 初始化数据
     * @param savedInstanceState savedInstanceState
     */
    void initData(@Nullable Bundle savedInstanceState);

}

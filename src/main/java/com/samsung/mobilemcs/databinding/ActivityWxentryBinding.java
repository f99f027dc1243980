/*
 * Abstract binding with no view fields that only hands its root to ViewDataBinding.
 */
package com.samsung.mobilemcs.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityWxentryBinding extends ViewDataBinding {

    public ActivityWxentryBinding(View root) {
        super((Object) null, root, 0);
    }
}

/*
 * Abstract binding for the toast layout; it passes ViewDataBinding no component and no observable
 * fields.
 */
package com.samsung.mobilemcs.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ToastLayoutBinding extends ViewDataBinding {

    public ToastLayoutBinding(View view) {
        super((Object) null, view, 0);
    }
}

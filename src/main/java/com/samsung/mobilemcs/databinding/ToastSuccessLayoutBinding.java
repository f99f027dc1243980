/*
 * Abstract binding for the success toast layout, created with no component and no observable
 * fields.
 */
package com.samsung.mobilemcs.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ToastSuccessLayoutBinding extends ViewDataBinding {

    public ToastSuccessLayoutBinding(View view) {
        super((Object) null, view, 0);
    }
}

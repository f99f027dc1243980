/*
 * Abstract binding for the splash layout that keeps one ImageView; the constructor stores it and
 * passes no binding component and no observed fields.
 */
package com.samsung.mobilemcs.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivitySplashBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;

    public ActivitySplashBinding(View root, ImageView imageView) {
        super((Object) null, root, 0);
        this.imageView = imageView;

    }
}

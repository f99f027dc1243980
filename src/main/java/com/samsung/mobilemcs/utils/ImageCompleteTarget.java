/*
 * Glide target that shows a decoded bitmap in one of two views: a SubsamplingScaleImageView for
 * very tall images or a plain ImageView otherwise. Loading start and end are reported to an
 * optional OnImageCompleteCallback.
 */
package com.samsung.mobilemcs.utils;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

final class ImageCompleteTarget extends CustomTarget<Bitmap> {
    public final OnImageCompleteCallback callback;
    public final SubsamplingScaleImageView longImageView;
    public final ImageView imageView;

    /**
     * The references are stored as given. longImageView and imageView must be non-null, because
     * onResourceReady uses both without checks.
     */
    public ImageCompleteTarget(OnImageCompleteCallback callback, SubsamplingScaleImageView longImageView, ImageView imageView) {
        this.callback = callback;
        this.longImageView = longImageView;
        this.imageView = imageView;
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        if (callback != null) {
            // onHideLoading() is called on both failure and success, and onShowLoading() on start. The callback may be
            // null.
            callback.onHideLoading();
        }
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        super.onLoadStarted(placeholder);
        if (callback != null) {
            callback.onShowLoading();
        }
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        if (callback != null) {
            callback.onHideLoading();
        }
        int width = resource.getWidth();
        int height = resource.getHeight();
        // 高度超过宽度三倍视为长图
        boolean eqLongImage = width > 0 && height > 0 && height > width * 3;
        // Worked case: 1080x3241 is long (3241 > 3240), while 1080x3240 is not. Exactly one of the
        // two views ends up visible, and a zero width or height always gives a normal image.
        longImageView.setVisibility(eqLongImage ? View.VISIBLE : View.GONE);
        imageView.setVisibility(eqLongImage ? View.GONE : View.VISIBLE);
        if (eqLongImage) {
            // 加载longImg
            longImageView.setQuickScaleEnabled(true);
            // Enables pinch, quick-scale and double-tap zooming, with a 100 ms double-tap
            // animation.
            longImageView.setZoomEnabled(true);
            longImageView.setDoubleTapZoomDuration(100);
            longImageView.setMinimumScaleType(2);
            longImageView.setDoubleTapZoomDpi(2);
            // Passes an explicit initial state (scale 0, center (0, 0), orientation 0) instead of
            // letting the view choose one.
            longImageView.setImage(ImageSource.bitmap(resource), new ImageViewState(0F, new PointF(0, 0), 0));
        } else {
            // 普通图片
            imageView.setImageBitmap(resource);
        }
    }
}

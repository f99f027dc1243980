/*
 * Glide bitmap target that wraps each loaded bitmap in a RoundedBitmapDrawable with an 8-pixel
 * corner radius before showing it.
 */
package com.samsung.mobilemcs.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

final class RoundedImageViewTarget extends BitmapImageViewTarget {
    public final Context context;
    public final ImageView imageView;

    /**
     * The first ImageView is the one Glide tracks for sizing and request state, and the second
     * receives the drawable. GlideEngine passes the same view for both.
     */
    public RoundedImageViewTarget(ImageView imageView, Context context, ImageView imageView1) {
        super(imageView);
        this.context = context;
        this.imageView = imageView1;
    }

    @Override
    public void setResource(Bitmap resource) {
        RoundedBitmapDrawable circularBitmapDrawable =
                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
        // 图片圆角
        circularBitmapDrawable.setCornerRadius(8.0F);
        imageView.setImageDrawable(circularBitmapDrawable);
    }
}

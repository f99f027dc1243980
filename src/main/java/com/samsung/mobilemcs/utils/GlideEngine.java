/*
 * Image-loading engine for the picture selector library, backed by Glide. Each method first checks
 * that the context's activity is still alive and returns without loading if it is not. Folder
 * thumbnails go through RoundedImageViewTarget for rounded corners. The long-image variant hands
 * the bitmap to ImageCompleteTarget, which picks either the normal view or the long-image view.
 */
package com.samsung.mobilemcs.utils;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.samsung.mobilemcs.R;

/**
 * 加载引擎实现
 */
public class GlideEngine implements ImageEngine {

    public static GlideEngine instance;

    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        if (!GlideImageUtils.isContextAlive(context)) {
            return;
        }
        // Requests a 180x180 bitmap, and sizeMultiplier 0.5 halves that request to about 90x90
        // before the rounded target draws it.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .override(180, 180)
                .centerCrop()
                .sizeMultiplier(0.5f)
                .placeholder(R.drawable.picture_image_placeholder)
                .into(new RoundedImageViewTarget(imageView, context, imageView));
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        if (!GlideImageUtils.isContextAlive(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                  SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        if (!GlideImageUtils.isContextAlive(context)) {
            return;
        }
        // asBitmap is needed because ImageCompleteTarget measures the decoded bitmap to decide
        // which view shows it.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new ImageCompleteTarget(callback, longImageView, imageView));
    }

    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        if (!GlideImageUtils.isContextAlive(context)) {
            return;
        }
        // Grid cells load a 200x200 center-cropped image, with a placeholder shown while it loads.
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop()
                .placeholder(R.drawable.picture_image_placeholder)
                .into(imageView);
    }
}

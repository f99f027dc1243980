package com.samsung.mobilemcs.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.mobilemcs.R;

public class ActivitySplashBindingImpl extends ActivitySplashBinding {
    // views
    @Nullable
    public static final SparseIntArray sViewsWithIds;


    static {
        sViewsWithIds = new SparseIntArray();
        // The image sits at index 1; index 0 is the root layout.
        sViewsWithIds.put(R.id.imageview, 1);
    }

    public long mDirtyFlags = -1L;

    public ActivitySplashBindingImpl(@NonNull View root) {
        this(root, f(root, 2, sViewsWithIds));
    }

    /**
     * Index 0 must be a RelativeLayout, or the cast throws ClassCastException.
     */
    private ActivitySplashBindingImpl(View root, Object[] bindings) {
        super(root, (ImageView) bindings[1]);
        ((RelativeLayout) bindings[0]).setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            // Nonzero makes d() return true until c() resets it to 0.
            mDirtyFlags = 2L;
        }
        g();
    }

    // Nothing is bound, so only the pending flags are cleared
    @Override
    public final void c() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    // Whether any binding is still pending
    @Override
    public final boolean d() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }
}

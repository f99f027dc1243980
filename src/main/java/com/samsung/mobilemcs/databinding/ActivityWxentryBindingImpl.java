package com.samsung.mobilemcs.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.library.R;

public class ActivityWxentryBindingImpl extends ActivityWxentryBinding {

    public long mDirtyFlags = -1L;

    public ActivityWxentryBindingImpl(@NonNull View root) {
        // No id map is passed, and only index 0, the root, is read afterward.
        this(root, f(root, 1, null));
    }

    /**
     * Index 0 must be a RelativeLayout or the cast throws.
     */
    private ActivityWxentryBindingImpl(View root, Object[] bindings) {
        super(root);
        ((RelativeLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Nonzero keeps d() true until c() clears it.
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

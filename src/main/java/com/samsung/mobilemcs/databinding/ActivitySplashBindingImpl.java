/*
 * Concrete binding for the splash layout. It maps two slots from the root, gives the ImageView in
 * slot 1 to the superclass and clears the tag on the RelativeLayout in slot 0. It has no
 * variables, so executeBindings only resets the dirty flag that the constructor and invalidateAll
 * set to 2. hasPendingBindings returns true until that reset.
 */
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
        // Only the image view is looked up by id, and it lands in slot 1.
        sViewsWithIds.put(R.id.imageview, 1);
    }

    public long mDirtyFlags = -1L;

    public ActivitySplashBindingImpl(@NonNull View root) {
        this(root, mapBindings(null, root, 2, null, sViewsWithIds));
    }

    private ActivitySplashBindingImpl(View root, Object[] bindings) {
        super(root, (ImageView) bindings[1]);
        ((RelativeLayout) bindings[0]).setTag(null);
        // Lets the binding be fetched again from its root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            // Nonzero makes hasPendingBindings() return true until executeBindings() resets it to 0.
            mDirtyFlags = 2L;
        }
        // Schedules the pass that ends in executeBindings().
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // Nothing is bound, so only the pending flags are cleared
    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    // Whether any binding is still pending
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }
}

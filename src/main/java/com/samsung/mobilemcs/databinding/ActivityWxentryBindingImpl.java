/*
 * Concrete binding for a layout whose only mapped view is its root RelativeLayout. The constructor
 * builds a one-slot array with no id map, clears the root's tag and registers itself. It then sets
 * the dirty flag and requests a rebind; executeBindings clears the flag, since no variables or
 * fields are bound.
 */
package com.samsung.mobilemcs.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.library.R;

public class ActivityWxentryBindingImpl extends ActivityWxentryBinding {

    public long mDirtyFlags = -1L;

    public ActivityWxentryBindingImpl(@NonNull View root) {
        // Size 1 and a null id map mean only slot 0, the root, is filled.
        this(root, mapBindings(null, root, 1, null, null));
    }

    private ActivityWxentryBindingImpl(View root, Object[] bindings) {
        super(root);
        ((RelativeLayout) bindings[0]).setTag(null);
        // This R is the data binding library's resource class, imported in place of the app's own
        // R.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Nonzero keeps hasPendingBindings() true until executeBindings() clears it.
            mDirtyFlags = 2L;
        }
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

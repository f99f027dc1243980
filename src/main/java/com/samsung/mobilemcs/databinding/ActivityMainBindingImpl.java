/*
 * Concrete binding for the main layout. Its constructor maps four slots from the root view, with
 * slot 0 as the root LinearLayout and slots 1 to 3 as the progress bar and the two web views. It
 * passes these to the superclass and tags the root with itself. No variables or observed fields
 * exist, so only the dirty flag changes: the constructor and invalidateAll set it, executeBindings
 * clears it, and hasPendingBindings reports it.
 */
package com.samsung.mobilemcs.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.mobilemcs.R;
import com.samsung.mobilemcs.webview.WebView;
import com.samsung.mobilemcs.webview.X5WebView;

public class ActivityMainBindingImpl extends ActivityMainBinding {
    // views
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Ids get slots 1 to 3; slot 0 is cast to the root LinearLayout in the constructor.
        sViewsWithIds.put(R.id.progressbar, 1);
        sViewsWithIds.put(R.id.webview, 2);
        sViewsWithIds.put(R.id.x5_webview, 3);
    }

    public long mDirtyFlags = -1L;

    public ActivityMainBindingImpl(@NonNull View root) {
        // Array length 4 covers slots 0 to 3.
        this(root, mapBindings(null, root, 4, null, sViewsWithIds));
    }

    private ActivityMainBindingImpl(View root, Object[] bindings) {
        super(root, (LinearLayout) bindings[0], (ProgressBar) bindings[1], (WebView) bindings[2], (X5WebView) bindings[3]);
        // rootLayout is the field the superclass just set from slot 0, so this clears the root
        // layout's tag after mapping.
        rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            // Nonzero makes hasPendingBindings() return true until executeBindings() resets it to 0.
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

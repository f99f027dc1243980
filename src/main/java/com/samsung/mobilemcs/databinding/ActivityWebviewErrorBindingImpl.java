/*
 * Concrete binding for the web view error layout. The constructor maps five slots from the root
 * and passes slots 1, 4, 2 and 3 as the logo, back button, message and tips views. It then clears
 * the root LinearLayout's tag and registers itself on the root. With nothing bound, the rest is
 * the dirty-flag cycle: set to 2 on construction or invalidateAll, and cleared by executeBindings.
 */
package com.samsung.mobilemcs.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.mobilemcs.R;

public class ActivityWebviewErrorBindingImpl extends ActivityWebviewErrorBinding {
    // views
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.im_logo, 1);
        sViewsWithIds.put(R.id.tv_message, 2);
        sViewsWithIds.put(R.id.tv_message_tips, 3);
        // Slot numbers differ from the superclass parameter order: the back button id maps to slot
        // 4 but is the second constructor argument.
        sViewsWithIds.put(R.id.tv_back, 4);
    }

    public long mDirtyFlags = -1L;

    public ActivityWebviewErrorBindingImpl(@NonNull View root) {
        // Length 5 holds the root in slot 0 plus the four id-mapped views.
        this(root, mapBindings(null, root, 5, null, sViewsWithIds));
    }

    private ActivityWebviewErrorBindingImpl(View root, Object[] bindings) {
        super(root, (ImageView) bindings[1], (Button) bindings[4], (TextView) bindings[2], (TextView) bindings[3]);
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            // Nonzero makes hasPendingBindings() return true until executeBindings() resets it to 0.
            mDirtyFlags = 2L;
        }
        // Queues the pass that ends in executeBindings().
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

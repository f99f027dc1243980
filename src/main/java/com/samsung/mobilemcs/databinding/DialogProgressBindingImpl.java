/*
 * Concrete binding for the progress dialog. The constructor maps four slots, passes the progress
 * bar in slot 2 and the progress text in slot 3 to the superclass, and registers itself on the
 * root. setVariable accepts the listener variable id and reports it as handled. The dirty flag
 * follows the same cycle as the other bindings: set to 2 on construction or invalidateAll, and
 * cleared by executeBindings.
 */
package com.samsung.mobilemcs.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.mobilemcs.BR;
import com.samsung.mobilemcs.R;

public class DialogProgressBindingImpl extends DialogProgressBinding {
    // views
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_update_title, 1);
        sViewsWithIds.put(R.id.progressbar, 2);
        // Ids map to slots 1 to 3, and slot 0 is the root LinearLayout.
        sViewsWithIds.put(R.id.tv_update_progerss, 3);
    }

    public long mDirtyFlags = -1L;

    public DialogProgressBindingImpl(@NonNull View root) {
        this(root, mapBindings(null, root, 4, null, sViewsWithIds));
    }

    private DialogProgressBindingImpl(View root, Object[] bindings) {
        super(root, (ProgressBar) bindings[2], (TextView) bindings[3]);
        TextView updateTitleText = (TextView) bindings[1];
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            // Nonzero makes hasPendingBindings() return true until executeBindings() resets it.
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
        // Returns true for the listener id, so callers treat the variable as accepted; any other
        // id returns false.
        if (BR.listener == variableId) {
            setListener((View.OnClickListener) variable);
            return true;
        }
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

    @Override
    public void setListener(@Nullable View.OnClickListener Listener) {

    }
}

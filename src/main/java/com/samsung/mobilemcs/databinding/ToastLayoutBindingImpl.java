/*
 * Concrete binding for the toast layout, which has no variables and observes no fields. The
 * constructor gathers the inflated views through viewIds, tags the root view with this binding so
 * it can be found from the view, marks itself dirty and asks for a rebind. dirtyFlags is the only
 * state, and it is read and written under the instance lock: invalidateAll sets it to 1,
 * executeBindings clears it to 0, and hasPendingBindings reports whether it is non-zero.
 */
package com.samsung.mobilemcs.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.samsung.mobilemcs.R;

public class ToastLayoutBindingImpl extends ToastLayoutBinding {

    /**
     * Maps tv_content to slot 1 of the array that mapBindings fills; slot 0 is the root, which the
     * constructor casts to LinearLayout.
     */
    @Nullable
    public static final SparseIntArray viewIds;
    /**
     * Starts at -1, so the binding already reads as pending before the constructor sets it to 1.
     */
    public long dirtyFlags = -1;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.tv_content, 1);
    }

    public ToastLayoutBindingImpl(@NonNull View view) {
        super(view);
        // The array has 2 slots: the root at index 0 and tv_content at index 1.
        Object[] bindings = ViewDataBinding.mapBindings(null, view, 2, null, viewIds);
        TextView textView = (TextView) bindings[1];
        ((LinearLayout) bindings[0]).setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Marks the binding as pending before requestRebind() runs.
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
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

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }
}

/*
 * Concrete binding for the success toast layout; it holds no variables and observes no fields. The
 * constructor collects the root and the two views keyed in viewIds into a three-slot array, tags
 * the root view with this binding, flags itself dirty and requests a rebind. dirtyFlags is the
 * only state, guarded by the instance lock: invalidateAll sets it, executeBindings clears it and
 * hasPendingBindings tests it.
 */
package com.samsung.mobilemcs.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.samsung.mobilemcs.R;

public class ToastSuccessLayoutBindingImpl extends ToastSuccessLayoutBinding {

    @Nullable
    public static final SparseIntArray viewIds;
    /**
     * A value of -1 counts as pending until the constructor replaces it with 1.
     */
    public long dirtyFlags = -1;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        // tv_title goes to slot 1, which the constructor reads as an ImageView. tv_content goes to
        // slot 2, read as a TextView, and slot 0 is the root.
        sparseIntArray.put(R.id.tv_title, 1);
        sparseIntArray.put(R.id.tv_content, 2);
    }

    public ToastSuccessLayoutBindingImpl(@NonNull View view) {
        super(view);
        Object[] bindings = ViewDataBinding.mapBindings(null, view, 3, null, viewIds);
        TextView textView = (TextView) bindings[2];
        ImageView imageView = (ImageView) bindings[1];
        ((LinearLayout) bindings[0]).setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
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
            // No expressions are bound, so executing only clears the pending flag.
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

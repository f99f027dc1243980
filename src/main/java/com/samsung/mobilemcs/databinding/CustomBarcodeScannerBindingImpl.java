/*
 * Concrete binding built from several root views instead of one. bindViews maps all roots into a
 * three-slot array, the first root becomes the binding's root, and every root is tagged with this
 * binding. No variables exist, so the dirty flag only tracks whether executeBindings has run since
 * construction or invalidateAll. Here that flag is set to 1 rather than 2.
 */
package com.samsung.mobilemcs.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;

public class CustomBarcodeScannerBindingImpl extends CustomBarcodeScannerBinding {
    public long mDirtyFlags = -1L;

    public CustomBarcodeScannerBindingImpl(@NonNull View[] roots) {
        this(roots, bindViews(roots));
    }

    private CustomBarcodeScannerBindingImpl(View[] roots, Object[] bindings) {
        // Slot 0 is the barcode view, slot 1 the viewfinder and slot 2 the text view. The
        // superclass order differs, so each index must stay paired with its cast.
        super(roots[0], (BarcodeView) bindings[0], (TextView) bindings[2], (ViewfinderView) bindings[1]);
        barcodeView.setTag(null);
        textView.setTag(null);
        zxingViewfinderView.setTag(null);
        // Tagging each root lets the binding be found from any of them.
        for (View view : roots) {
            view.setTag(R.id.dataBinding, this);
        }
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    // Collects the views of every root into one bindings array
    private static Object[] bindViews(View[] roots) {
        return mapBindings(null, roots, 3, null, null);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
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

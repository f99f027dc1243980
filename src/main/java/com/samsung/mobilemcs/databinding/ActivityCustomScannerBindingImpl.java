/*
 * Concrete binding for the custom scanner layout. The public constructor maps the layout's views
 * into a three-slot array, hands the scanner and flashlight views to the superclass and registers
 * itself on the root view. With no variables or observed fields, setVariable and onFieldChange
 * always return false. The binding cycle reduces to raising mDirtyFlags in the constructor or
 * invalidateAll and clearing it in executeBindings.
 */
package com.samsung.mobilemcs.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.samsung.mobilemcs.R;

public class ActivityCustomScannerBindingImpl extends ActivityCustomScannerBinding {
    // views
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Maps view ids to array slots: slot 1 receives the barcode scanner, slot 2 the flashlight
        // switch, and slot 0 is the root.
        sViewsWithIds.put(R.id.zxing_barcode_scanner, 1);
        sViewsWithIds.put(R.id.switch_flashlight, 2);
    }

    /**
     * Starts at -1 before the constructor runs; every later read or write in this class holds the
     * instance lock.
     */
    public long mDirtyFlags = -1L;

    public ActivityCustomScannerBindingImpl(@NonNull View root) {
        // The count 3 sizes the bindings array to fit slots 0 through 2.
        this(root, mapBindings(null, root, 3, null, sViewsWithIds));
    }

    private ActivityCustomScannerBindingImpl(View root, Object[] bindings) {
        super(root, (Button) bindings[2], (DecoratedBarcodeView) bindings[1]);
        ((RelativeLayout) bindings[0]).setTag(null);
        // Tags the root so this binding can be retrieved from that view later.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            // Nonzero makes hasPendingBindings() return true until executeBindings() sets it back to 0.
            mDirtyFlags = 2L;
        }
        // Schedules a rebind pass that ends in executeBindings(), which clears the flag.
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

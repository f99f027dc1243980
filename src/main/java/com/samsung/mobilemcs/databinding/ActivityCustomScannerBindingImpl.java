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
        // Values are indices into the bindings array: the constructor casts index 1 to the barcode
        // view and 2 to the button.
        sViewsWithIds.put(R.id.zxing_barcode_scanner, 1);
        sViewsWithIds.put(R.id.switch_flashlight, 2);
    }

    public long mDirtyFlags = -1L;

    public ActivityCustomScannerBindingImpl(@NonNull View root) {
        // The constructor reads indices 0 to 2, so the array here must hold at least three
        // entries.
        this(root, f(root, 3, sViewsWithIds));
    }

    private ActivityCustomScannerBindingImpl(View root, Object[] bindings) {
        super(root, (Button) bindings[2], (DecoratedBarcodeView) bindings[1]);
        ((RelativeLayout) bindings[0]).setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            // Nonzero makes d() return true until c() sets it back to 0.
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

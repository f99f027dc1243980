/*
 * Abstract binding for the custom scanner layout that exposes its flashlight Button and
 * DecoratedBarcodeView as final fields; it declares no variables, and the subclass supplies the
 * views.
 */
package com.samsung.mobilemcs.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public abstract class ActivityCustomScannerBinding extends ViewDataBinding {
    @NonNull
    public final Button flashlightButton;
    @NonNull
    public final DecoratedBarcodeView barcodeScanner;

    public ActivityCustomScannerBinding(View view, Button flashlightButton, DecoratedBarcodeView barcodeScanner) {
        // Passes no binding component and zero observed local fields.
        super((Object) null, view, 0);
        this.flashlightButton = flashlightButton;
        this.barcodeScanner = barcodeScanner;
    }
}

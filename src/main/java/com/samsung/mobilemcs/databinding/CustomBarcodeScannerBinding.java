/*
 * Abstract binding for the custom barcode scanner layout, holding a BarcodeView, a TextView and a
 * ViewfinderView. The constructor stores them and declares no component and no observed fields,
 * and there are no bindable variables.
 */
package com.samsung.mobilemcs.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;

public abstract class CustomBarcodeScannerBinding extends ViewDataBinding {
    @NonNull
    public final BarcodeView barcodeView;
    @NonNull
    public final TextView textView;
    @NonNull
    public final ViewfinderView zxingViewfinderView;

    public CustomBarcodeScannerBinding(View root, BarcodeView barcodeView, TextView textView, ViewfinderView zxingViewfinderView) {
        super((Object) null, root, 0);
        this.barcodeView = barcodeView;
        this.textView = textView;
        this.zxingViewfinderView = zxingViewfinderView;
    }
}

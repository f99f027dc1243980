/*
 * Barcode-scanning screen built on the ZXing embedded scanner. CaptureManager runs the camera and
 * decoding for the layout's DecoratedBarcodeView, and the activity forwards its lifecycle,
 * permission-result and state-saving callbacks to it. One button toggles the torch, and the torch
 * listener keeps that button's label in step, so the label also records whether the torch is on.
 * The viewfinder gets a translucent mask and a visible laser.
 */
package com.samsung.mobilemcs.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;
import com.samsung.mobilemcs.R;
import com.samsung.mobilemcs.base.BaseActivity;
import com.samsung.mobilemcs.base.BaseViewModel;
import com.samsung.mobilemcs.databinding.ActivityCustomScannerBinding;

import java.util.Random;

public class CustomScannerActivity extends BaseActivity<ActivityCustomScannerBinding, BaseViewModel> implements DecoratedBarcodeView.TorchListener {
    /**
     * Created in initData. onPause, onResume, onDestroy, onSaveInstanceState and
     * onRequestPermissionsResult all call into it, so they rely on initData having run first.
     */
    public CaptureManager capture;
    public ViewfinderView viewfinderView;

    @Override
    public final boolean useEventBus() {
        return false;
    }

    @Override
    public final boolean useImmersionBar() {
        return true;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_custom_scanner;
    }

    public void changeMaskColor(View view) {
        Random rnd = new Random();
        rnd.nextInt(256);
        rnd.nextInt(256);
        rnd.nextInt(256);
        // The random values are drawn but unused; the mask is always translucent black
        int color = Color.argb(100, 0, 0, 0);
        viewfinderView.setMaskColor(color);
    }

    @Override
    public final void initData(@Nullable Bundle savedInstanceState) {
        viewfinderView = findViewById(R.id.zxing_viewfinder_view);

        // Registering this activity makes onTorchOn() and onTorchOff() relabel the flashlight button
        // when the torch changes.
        binding.barcodeScanner.setTorchListener(this);

        capture = new CaptureManager(this, binding.barcodeScanner);
        // Applies the launching intent's scan options and any saved state before decode() starts
        // scanning.
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        // Turns off CaptureManager's dialog for a missing camera permission.
        capture.setShowMissingCameraPermissionDialog(false, "");
        capture.decode();

        // Passing null is harmless because changeMaskColor ignores its view argument.
        changeMaskColor(null);
        viewfinderView.setLaserVisibility(true);
    }

    @Override
    public final void onTorchOff() {
        binding.flashlightButton.setText(R.string.turn_on_flashlight);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view gets each key first. The activity's default handling runs only when the
        // scanner does not consume the key.
        return (binding.barcodeScanner.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event));
    }

    @Override
    public final void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onResume() {
        super.onResume();
        capture.onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }

    public void switchFlashlight(View view) {
        // The button label stands for the torch state. If the label still offers to turn the light
        // on, the torch is off, so this turns it on; any other label turns it off.
        if (getString(R.string.turn_on_flashlight).equals(binding.flashlightButton.getText())) {
            // The label only changes through the torch listener, so with no listener set the label
            // would stop tracking the torch.
            binding.barcodeScanner.setTorchOn();
        } else {
            binding.barcodeScanner.setTorchOff();
        }
    }

    @Override
    public final void onTorchOn() {
        binding.flashlightButton.setText(R.string.turn_off_flashlight);
    }
}

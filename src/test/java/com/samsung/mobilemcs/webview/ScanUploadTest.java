/*
 * Robolectric tests for how MainActivity's web page reaches the camera scanner and the picture
 * picker. Each test launches MainActivity through AppHost with camera permission granted or
 * denied, then clears the queue of started activities. Then it calls the page's "Android" bridge
 * or the WebView's chrome client. It checks the intent that gets started, plays the result back
 * into MainActivity, and reads the last JavaScript the WebView evaluated.
 */
package com.samsung.mobilemcs.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Button;

import androidx.test.core.app.ApplicationProvider;

import com.journeyapps.barcodescanner.ViewfinderView;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.samsung.mobilemcs.AppHost;
import com.samsung.mobilemcs.R;
import com.samsung.mobilemcs.ui.activity.CustomScannerActivity;
import com.samsung.mobilemcs.ui.activity.MainActivity;
import com.samsung.mobilemcs.ui.dialog.MessageDialog;
import com.samsung.mobilemcs.utils.GlideEngine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ScanUploadTest {
    /**
     * The application context, whose shadow records granted permissions and every activity started
     * during a test.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    /**
     * JUnit runs this after every test, even one that fails.
     */
    @After
    public void tearDown() {
        AppHost.closeAll();
    }

    private MainActivity launch(boolean camera) {
        // Permission is set before AppHost.launch so the activity sees the chosen camera state
        // from its first check.
        if (camera) {
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        } else {
            shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        }
        MainActivity main = (MainActivity) AppHost.launch();
        // Drops intents started during launch, so the next getNextStartedActivity returns only
        // what the bridge call caused.
        shadowOf(app).clearNextStartedActivities();
        return main;
    }

    private static WebAppInterface bridge(MainActivity main) {
        // The cast fails if the object registered under "Android" is not a WebAppInterface.
        return (WebAppInterface) shadowOf(main.binding.webView).getJavascriptInterface("Android");
    }

    @Test
    public void scanOpensTheScannerAndHandsItsTextToThePage() {
        MainActivity main = launch(true);
        bridge(main).showScanQR(1);
        Intent scan = shadowOf(app).getNextStartedActivity();
        assertEquals(CustomScannerActivity.class.getName(), scan.getComponent().getClassName());

        CustomScannerActivity scanner = (CustomScannerActivity) AppHost.start(scan);
        ViewfinderView viewfinder = scanner.findViewById(R.id.zxing_viewfinder_view);
        assertNotNull(scanner.binding.barcodeScanner.getBarcodeView());
        // The mask must be black at alpha 100 of 255 (0x64000000); both fields are read by
        // reflection from the viewfinder.
        assertEquals(Color.argb(100, 0, 0, 0), (int) ReflectionHelpers.getField(viewfinder, "maskColor"));
        assertTrue(ReflectionHelpers.getField(viewfinder, "laserVisibility"));
        Button flashlight = scanner.binding.flashlightButton;
        assertEquals(scanner.getString(R.string.turn_on_flashlight), flashlight.getText().toString());
        // Each click flips the label, so two clicks bring it back to "turn on".
        flashlight.performClick();
        assertEquals(scanner.getString(R.string.turn_off_flashlight), flashlight.getText().toString());
        flashlight.performClick();
        assertEquals(scanner.getString(R.string.turn_on_flashlight), flashlight.getText().toString());

        // receiveResult hands the result to MainActivity under the scan intent's request code; a
        // cancel must leave no JavaScript evaluated, so this stays null.
        shadowOf(main).receiveResult(scan, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main.binding.webView).getLastEvaluatedJavascript());
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "QR-42").putExtra("SCAN_RESULT_FORMAT", "QR_CODE"));
        // Only SCAN_RESULT reaches the page, wrapped as scanResult('QR-42'); the format extra does
        // not appear in the call.
        assertEquals("javascript:scanResult('QR-42')", shadowOf(main.binding.webView).getLastEvaluatedJavascript());
    }

    @Test
    public void scanWithoutCameraPermissionOffersTheAppSettings() {
        MainActivity main = launch(false);
        bridge(main).showScanQR(1);
        // Runs posted work so the permission dialog is actually shown before it is fetched.
        AppHost.idle();
        MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
        assertEquals("扫描需要相机权限，是否开启？", dialog.binding.titleText.getText().toString());
        // In this dialog it is cancelText that leads to the settings screen.
        dialog.binding.cancelText.performClick();
        Intent settings;
        // Skips any other intents started first; if none is the details-settings action, the queue
        // returns null and settings.getAction() throws, failing the test.
        do {
            settings = shadowOf(app).getNextStartedActivity();
        } while (!Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(settings.getAction()));
        // The data is a package: URI built from the app's package name.
        assertEquals("package:com.samsung.mobilemcs", settings.getDataString());
        assertNull(shadowOf(main.binding.webView).getLastEvaluatedJavascript());
    }

    @Test
    public void fileChooserOpensThePickerAndHandsThePictureToThePage() {
        MainActivity main = launch(true);
        WebView webView = main.binding.webView;
        // With checks on, starting an activity that no manifest entry resolves throws, so the
        // picker activity must be declared.
        shadowOf(app).checkActivities(true);
        // Arrays let the lambdas record each call, because lambdas can only capture effectively
        // final locals.
        Uri[][] answers = new Uri[2][];
        boolean[] called = new boolean[2];
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, uris -> {
            called[0] = true;
            answers[0] = uris;
        }, null);
        // The chooser handler fills this static singleton, so the test reads the picker settings
        // from it rather than from the intent.
        PictureSelectionConfig config = PictureSelectionConfig.getInstance();
        assertEquals(PictureConfig.SINGLE, config.selectionMode);
        assertEquals(1, config.maxSelectNum);
        assertTrue(PictureSelectionConfig.imageEngine instanceof GlideEngine);
        assertEquals("com.luck.picture.lib.PictureSelectorActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        LocalMedia picture = new LocalMedia();
        picture.setPath("content://media/external/images/media/7");
        picture.setRealPath("/sdcard/DCIM/photo.jpg");
        PictureSelectionConfig.listener.onResult(Collections.singletonList(picture));
        assertTrue(called[0]);
        assertEquals(Collections.singletonList(Uri.parse("file:///sdcard/DCIM/photo.jpg")), java.util.Arrays.asList(answers[0]));

        // This second chooser gets no picker answer, so it is still pending when the WebView
        // resumes.
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, uris -> {
            called[1] = true;
            answers[1] = uris;
        }, null);
        webView.onResume();
        assertTrue(called[1]);
        // A chooser still pending on resume is answered with null, which tells the page nothing
        // was picked.
        assertNull(answers[1]);
    }
}

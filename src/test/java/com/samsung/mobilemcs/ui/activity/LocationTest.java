/*
 * Drives the page's getLocation() call through the JavaScript interface named "Android" on
 * MainActivity's web view, and checks what script the page gets back. start() sets the location
 * permissions and GPS state in Robolectric, launches the app through AppHost and drops the start
 * requests made during launch. It then calls getLocation() and lets posted work run. Outcomes are
 * read from the last evaluated JavaScript, the latest dialog and the next started activity.
 * tearDown() closes every activity so none remains registered for the next test.
 */
package com.samsung.mobilemcs.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;

import com.samsung.mobilemcs.AppHost;
import com.samsung.mobilemcs.ui.dialog.MessageDialog;
import com.samsung.mobilemcs.webview.WebAppInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowWebView;


/** The page's getLocation() on the registered "Android" object. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * Shadow of the app's LocationManager, used to switch GPS on or off and to plant the last
     * known fix before launch.
     */
    private final ShadowLocationManager locations = shadowOf(app.getSystemService(LocationManager.class));
    private MainActivity main;
    private ShadowWebView page;

    @After
    public void tearDown() {
        AppHost.closeAll();
    }

    private void start(boolean fineGranted, boolean gpsOn) {
        // Coarse location is always granted; only the fine permission varies between tests.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        if (fineGranted) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, gpsOn);
        main = (MainActivity) AppHost.launch();
        page = shadowOf(main.binding.webView);
        // Drops the start requests left from launch, so that getNextStartedActivity() later
        // returns only a settings intent, if any.
        shadowOf(app).clearNextStartedActivities();
        ((WebAppInterface) page.getJavascriptInterface("Android")).getLocation();
        // getLocation() works through the main looper, so 100 ms of idling lets it show a dialog
        // or evaluate script.
        AppHost.idle();
    }

    /** Presses the dialog's confirm or cancel button and returns the script that the page was told. */
    private String answerDialog(String message, boolean confirm) {
        MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
        // The dialog's title must show the expected prompt before a button is pressed.
        assertEquals(message, dialog.binding.titleText.getText().toString());
        (confirm ? dialog.binding.cancelText : dialog.binding.okText).performClick();
        return page.getLastEvaluatedJavascript();
    }

    @Test
    public void fixReachesThePageAndResetsTheFailures() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2);
        fix.setLongitude(121.5);
        // The fix at 31.2, 121.5 reaches locationResult as a JSON string with both numbers quoted.
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        start(true, true);
        assertEquals("javascript:locationResult('{\"latitude\": \"31.2\", \"longitude\": \"121.5\"}')",
                page.getLastEvaluatedJavascript());
        // A successful fix leaves the failure count at 0 and shows no dialog.
        assertEquals(0, main.locationFailCount);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void gpsOffAsksToOpenTheLocationSettings() {
        start(true, false);
        assertEquals("javascript:closePageResult()", answerDialog("需要位置信息，是否开启GPS？", true));
        // This answer also started the system's location-source settings screen.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        // Replaces the last evaluated script, so the second closePageResult() cannot be mistaken
        // for the first.
        main.binding.webView.evaluateJavascript("javascript:void(0)", null);
        ((WebAppInterface) page.getJavascriptInterface("Android")).getLocation();
        AppHost.idle();
        assertEquals("javascript:closePageResult()", answerDialog("需要位置信息，是否开启GPS？", false));
        // The other button also closes the page but starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void deniedPermissionAsksToOpenTheAppSettings() {
        start(false, true);
        assertEquals("javascript:closePageResult()", answerDialog("需要定位权限，是否设置权限？", true));
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The app-details settings intent names this app's package through a package: URI.
        assertEquals("package:com.samsung.mobilemcs", settings.getDataString());
    }

    @Test
    public void noFixRetriesOnceThenClosesThePage() {
        // With no last known GPS fix, every attempt fails.
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        start(true, true);
        assertEquals(0, main.locationFailCount);
        assertEquals("javascript:closePageResult()", page.getLastEvaluatedJavascript());

        // a later request again gets one retry before the page is closed
        main.binding.webView.evaluateJavascript("javascript:void(0)", null);
        ((WebAppInterface) page.getJavascriptInterface("Android")).getLocation();
        // Runs only the first posted task, so the state between the first attempt and its retry
        // can be seen.
        shadowOf(Looper.getMainLooper()).runOneTask();
        // The first failure is counted, and nothing has been told to the page yet.
        assertEquals(1, main.locationFailCount);
        assertEquals("javascript:void(0)", page.getLastEvaluatedJavascript());
        AppHost.idle();
        assertEquals(0, main.locationFailCount);
        // The retry failed as well, so the page is closed and the count goes back to 0.
        assertEquals("javascript:closePageResult()", page.getLastEvaluatedJavascript());
    }
}

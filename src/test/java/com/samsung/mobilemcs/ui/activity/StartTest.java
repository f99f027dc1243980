/*
 * Checks the start path: AppHost.launch begins at the launcher, and the test expects the front
 * activity to be MainActivity with the portal's main page loaded and a WebAppInterface registered
 * under the name Android. The launcher SplashActivity must have finished by then.
 */
package com.samsung.mobilemcs.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.samsung.mobilemcs.AppHost;
import com.samsung.mobilemcs.ui.activity.splash.SplashActivity;
import com.samsung.mobilemcs.webview.WebAppInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherEndsOnMainActivityWithThePortalAndTheBridge() {
        Activity front = AppHost.launch();

        assertTrue(front instanceof MainActivity);
        ShadowWebView webView = shadowOf(((MainActivity) front).binding.webView);
        assertEquals("https://portal.example/main.html", webView.getLastLoadedUrl());
        assertTrue(webView.getJavascriptInterface("Android") instanceof WebAppInterface);
        // AppHost keeps the launcher it started, so its type and finishing state can be checked
        // after the hand-off.
        assertTrue(AppHost.launcherActivity instanceof SplashActivity);
        assertTrue(AppHost.launcherActivity.isFinishing());
    }
}

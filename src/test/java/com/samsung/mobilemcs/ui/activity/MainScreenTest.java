/*
 * Runs MainActivity under Robolectric and plays the web engine's part by calling the clients its
 * web views registered, then checks the progress bar, posted event codes, started intents, dialogs
 * and the activity's finishing state. Every test gets its activity from AppHost.launch, and
 * tearDown closes whatever AppHost opened so each test starts from a fresh launch. The static
 * request helpers build proxy request objects that answer only getUrl and isForMainFrame. The last
 * test repeats the checks on the X5WebView wrapper, reaching its inner android WebView through
 * getView so that view's shadow can record loads and resume calls.
 */
package com.samsung.mobilemcs.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import androidx.test.core.app.ApplicationProvider;

import com.samsung.mobilemcs.AppHost;
import com.samsung.mobilemcs.Events;
import com.samsung.mobilemcs.R;
import com.samsung.mobilemcs.ui.activity.splash.SplashActivity;
import com.samsung.mobilemcs.ui.dialog.MessageDialog;
import com.samsung.mobilemcs.webview.WebView;
import com.samsung.mobilemcs.webview.X5WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Proxy;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Its shadow records the intents started through the app and takes checkActivities, which
     * makes startActivity throw when no installed activity resolves the intent.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    @After
    public void tearDown() {
        // Runs after every test, so activities and dialogs from one test are gone before the next
        // one launches.
        AppHost.closeAll();
    }

    /** A page's request for the URL, as a web view (of the given request type) hands it to its client. */
    static <T> T request(Class<T> type, String url, boolean mainFrame) {
        // The handler answers by method name: getUrl parses the given url and isForMainFrame
        // returns the flag. Any other method with a boolean return gets Boolean.FALSE, because
        // returning null for a primitive return type would throw on unboxing. Everything else gets
        // null. Using the interface's own class loader lets one helper serve both the platform
        // request type and the X5 one.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(url)
                        : method.getName().equals("isForMainFrame") ? mainFrame
                        : method.getReturnType() == boolean.class ? Boolean.FALSE : null));
    }

    /**
     * A main-frame platform request, the shape that shouldOverrideUrlLoading and main-frame error
     * cases take.
     */
    static WebResourceRequest request(String url) {
        return request(WebResourceRequest.class, url, true);
    }

    @Test
    public void pageLoadShowsProgressPosts10002AndKeepsTheFinishedUrl() {
        MainActivity main = (MainActivity) AppHost.launch();
        WebView webView = main.binding.webView;
        ShadowWebView shadow = shadowOf(webView);
        // The launch must already have resumed the platform web view.
        assertTrue(shadow.wasOnResumeCalled());
        // Listening starts before the callbacks so only codes from this page load are collected;
        // the finally block stops the listener even when an assertion fails.
        Events events = Events.listen();
        try {
            shadow.getWebViewClient().onPageStarted(webView, "https://portal.example/pages/a", null);
            assertEquals(View.VISIBLE, main.binding.progressBar.getVisibility());
            shadow.getWebChromeClient().onProgressChanged(webView, 40);
            assertEquals(40, main.binding.progressBar.getProgress());
            // Partial progress of 40 moves the bar but posts no event.
            assertTrue(events.codes().isEmpty());
            shadow.getWebChromeClient().onProgressChanged(webView, 100);
            assertEquals(View.GONE, main.binding.progressBar.getVisibility());
            // Reaching 100 hides the bar and posts exactly one event, code 10002.
            assertEquals(Arrays.asList(10002), events.codes());
            // Progress alone leaves currentUrl empty; it takes the URL only when onPageFinished
            // reports it.
            assertEquals("", main.currentUrl);
            shadow.getWebViewClient().onPageFinished(webView, "https://portal.example/pages/a");
            assertEquals("https://portal.example/pages/a", main.currentUrl);
        } finally {
            events.stop();
        }
    }

    @Test
    public void offlineStartShowsTheErrorScreenWhichReloadsOnceTheNetworkIsBack() {
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        ShadowConnectivityManager connectivity = shadowOf(manager);
        // The real active network is saved before clearing it, so it can be put back later to
        // simulate coming online.
        NetworkInfo online = manager.getActiveNetworkInfo();
        connectivity.setActiveNetworkInfo(null);
        // With no active network at launch, the test expects no page load and the error screen as
        // the next started activity.
        MainActivity main = (MainActivity) AppHost.launch();
        assertNull(shadowOf(main.binding.webView).getLastLoadedUrl());
        WebViewReceivedErrorActivity error = (WebViewReceivedErrorActivity) AppHost.startNext();
        assertEquals("网络连接异常, 请检查网络设置", error.binding.messageText.getText().toString());
        assertEquals(R.drawable.not_network, shadowOf(error.binding.imageLogo.getDrawable()).getCreatedFromResId());
        assertEquals("刷新", error.binding.backButton.getText().toString());

        // A first click while still offline only repeats the network message as a toast and loads
        // nothing.
        error.binding.backButton.performClick();
        assertEquals("网络连接异常, 请检查网络设置", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main.binding.webView).getLastLoadedUrl());

        // Once online again, the same button loads homeUrl into the main view.
        connectivity.setActiveNetworkInfo(online);
        error.binding.backButton.performClick();
        assertEquals(main.homeUrl, shadowOf(main.binding.webView).getLastLoadedUrl());
        // A back press on the error screen is ignored; the screen finishes only after the main
        // page reports progress 100, so it stays up until the reload completes.
        error.onBackPressed();
        assertFalse(error.isFinishing());
        shadowOf(main.binding.webView).getWebChromeClient().onProgressChanged(main.binding.webView, 100);
        assertTrue(error.isFinishing());
    }

    @Test
    public void loadErrorWhileOnlineOffersTheHomePage() {
        MainActivity main = (MainActivity) AppHost.launch();
        WebView webView = main.binding.webView;
        webView.loadUrl("https://portal.example/pages/other");
        // A failing subresource, not the main frame, opens no error screen even with a null error
        // object.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, request(WebResourceRequest.class, "https://cdn.example/logo.png", false), null);
        assertNull(AppHost.startNext());
        // A main-frame host-lookup failure while online opens the error screen with the
        // server-error message, the error drawable and a home button.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, request("https://portal.example/pages/other"), new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        });
        WebViewReceivedErrorActivity error = (WebViewReceivedErrorActivity) AppHost.startNext();
        assertEquals("网络连接异常或您访问的服务器出现了错误", error.binding.messageText.getText().toString());
        assertEquals(R.drawable.webview_error, shadowOf(error.binding.imageLogo.getDrawable()).getCreatedFromResId());
        assertEquals("返回首页", error.binding.backButton.getText().toString());
        // The button loads the portal's main page, not the page that failed.
        error.binding.backButton.performClick();
        assertEquals("https://portal.example/main.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void backStepsThroughHistoryLeavesFromLoginAndAsksBeforeExitingHome() {
        MainActivity main = (MainActivity) AppHost.launch();
        WebView webView = main.binding.webView;
        ShadowWebView shadow = shadowOf(webView);
        WebViewClient client = shadow.getWebViewClient();
        // With history available, a back press on an ordinary route steps back once and keeps the
        // activity open.
        shadow.setCanGoBack(true);
        client.onPageFinished(webView, "https://portal.example/#/pages/order/list");
        main.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(main.isFinishing());

        // home page with history: the exit dialog, its confirm button in the page's theme colour
        client.onPageFinished(webView, "https://portal.example/#/pages/index/main");
        // Set directly here; #F25757 picks the red17 button shape, the same mapping BridgeTest
        // reaches through showTheme.
        main.themeColor = "#F25757";
        main.onBackPressed();
        // On the home route back no longer calls goBack, even with history; the count stays at 1
        // and a MessageDialog is shown instead.
        assertEquals(1, shadow.getGoBackInvocations());
        MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
        AppHost.idle();
        assertTrue(dialog.isShowing());
        // The themed control is cancelText, which is the one that confirms the exit; okText only
        // dismisses.
        assertEquals(R.drawable.shape_button_theme_red17_bg,
                shadowOf(dialog.binding.cancelText.getBackground()).getCreatedFromResId());
        // okText closes the dialog without running any script or finishing the activity.
        dialog.binding.okText.performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadow.getLastEvaluatedJavascript());
        assertFalse(main.isFinishing());

        // A SplashActivity is started here so the test can check that confirming the exit finishes
        // it as well.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        main.onBackPressed();
        dialog = (MessageDialog) ShadowDialog.getLatestDialog();
        AppHost.idle();
        // cancelText evaluates the loginOut script; the activity finishes only once that script's
        // callback returns, here with the string null, and the splash finishes with it.
        dialog.binding.cancelText.performClick();
        assertEquals("javascript:loginOut('loginOut')", shadow.getLastEvaluatedJavascript());
        assertFalse(main.isFinishing());
        shadow.getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        assertTrue(main.isFinishing());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backOnTheLoginPageLeavesAtOnce() {
        MainActivity main = (MainActivity) AppHost.launch();
        // On the login route back finishes at once and no dialog is ever created.
        shadowOf(main.binding.webView).getWebViewClient().onPageFinished(main.binding.webView, "https://portal.example/#/pages/login/login");
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void linksOffThePortalOpenOutsideAndOnlyPortalPagesGetPermissions() {
        MainActivity main = (MainActivity) AppHost.launch();
        WebView webView = main.binding.webView;
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Clears the intents recorded during launch, so getNextStartedActivity sees only what
        // these links start.
        shadowOf(app).clearNextStartedActivities();

        // A subdomain of portal.example counts as the portal: the link loads in the same view and
        // no intent is started.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("https://shop.portal.example/item?id=7")));
        assertEquals("https://shop.portal.example/item?id=7", shadowOf(webView).getLastLoadedUrl());
        assertNull(shadowOf(app).getNextStartedActivity());

        // A foreign host is still handled, returning true, but leaves as an ACTION_VIEW intent
        // while the view keeps its previous URL.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("https://notportal.example/x")));
        Intent outside = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://notportal.example/x", outside.getDataString());
        assertEquals("https://shop.portal.example/item?id=7", shadowOf(webView).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());

        // a link no installed app opens, and a view made in code with no activity set
        shadowOf(app).checkActivities(true);
        // With checkActivities on, nothing resolves this scheme, so startActivity throws; the
        // client must still return true and the test goes on without an exception.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("weixin://dl/business/?t=1")));
        // A view built in code with no activity set swallows foreign links, still loads portal
        // links and has JavaScript enabled.
        WebView inCode = new WebView(main);
        WebViewClient inCodeClient = shadowOf(inCode).getWebViewClient();
        assertTrue(inCodeClient.shouldOverrideUrlLoading(inCode, request("https://notportal.example/y")));
        assertTrue(inCodeClient.shouldOverrideUrlLoading(inCode, request("https://portal.example/pages/b")));
        assertEquals("https://portal.example/pages/b", shadowOf(inCode).getLastLoadedUrl());
        assertTrue(inCode.getSettings().getJavaScriptEnabled());
        // None of the three links since checkActivities was turned on left a started intent.
        assertNull(shadowOf(app).getNextStartedActivity());

        String[] camera = {PermissionRequest.RESOURCE_VIDEO_CAPTURE};
        // Each origin writes to its own slot, 0 for the portal and 1 for the other host, so both
        // answers can be checked after the loop.
        String[] answers = new String[2];
        for (String origin : new String[]{"https://portal.example/", "https://evil.example/"}) {
            shadowOf(webView).getWebChromeClient().onPermissionRequest(new PermissionRequest() {
                @Override
                public Uri getOrigin() {
                    return Uri.parse(origin);
                }

                @Override
                public String[] getResources() {
                    return camera;
                }

                @Override
                public void grant(String[] resources) {
                    answers[origin.contains("evil") ? 1 : 0] = "granted " + Arrays.toString(resources);
                }

                @Override
                public void deny() {
                    answers[origin.contains("evil") ? 1 : 0] = "denied";
                }
            });
        }
        // The portal origin is granted exactly the resources it asked for; the other origin is
        // denied.
        assertEquals("granted " + Arrays.toString(camera), answers[0]);
        assertEquals("denied", answers[1]);
    }

    @Test
    public void legacyWebViewKeepsForeignLinksAndPermissionsOutAndReportsOnlyPageErrors() {
        MainActivity main = (MainActivity) AppHost.launch();
        X5WebView x5 = main.binding.x5WebView;
        // The wrapper's inner android WebView carries the shadow that records loads and resume
        // calls.
        android.webkit.WebView inner = (android.webkit.WebView) x5.getView();
        com.tencent.smtt.sdk.WebViewClient client = x5.getWebViewClient();
        Class<com.tencent.smtt.export.external.interfaces.WebResourceRequest> type =
                com.tencent.smtt.export.external.interfaces.WebResourceRequest.class;
        shadowOf(app).clearNextStartedActivities();

        // no activity set yet: a foreign link goes nowhere instead of crashing
        assertTrue(client.shouldOverrideUrlLoading(x5, request(type, "https://notportal.example/x", true)));
        x5.setActivity(main);
        // The check goes by the URL's host: a foreign host that names corp-portal.example only in
        // its query still goes outside, while a subdomain of corp-portal.example loads in the
        // inner view.
        assertTrue(client.shouldOverrideUrlLoading(x5, request(type, "https://evil.example/?next=corp-portal.example", true)));
        assertEquals("https://evil.example/?next=corp-portal.example", shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(client.shouldOverrideUrlLoading(x5, request(type, "https://app.corp-portal.example/list", true)));
        assertEquals("https://app.corp-portal.example/list", shadowOf(inner).getLastLoadedUrl());
        shadowOf(app).checkActivities(true);
        // With checkActivities on, an unresolvable scheme is still handled and starts nothing.
        assertTrue(client.shouldOverrideUrlLoading(x5, request(type, "weixin://dl/business/?t=1", true)));
        assertNull(shadowOf(app).getNextStartedActivity());

        String[] camera = {PermissionRequest.RESOURCE_VIDEO_CAPTURE};
        String[] answers = new String[2];
        // The second origin carries the portal host only in its query and must still be denied.
        for (String origin : new String[]{"https://corp-portal.example/", "https://evil.example/?corp-portal.example"}) {
            x5.getWebChromeClient().onPermissionRequest(new com.tencent.smtt.export.external.interfaces.PermissionRequest() {
                @Override
                public Uri getOrigin() {
                    return Uri.parse(origin);
                }

                @Override
                public String[] getResources() {
                    return camera;
                }

                @Override
                public void grant(String[] resources) {
                    answers[origin.contains("evil") ? 1 : 0] = "granted";
                }

                @Override
                public void deny() {
                    answers[origin.contains("evil") ? 1 : 0] = "denied";
                }
            });
        }
        assertEquals(Arrays.asList("granted", "denied"), Arrays.asList(answers));

        // A one-element array lets the anonymous listener count failures.
        int[] failures = {0};
        x5.setOnPageLoadingListener(new X5WebView.OnPageLoadingFinish() {
            @Override
            public void onPageStart(String url) {
            }

            @Override
            public void onPageFinish(String url) {
            }

            @Override
            public void onProgress(int p) {
            }

            @Override
            public void onLoadFailed() {
                failures[0]++;
            }
        });
        // An HTTP error on a subresource reports no failure; one on the main frame calls
        // onLoadFailed exactly once.
        client.onReceivedHttpError(x5, request(type, "https://corp-portal.example/icon.png", false), null);
        assertEquals(0, failures[0]);
        client.onReceivedHttpError(x5, request(type, "https://corp-portal.example/list", true), null);
        assertEquals(1, failures[0]);

        // Pausing and then resuming the wrapper must reach the inner view's onResume.
        x5.onPause();
        x5.onResume();
        assertTrue(shadowOf(inner).wasOnResumeCalled());

        // a view made in code gets the same clients and settings
        X5WebView inCode = new X5WebView(main);
        assertTrue(inCode.getSettings().getJavaScriptEnabled());
        // The view built in code loads a portal link in its own inner view.
        assertTrue(inCode.getWebViewClient().shouldOverrideUrlLoading(inCode, request(type, "https://corp-portal.example/a", true)));
        assertEquals("https://corp-portal.example/a", shadowOf((android.webkit.WebView) inCode.getView()).getLastLoadedUrl());
    }
}

/*
 * Drives the app-update flow under Robolectric against a freshly launched MainActivity, which is
 * closed again after each test. answer builds a version-check reply with a fixed version name of
 * 2.0. decide feeds such a body to CheckVersion.handleVersionResponse after clearing recorded
 * service starts and dialogs, so each assertion sees only that call's effects. The tests follow
 * the data in order: the HTTP request and its callback thread, the choice between asking,
 * downloading or ignoring, the dialog buttons, and then the service's DownloadManager download
 * with its progress dialog, install intent and failure handling.
 */
package com.landevel.autoupdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.landevel.autoupdate.R;
import com.samsung.mobilemcs.AppHost;
import com.samsung.mobilemcs.ui.activity.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    private MainActivity main;

    @Before
    public void setUp() {
        main = (MainActivity) AppHost.launch();
    }

    @After
    public void tearDown() {
        AppHost.closeAll();
    }

    static String answer(String versionNo, String type, String apkUrl, String memo) {
        // Values are pasted into the JSON unescaped, so they must contain no quotes or
        // backslashes; appVerNm is always 2.0, which is the name the dialog shows.
        return "{\"code\":200,\"data\":{\"appVerNo\":\"" + versionNo + "\",\"appVerNm\":\"2.0\",\"appVerUpTp\":\"" + type
                + "\",\"apkFileUrl\":\"" + apkUrl + "\",\"memoTxt\":\"" + memo + "\"}}";
    }

    private CheckVersion decide(String body) {
        CheckVersion checkVersion = new CheckVersion();
        // The dialog attaches to main, and the OK-button background asserted later depends on this
        // theme colour.
        checkVersion.context = main;
        checkVersion.themeColor = "#F09D4E";
        // Both resets must run before the call, so that earlier decide calls leave no dialog or
        // started service behind.
        shadowOf(app).clearStartedServices();
        ShadowDialog.reset();
        CheckVersion.handleVersionResponse(checkVersion, body);
        return checkVersion;
    }

    @Test
    public void requestPostsTheInstalledVersionWithTheTokenAndAnswersOnTheMainThread() throws Exception {
        // Port 0 lets the system choose a free port, which is read back through getAddress to
        // build the URL; a backlog of 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Filled on the server's thread with the method, the Authorization header and the body;
        // one-element arrays let the lambdas store results while their locals stay effectively
        // final.
        String[] seen = new String[3];
        server.createContext("/ver", exchange -> {
            seen[0] = exchange.getRequestMethod();
            seen[1] = exchange.getRequestHeaders().getFirst("Authorization");
            seen[2] = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] body = answer("2", "OPTN", "https://dl.example/a.apk", "").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            HttpUtils utils = new HttpUtils();
            Response[] got = new Response[1];
            Thread[] thread = new Thread[1];
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ver";
            // The arguments are the URL, the token and the installed version 1, which the server
            // sees as a Bearer header and the body {"appVerNo":1}.
            utils.executor.execute(new VersionRequestTask(utils, url, "tok-1", 1, response -> {
                got[0] = response;
                thread[0] = Thread.currentThread();
            }));
            AppHost.await(() -> got[0] != null);
            assertEquals("POST", seen[0]);
            assertEquals("Bearer tok-1", seen[1]);
            assertEquals("{\"appVerNo\":1}", seen[2]);
            // Code 0 marks a response that arrived, with its body passed through unchanged.
            assertEquals(0, got[0].code);
            assertEquals(answer("2", "OPTN", "https://dl.example/a.apk", ""), got[0].body);
            // The callback ran on the main looper's thread even though the request ran on the
            // executor.
            assertSame(Looper.getMainLooper().getThread(), thread[0]);

            got[0] = null;
            // Stopping the server first makes the second request fail to connect, which shows up
            // as code 1.
            server.stop(0);
            utils.executor.execute(new VersionRequestTask(utils, url, "tok-1", 1, response -> got[0] = response));
            AppHost.await(() -> got[0] != null);
            assertEquals(1, got[0].code);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void newerVersionsAskOrDownloadAndOthersDoNothing() {
        // Version 2 is newer than the installed 1, and OPTN asks first: the text holds the version
        // name, a blank line, a heading line and the memo, and the cancel button is visible.
        decide(answer("2", "OPTN", "https://dl.example/a.apk", "修复问题"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("新版本:  2.0\n\n更新内容\n修复问题",
                ((TextView) dialog.findViewById(R.id.umeng_update_content)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.umeng_update_id_cancel).getVisibility());
        assertEquals(R.drawable.shape_button_theme_yellow7_bg,
                shadowOf(dialog.findViewById(R.id.umeng_update_id_ok).getBackground()).getCreatedFromResId());

        // FORC with the literal memo "null" shows only the version line and hides cancel.
        decide(answer("2", "FORC", "https://dl.example/a.apk", "null"));
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("新版本:  2.0", ((TextView) dialog.findViewById(R.id.umeng_update_content)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.umeng_update_id_cancel).getVisibility());

        // IGNR shows no dialog and starts UpdataService at once with the URL and updType false.
        decide(answer("2", "IGNR", "https://dl.example/a.apk", ""));
        assertNull(ShadowDialog.getLatestDialog());
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(UpdataService.class.getName(), service.getComponent().getClassName());
        assertEquals("https://dl.example/a.apk", service.getStringExtra("downUrl"));
        assertFalse(service.getBooleanExtra("updType", true));

        // A version that is not newer, or a body that is not JSON, shows nothing and starts
        // nothing.
        for (String body : new String[]{answer("1", "FORC", "https://dl.example/a.apk", ""), "<html>busy</html>"}) {
            decide(body);
            assertNull(ShadowDialog.getLatestDialog());
            assertNull(shadowOf(app).getNextStartedService());
        }
    }

    @Test
    public void dialogOkStartsTheDownloadCancelOnlyCloses() {
        decide(answer("2", "OPTN", "https://dl.example/a.apk", ""));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel closes the optional dialog and starts no download.
        dialog.findViewById(R.id.umeng_update_id_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(app).getNextStartedService());

        decide(answer("2", "FORC", "https://dl.example/a.apk", ""));
        dialog = ShadowDialog.getLatestDialog();
        // OK on the forced dialog closes it and starts the service with updType true.
        dialog.findViewById(R.id.umeng_update_id_ok).performClick();
        assertFalse(dialog.isShowing());
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals("https://dl.example/a.apk", service.getStringExtra("downUrl"));
        assertTrue(service.getBooleanExtra("updType", false));

        // A URL without a scheme makes OK show an error toast instead of starting the service.
        decide(answer("2", "OPTN", "dl.example/a.apk", ""));
        ShadowDialog.getLatestDialog().findViewById(R.id.umeng_update_id_ok).performClick();
        assertEquals("地址错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());
    }

    /**
     * Builds the same extras the update check sends, then runs create and one start with flags 0
     * and startId 1.
     */
    private ServiceController<UpdataService> startForcedDownload() {
        Intent intent = new Intent(app, UpdataService.class)
                .putExtra("downUrl", "https://dl.example/a.apk").putExtra("updType", true);
        return Robolectric.buildService(UpdataService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void forcedDownloadCountsDownInTheProgressDialogThenInstalls() {
        ServiceController<UpdataService> controller = startForcedDownload();
        UpdataService service = controller.get();
        try {
            // The shadow DownloadManager keeps the enqueued request under the service's
            // downloadId, so its URL and destination can be checked.
            DownloadManager.Request request = shadowOf(app.getSystemService(DownloadManager.class)).getRequest(service.downloadId);
            assertEquals("https://dl.example/a.apk", shadowOf(request).getUri().toString());
            // The APK goes to the app's external Downloads directory under a fixed file name.
            File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "com_samsung_mobilemcs.apk");
            assertEquals(apk.getPath(), shadowOf(request).getDestination().getPath());
            assertTrue(main.progressDialog.isShowing());

            // Marks the download successful, then sends the completion broadcast carrying the
            // matching download id.
            shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, service.downloadId));
            // After 1.2 seconds of main-looper time the count is partway: the pattern accepts 10
            // to 99, the bar holds the same number, and the dialog is still open.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
            String text = main.progressDialog.binding.progressText.getText().toString();
            assertTrue(text, text.matches("[1-9][0-9]/100"));
            assertEquals(text, main.progressDialog.binding.progressBar.getProgress() + "/100");
            assertTrue(main.progressDialog.isShowing());

            // Five more seconds take the count to 100, close the dialog and start the installer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals("100/100", main.progressDialog.binding.progressText.getText().toString());
            assertFalse(main.progressDialog.isShowing());
            Intent install = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            // The APK is offered through a content URI under the provider authority and the
            // download path, not as a file path, with the package-archive MIME type.
            assertEquals("content://com.landevel.app.update.provider/download/com_samsung_mobilemcs.apk", install.getDataString());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The read grant lets the installer open the content URI.
            assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        } finally {
            controller.destroy();
        }
    }

    @Test
    public void aStartWithoutAnIntentAndASecondForcedStartDoNotCrashTheService() throws Exception {
        // A service created without a start intent and then handed a null intent, the case Android
        // produces when it restarts a sticky service.
        ServiceController<UpdataService> restarted = Robolectric.buildService(UpdataService.class).create();
        restarted.get().onStartCommand(null, 0, 1);
        restarted.destroy();

        // A second forced start on the same service with startId 2; the download id is read after
        // it.
        ServiceController<UpdataService> controller = startForcedDownload().startCommand(0, 2);
        try {
            DownloadManager.Request request = shadowOf(app.getSystemService(DownloadManager.class)).getRequest(controller.get().downloadId);
            // No completion broadcast is sent here, so the dialog has to close from the failed
            // status alone.
            shadowOf(request).setStatus(DownloadManager.STATUS_FAILED);
            AppHost.await(() -> !main.progressDialog.isShowing());
        } finally {
            controller.destroy();
        }
    }

    @Test
    public void failedDownloadSaysSoAndClosesTheProgressDialog() throws Exception {
        ServiceController<UpdataService> controller = startForcedDownload();
        try {
            DownloadManager.Request request = shadowOf(app.getSystemService(DownloadManager.class)).getRequest(controller.get().downloadId);
            assertTrue(main.progressDialog.isShowing());
            shadowOf(request).setStatus(DownloadManager.STATUS_FAILED);
            AppHost.await(() -> !main.progressDialog.isShowing());
            // The failure is also reported to the user as a toast.
            assertEquals("安装包下载失败", ShadowToast.getTextOfLatestToast());
        } finally {
            controller.destroy();
        }
    }
}

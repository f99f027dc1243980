/*
 * Downloads the update APK with the system DownloadManager and then opens the package installer.
 * onStartCommand enqueues the download to a fixed file in the app's external Downloads folder and
 * registers DownloadReciver. When completion is broadcast for the stored downloadId, installTimer
 * runs a five-second countdown that posts progress events on EventBus, then launches the install
 * intent and stops the service. For forced updates it also starts progressTask, which polls the
 * download status every 100 ms. downloadManager, query, downloadId and apkFile are shared by these
 * callbacks, so onStartCommand must run before any of them.
 */
package com.landevel.autoupdata;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.IBinder;

import androidx.core.content.FileProvider;

import com.landevel.bean.EventMessage;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class UpdataService extends Service {
    /**
     * Set only by DownloadReciver; it must be non-null for installation to begin.
     */
    public Uri downloadUri;
    public long downloadId;
    public DownloadManager downloadManager;
    public DownloadManager.Query query;
    public DownloadReciver receiver;
    public File apkFile;

    public Timer progressTimer;

    /**
     * Taken from the "updType" extra and false when the extra is absent; it turns on the start
     * event and progress polling.
     */
    public boolean forceUpdate;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Cancels the polling and unregisters the receiver, so no callback outlives the service;
        // receiver is non-null only after it has been registered.
        if (progressTimer != null) progressTimer.cancel();
        if (progressTask != null) progressTask.cancel();
        if (receiver != null) unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system can restart a sticky service with a null intent, and with no URL to fetch the
        // service just stops.
        if (intent == null) {
            stopSelf();
            return START_STICKY_COMPATIBILITY;
        }
        String apkUrl = intent.getStringExtra("downUrl");
        forceUpdate = intent.getBooleanExtra("updType", false);
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
        query = new DownloadManager.Query();
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        String name = getPackageName();
        // The file name comes from the package name, so a package "a.b.c" downloads to "a_b_c.apk"
        // every time.
        String fileName = name.replace(".", "_");
        apkFile = new File(getBaseContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName + ".apk");
        // A non-empty file left by an earlier download is deleted, so the new download lands on
        // the same fixed name.
        if (apkFile.exists() && apkFile.length() > 0) {
            apkFile.delete();
            apkFile = new File(getBaseContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName + ".apk");
        }

        request.setDestinationUri(Uri.fromFile(apkFile));
        request.setTitle("Mobile Client");
        request.setDescription(apkFile.getName());
        request.setVisibleInDownloadsUi(true);
        // The returned id is what DownloadReciver and progressTask match against; a second start
        // overwrites it, so only the newest download is tracked.
        downloadId = downloadManager.enqueue(request);
        // Dropping the old receiver before registering a new one keeps a single registration when
        // the service is started again.
        if (receiver != null) unregisterReceiver(receiver);
        receiver = new DownloadReciver();

        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        registerReceiver(receiver, filter);
        if (forceUpdate) {
            EventMessage eventMessage = new EventMessage(20000);
            EventBus.getDefault().post(eventMessage);
            // 进度轮询只排一次；再次启动时它继续轮询新的 downloadId
            if (progressTimer == null) {
                progressTimer = new Timer();
                // Runs first without delay and then every 100 ms on the Timer's own thread, not
                // the main thread.
                progressTimer.schedule(progressTask, 0, 100);
            }

        }
        // The default return value asks the system to restart the service after it is killed,
        // which is what leads to the null-intent case above.
        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Counts down 5000 ms in 500 ms ticks, posting a percentage on each tick, and then hands the
     * APK to the installer.
     */
    public final CountDownTimer installTimer = new CountDownTimer(5000, 500) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Example: with 3000 ms left, (5000 - 3000) * 100 / 5000 gives 40; any tick at 500 ms
            // or less is forced to 100.
            int progress = (int) ((5000 - millisUntilFinished) * 100 / 5000);
            if (millisUntilFinished <= 500) {
                progress = 100;
            }
            EventMessage eventMessage = new EventMessage(20001);
            eventMessage.setProgress(progress);
            eventMessage.setContent(progress + "/" + 100);
            EventBus.getDefault().post(eventMessage);
        }

        @Override
        public void onFinish() {
            EventMessage eventMessage = new EventMessage(20002);
            EventBus.getDefault().post(eventMessage);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri apkUri;
            // From Android N on, file URIs cannot be passed to other apps, so a FileProvider
            // content URI is used, with read permission granted to the installer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                apkUri = FileProvider.getUriForFile(UpdataService.this, "com.landevel.app.update.provider", apkFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                apkUri = Uri.fromFile(apkFile);
            }
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            // A service has no activity task of its own, so NEW_TASK is needed to start the
            // installer from it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // Stopping the service runs onDestroy, which cancels the timer and unregisters the
            // receiver.
            stopSelf();
        }
    };

    /**
     * Polls the row for the current downloadId. A failed or successful status cancels the task, so
     * the Timer stops running it.
     */
    public final TimerTask progressTask = new TimerTask() {
        @Override
        public void run() {
            // setFilterById changes the shared query and returns it, so each poll follows whatever
            // downloadId holds at that moment.
            Cursor cursor = downloadManager.query(query.setFilterById(downloadId));
            if (cursor != null && cursor.moveToFirst()) {
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                switch (status) {
                    case DownloadManager.STATUS_FAILED: {
                        EventMessage eventMessage = new EventMessage(20003);
                        EventBus.getDefault().post(eventMessage);
                        progressTask.cancel();
                    }
                    break;
                    case DownloadManager.STATUS_RUNNING: {
                        // 客户端下载中
                        long total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                        long totalSzie = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                        // The percentage of bytes received: 512000 of 2048000 bytes gives 25.
                        long pg = (total * 100) / totalSzie;
                    }
                    break;
                    case DownloadManager.STATUS_SUCCESSFUL: {
                        progressTask.cancel();

                    }
                    break;
                }
            }
            cursor.close();
        }
    };

    /**
     * Reacts to completion only for the stored downloadId, so broadcasts about other downloads are
     * ignored; a click on the notification opens the system Downloads screen.
     */
    public class DownloadReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                long thisDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                if (thisDownloadId == downloadId) {

                    // Returns null unless the download succeeded, so a failed download never
                    // starts installTimer.
                    downloadUri = downloadManager.getUriForDownloadedFile(downloadId);
                    if (downloadUri != null) {
                        installTimer.start();
                    }
                }
                //如果捕获的通知为下载管理器
            } else if (intent.getAction().equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
                // Opens the Downloads UI through an explicit component; if the device lacks that
                // activity, startActivity throws and the error is only printed.
                try {
                    Intent dmIntent = new Intent(getPackageName());
                    dmIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    dmIntent.setComponent(new ComponentName("com.android.providers.downloads.ui", "com.android.providers.downloads.ui.TrampolineActivity"));
                    startActivity(dmIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}

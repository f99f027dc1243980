/*
 * Application class that stores itself in a static field for app-wide context access. At startup
 * it configures and starts the Tencent X5 web engine through QbSdk. The engine may download
 * without Wi-Fi and has a minimum core version set, and it gets a download and install listener
 * and an init callback whose methods all do nothing.
 */
package com.samsung.mobilemcs.ui;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;

public class MyApp extends MultiDexApplication {

    /**
     * Null until onCreate runs, so getAppContext must not be called before then.
     */
    public static MyApp instance;

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override // androidx.multidex.MultiDexApplication, android.content.ContextWrapper
    public final void attachBaseContext(Context context) {
        super.attachBaseContext(context);
    }

    @Override // android.app.Application
    public final void onCreate() {
        super.onCreate();
        instance = this;
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.setCoreMinVersion(45912);
        QbSdk.setTbsListener(new TbsListener() {
            @Override // com.tencent.smtt.sdk.TbsListener
            public final void onDownloadFinish(int i) {
            }

            @Override // com.tencent.smtt.sdk.TbsListener
            public final void onDownloadProgress(int i) {
            }

            @Override // com.tencent.smtt.sdk.TbsListener
            public final void onInstallFinish(int i) {
            }
        });
        // Initialization comes last, after the download options and the listener are in place.
        QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
            @Override // com.tencent.smtt.sdk.QbSdk.PreInitCallback
            public final void onCoreInitFinished() {
            }

            @Override // com.tencent.smtt.sdk.QbSdk.PreInitCallback
            public final void onViewInitFinished(boolean z) {
            }
        });
    }
}

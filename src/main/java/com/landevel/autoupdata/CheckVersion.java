/*
 * Drives the in-app update check: checkForUpdate reads the installed versionCode and sends it to
 * the fixed version endpoint through VersionRequestTask on HttpUtils's thread pool. The reply
 * comes back on the main thread and goes to handleVersionResponse, which parses an UpdateEntity.
 * When the server's versionCode is higher, it either shows a dialog or, for update type IGNR,
 * starts UpdataService at once. The CheckVersion instance carries context, themeColor and the
 * parsed entity between these steps, so updateEntity must be set before showUpdateDialog or
 * startDownloadService runs.
 */
package com.landevel.autoupdata;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.mobilemcs.ui.activity.MainActivity;
import com.landevel.autoupdate.R;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;

public class CheckVersion {

    public String url;
    public UpdateEntity updateEntity;
    public Context context;
    /**
     * Picks the OK-button drawable in showUpdateDialog; any value not matched there falls back to
     * the blue drawable.
     */
    public String themeColor = "#4A63F5";

    /**
     * Builds a fresh CheckVersion per call and returns at once. The dialog or download happens
     * later, when the callback runs on the main thread, and act serves as the context the dialog
     * is built on.
     */
    public static void checkForUpdate(MainActivity act, String accesToken, String themeColor) {
        CheckVersion checkVersion = new CheckVersion();
        checkVersion.url = "https://update.example/nmrsApi/app/persionInfo/ver";
        checkVersion.context = act;
        checkVersion.themeColor = themeColor;
        if (TextUtils.isEmpty(checkVersion.url)) {
            return;
        }

        // 创建HttpUtils实例
        HttpUtils httpUtils = new HttpUtils();

        String url = checkVersion.url;

        // 获取应用信息
        PackageManager pm = act.getPackageManager();
        PackageInfo pInfo = null;
        int versionCode = 0;
        try {
            // If the lookup fails, versionCode stays 0 and the server is asked about version 0.
            pInfo = pm.getPackageInfo(act.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (pInfo != null) {
            // 获取主版本号
            versionCode = pInfo.versionCode;
        }

        // 自定义回调接口实现匿名类
        HttpUtils.Callback callback = new HttpUtils.Callback() {
            @Override
            public void onResponse(Response response) {
                String result = response.body;
                int code = response.code;
                // 在主线程中处理响应
                if (code == 0 || code == HttpURLConnection.HTTP_OK) {
                    handleVersionResponse(checkVersion, result);
                }
            }
        };

        // 使用内置线程池发送异步请求
        VersionRequestTask task = new VersionRequestTask(httpUtils, url, accesToken, versionCode, callback);
        httpUtils.executor.execute(task);
    }


    /**
     * Runs on the main thread and reads the installed versionCode again rather than reusing the
     * one sent. Example: installed 41 and server 42 with type FORC shows the dialog without a
     * cancel button; server 42 with IGNR starts the download without asking; server 41 or lower
     * does nothing.
     */
    public static void handleVersionResponse(CheckVersion checkVersion, String result) {
        try {
            checkVersion.updateEntity = new UpdateEntity(result);
            // 获取应用信息
            PackageManager pm = checkVersion.context.getPackageManager();
            PackageInfo pInfo = null;
            try {
                pInfo = pm.getPackageInfo(checkVersion.context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // 获取主版本号
            int versionCode = 0;
            if (pInfo != null) {
                versionCode = pInfo.versionCode;
            }
            if (versionCode < checkVersion.updateEntity.versionCode && !checkVersion.updateEntity.updateType.equals("IGNR")) {
                // 对话框显示更新版本
                checkVersion.showUpdateDialog();


            } else if (versionCode < checkVersion.updateEntity.versionCode && checkVersion.updateEntity.updateType.equals("IGNR")) {
                checkVersion.startDownloadService();
            }

        } catch (JSONException e) {
            // A reply that is not JSON or lacks one of the expected keys ends here, with no dialog
            // and no download.
            String mgs = e.getMessage();
        }
    }

    public final void showUpdateDialog() {

        Dialog dialog = new Dialog(context);
        Window dialogWindow = dialog.getWindow();


        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // The width is 70% of the screen, so a 1080-pixel-wide display gives a 756-pixel dialog;
        // the height wraps the content.
        dialogWindow.setLayout((int) (metrics.widthPixels * 0.7), WindowManager.LayoutParams.WRAP_CONTENT);
        // Alpha 0 makes the window background transparent, so only the layout's own shapes show.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
        dialog.setContentView(R.layout.umeng_update_dialog);
        // Back presses and outside taps cannot close the dialog, so only the cancel button (when
        // visible) or OK can.
        dialog.setCancelable(false);
        // 内容
        TextView tv = dialog.findViewById(R.id.umeng_update_content);
        String content = "新版本:  " + updateEntity.versionName;
        // memo is skipped both when empty and when it holds the text "null", which is how a JSON
        // null arrives through getString.
        if (!("null").equals(updateEntity.memo) && !TextUtils.isEmpty(updateEntity.memo)) {
            content = content + "\n" + "\n" + "更新内容" + "\n" + updateEntity.memo;
        }
        tv.setText(content);

        // 取消
        View cancel = dialog.findViewById(R.id.umeng_update_id_cancel);
        // For FORC the cancel button is hidden, which leaves OK, and with it the download, as the
        // only way to close the dialog.
        if (this.updateEntity.updateType.equals("FORC")) {
            cancel.setVisibility(View.GONE);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // 更新
        int bgRes = 0;
        // Matches exact strings, so case matters: "#4a63f5" falls through to the default drawable.
        switch (themeColor) {
            case "#4A63F5": {
                bgRes = R.drawable.shape_button_theme_blue17_bg;
                break;
            }
            case "#F25757": {
                bgRes = R.drawable.shape_button_theme_red17_bg;
            }
            break;
            case "#F09D4E": {
                bgRes = R.drawable.shape_button_theme_yellow7_bg;
            }
            break;
            default:
                bgRes = R.drawable.shape_button_theme_blue17_bg;
        }
        TextView okBtn = dialog.findViewById(R.id.umeng_update_id_ok);
        okBtn.setBackgroundResource(bgRes);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is dismissed first, then UpdataService is started with the parsed
                // apkUrl.
                startDownloadService();
            }
        });


        dialog.show();
    }

    /**
     * Starts UpdataService only if apkUrl parses as a URL; a malformed address shows a toast and
     * starts nothing. The updType extra is true only for FORC, which makes the service post events
     * and poll progress.
     */
    public final void startDownloadService() {
        Intent intent = new Intent(this.context, UpdataService.class);
        try {
            // The URL object only validates the string; the intent carries the original string.
            URL url = new URL(this.updateEntity.apkUrl);
            intent.putExtra("downUrl", this.updateEntity.apkUrl);
            intent.putExtra("updType", this.updateEntity.updateType.equals("FORC"));
            context.startService(intent);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            String error = e.toString();
            Toast.makeText(context, "地址错误", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

package com.samsung.mobilemcs.utils;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ThreadUtils;
import com.samsung.mobilemcs.R;
import com.samsung.mobilemcs.ui.MyApp;

public class ToastUtils {
    public static void showToast(final String message) {
        // Posted to the UI thread so callers on any thread can show a toast.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                View toastRoot = LayoutInflater.from(MyApp.getAppContext()).inflate(R.layout.toast_layout, null);
                TextView tvContent = toastRoot.findViewById(R.id.tv_content);
                tvContent.setText(message);

                Toast toast = Toast.makeText(MyApp.getAppContext(), message, 2000);
                toast.setGravity(Gravity.CENTER, 0, 0);
                // The custom view replaces the default one, so only the text set on tv_content is
                // displayed.
                toast.setView(toastRoot);
                toast.show();
            }
        });
    }

    public static void showMapAppMissingToast() {
        ThreadUtils.runOnUiThread(new ToastUtils$3());
    }
}

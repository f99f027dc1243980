/*
 * Shows centered toasts that use the app's own layouts in place of the default toast view. Each
 * toast is built inside a Runnable posted through ThreadUtils.runOnUiThread. The public methods
 * can therefore be called from any thread, while view inflation and show run on the UI thread.
 * showToast takes its text from the caller, and the nested Runnables carry a fixed text or none
 * and differ in layout and duration value.
 */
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
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // Inflating with a null parent gives a detached view, which the toast takes over
                // through setView below.
                View toastRoot = LayoutInflater.from(MyApp.getAppContext()).inflate(R.layout.toast_layout, null);
                TextView tvContent = toastRoot.findViewById(R.id.tv_content);
                // The message goes into tv_content of the custom layout; setView replaces the
                // default view, so the text passed to makeText is not what is drawn.
                tvContent.setText(message);

                Toast toast = Toast.makeText(MyApp.getAppContext(), message, 2000);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setView(toastRoot);
                toast.show();
            }
        });
    }

    public static void showMapAppMissingToast() {
        ThreadUtils.runOnUiThread(new MapAppMissingToast());
    }

    static class EmptySuccessToast implements Runnable {

        @Override
        public final void run() {
            View toastRoot = LayoutInflater.from(MyApp.getAppContext()).inflate(R.layout.toast_success_layout, null);
            TextView tvContent = toastRoot.findViewById(R.id.tv_content);
            // The success layout is shown with an empty label, since this class never supplies any
            // text.
            tvContent.setText(null);

            Toast toast = Toast.makeText(MyApp.getAppContext(), null, 2000);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setView(toastRoot);
            toast.show();
        }
    }

    static class MapAppMissingToast implements Runnable {
        public final String text;

        public MapAppMissingToast() {
            // Fixed Chinese message telling the user that navigation needs a third-party map app
            // installed.
            text = "导航需要安装第三方地图App";
        }

        @Override
        public final void run() {
            View toastRoot = LayoutInflater.from(MyApp.getAppContext()).inflate(R.layout.toast_layout, null);
            TextView tvContent = toastRoot.findViewById(R.id.tv_content);
            tvContent.setText(text);

            Toast toast = Toast.makeText(MyApp.getAppContext(), text, 2000);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setView(toastRoot);
            toast.show();
        }
    }

    static class EmptyShortToast implements Runnable{

        @Override
        public final void run() {
            View toastRoot = LayoutInflater.from(MyApp.getAppContext()).inflate(R.layout.toast_layout, null);
            TextView tvContent = toastRoot.findViewById(R.id.tv_content);
            tvContent.setText(null);

            // Unlike its siblings, this one passes Toast.LENGTH_SHORT rather than a raw number
            // such as 2000 or 3500.
            Toast toast = Toast.makeText(MyApp.getAppContext(), null, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setView(toastRoot);
            toast.show();
        }
    }

    static class EmptyLongToast implements Runnable{

        @Override
        public final void run() {
            View toastRoot = LayoutInflater.from(MyApp.getAppContext()).inflate(R.layout.toast_layout, null);
            TextView tvContent = toastRoot.findViewById(R.id.tv_content);
            tvContent.setText(null);

            Toast toast = Toast.makeText(MyApp.getAppContext(), null, 3500);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setView(toastRoot);
            toast.show();
        }
    }
}

package com.samsung.mobilemcs.utils;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.mobilemcs.R;
import com.samsung.mobilemcs.ui.MyApp;

class ToastUtils$3 implements Runnable {
    public final String text;

    /**
     * Fixed text shown when navigation needs a third-party map app; the same string fills both the
     * custom view and makeText.
     */
    public ToastUtils$3() {
        text = "导航需要安装第三方地图App";
    }

    @Override
    public final void run() {
        View toastRoot = LayoutInflater.from(MyApp.getAppContext()).inflate(R.layout.toast_layout, null);
        TextView tvContent = toastRoot.findViewById(R.id.tv_content);
        String text = this.text;
        tvContent.setText(text);

        Toast toast = Toast.makeText(MyApp.getAppContext(), text, 2000);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(toastRoot);
        toast.show();
    }
}

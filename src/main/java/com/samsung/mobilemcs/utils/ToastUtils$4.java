package com.samsung.mobilemcs.utils;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.mobilemcs.R;
import com.samsung.mobilemcs.ui.MyApp;

class ToastUtils$4 implements Runnable{

    @Override
    public final void run() {
        View toastRoot = LayoutInflater.from(MyApp.getAppContext()).inflate(R.layout.toast_layout, null);
        TextView tvContent = toastRoot.findViewById(R.id.tv_content);
        tvContent.setText(null);

        // Duration is Toast.LENGTH_SHORT; tv_content is set to null, so the toast shows the layout
        // with no text.
        Toast toast = Toast.makeText(MyApp.getAppContext(), null, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(toastRoot);
        toast.show();
    }
}

package com.samsung.mobilemcs.utils;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.mobilemcs.R;
import com.samsung.mobilemcs.ui.MyApp;

/**
 * Shows the success layout with empty text, since setText(null) leaves tv_content blank.
 */
class ToastUtils$1 implements Runnable {

    @Override
    public final void run() {
        // Inflated with no parent, so layout params on the layout's root are ignored.
        View toastRoot = LayoutInflater.from(MyApp.getAppContext()).inflate(R.layout.toast_success_layout, null);
        TextView tvContent = toastRoot.findViewById(R.id.tv_content);
        tvContent.setText(null);

        Toast toast = Toast.makeText(MyApp.getAppContext(), null, 2000);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(toastRoot);
        toast.show();
    }
}

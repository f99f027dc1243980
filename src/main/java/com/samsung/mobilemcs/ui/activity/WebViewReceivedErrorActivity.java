/*
 * Shows an error screen whose text, image and button label depend on whether a network connection
 * exists when initData runs. That result is kept in networkStatus, and the button's listener
 * branches on it. With no network at start, a tap rechecks connectivity and either repeats the
 * toast or posts event 10000. With a network at start, a tap posts event 10001. Back presses do
 * nothing, so the screen closes only through finish() when an event with code 10002 arrives.
 */
package com.samsung.mobilemcs.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.samsung.mobilemcs.R;
import com.samsung.mobilemcs.base.BaseActivity;
import com.samsung.mobilemcs.base.BaseViewModel;
import com.samsung.mobilemcs.databinding.ActivityWebviewErrorBinding;
import com.samsung.mobilemcs.utils.NetUtils;
import com.samsung.mobilemcs.utils.ToastUtils;
import com.landevel.bean.Content;
import com.landevel.bean.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewReceivedErrorActivity extends BaseActivity<ActivityWebviewErrorBinding, BaseViewModel> {
    @Override
    public boolean useImmersionBar() {
        return false;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Connectivity seen when initData ran: 0 when no network was connected, 1 when one was. No
     * other value is assigned here.
     */
    public int networkStatus=0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview_error;
    }


    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-activity context, such as
     * an application or service context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, WebViewReceivedErrorActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // Back presses are ignored on this screen.
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Connectivity is checked only once here, so networkStatus and the labels reflect the
        // state at creation rather than later changes.
        if (!NetUtils.isNetworkConnected(this)) {
            binding.messageText.setText("网络连接异常, 请检查网络设置");
            binding.imageLogo.setImageResource(R.drawable.not_network);
            // GONE removes the tips line from the layout, whereas the connected branch uses
            // INVISIBLE and keeps its space.
            binding.messageTipsText.setVisibility(View.GONE);
            networkStatus = 0;
            binding.backButton.setText("刷新");
        } else {
            networkStatus = 1;
            binding.messageText.setText("网络连接异常或您访问的服务器出现了错误");
            binding.messageTipsText.setVisibility(View.INVISIBLE);
            binding.imageLogo.setImageResource(R.drawable.webview_error);
            binding.backButton.setText("返回首页");
        }
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

              // In this state the button acts as a refresh. Each tap rechecks connectivity and
              // posts 10000 only once a connection is back.
              if (networkStatus==0){
                  if (!NetUtils.isNetworkConnected(WebViewReceivedErrorActivity.this)) {
                      ToastUtils.showToast("网络连接异常, 请检查网络设置");
                  }else {
                     EventBus.getDefault().post(new EventMessage(10000));
                  }
              }
              else  if (networkStatus==1){
                  EventBus.getDefault().post(new EventMessage(10001));
              }

            }
        });

    }

    /**
     * Runs on the main thread, so finish() is called on the UI thread. Any code other than 10002
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventClick(Content.EventMessage obj) {
        if (obj.getCode()==10002){
               finish();
        }

    }
}

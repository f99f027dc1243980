/*
 * Splash screen that opens MainActivity 500 ms after initData and then finishes itself. It also
 * finishes early when an event with code 10003 arrives on the main thread.
 */
package com.samsung.mobilemcs.ui.activity.splash;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.samsung.mobilemcs.R;
import com.samsung.mobilemcs.base.BaseActivity;
import com.samsung.mobilemcs.base.BaseViewModel;
import com.samsung.mobilemcs.databinding.ActivitySplashBinding;
import com.samsung.mobilemcs.ui.activity.MainActivity;
import com.landevel.bean.Content;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashActivity extends BaseActivity<ActivitySplashBinding, BaseViewModel> {
    public static final int requestCode = 0;

    @Override
    public boolean useImmersionBar() {
        return true;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        // postDelayed on the image view runs the launch on the UI thread. Calling finish() after
        // startActivity removes the splash, so pressing back from MainActivity does not return to
        // it.
        binding.imageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
         }
        },500L);



    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Only code 10003 closes this screen; other codes have no effect here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventClick(Content.EventMessage obj) {
        if (obj.getCode()==10003){
            finish();
        }

    }


}

/*
 * Hosts the app's web page in one of two web views chosen by Android version: the standard one
 * from API 26 (O) on and the X5 one below it, with the other hidden. Native results reach the page
 * by evaluating JavaScript calls such as scanResult, locationResult and closePageResult on the
 * visible view. Location runs through the Baidu LocationClient: checkLocationPermission can lead
 * to startLocation, whose listener sends coordinates to the page or calls onLocationFailed, and
 * that method retries once before asking the page to close. EventBus messages reload the home page
 * and drive a download progress dialog, and the back key either walks the web history or asks
 * before logging out and finishing.
 */
package com.samsung.mobilemcs.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;
import com.samsung.mobilemcs.R;
import com.samsung.mobilemcs.base.BaseActivity;
import com.samsung.mobilemcs.base.BaseViewModel;
import com.samsung.mobilemcs.databinding.ActivityMainBinding;
import com.samsung.mobilemcs.databinding.DialogMessageBinding;
import com.samsung.mobilemcs.ui.dialog.MessageDialog;
import com.samsung.mobilemcs.ui.dialog.ProgressDialog;
import com.samsung.mobilemcs.utils.NetUtils;
import com.samsung.mobilemcs.utils.ToastUtils;
import com.samsung.mobilemcs.webview.WebAppInterface;
import com.samsung.mobilemcs.webview.WebView;
import com.samsung.mobilemcs.webview.X5WebView;
import com.landevel.bean.Content;
import com.landevel.bean.EventMessage;
import com.tencent.smtt.sdk.ValueCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * binding is not declared here, so it comes from BaseActivity; every method reaches both web views
 * and the progress bar through it.
 */
public class MainActivity extends BaseActivity<ActivityMainBinding, BaseViewModel> {
    /**
     * A new client is built on each startLocation call and it is null before the first one, which
     * is why onLocationFailed and onDestroy check it.
     */
    public LocationClient locationClient;
    /**
     * Registered on the latest locationClient in startLocation and unregistered from it in
     * onDestroy.
     */
    public MyLocationListener locationListener;
    /**
     * Set in initData and loaded again for EventBus codes 10000 and 10001.
     */
    public String homeUrl = "";
    /**
     * Fetched in checkLocationPermission only to ask whether the GPS provider is enabled.
     */
    public LocationManager locationManager;
    /**
     * Holds the last URL either web view reported as finished, and onBackPressed matches
     * substrings of it. It stays empty until the first page finishes, so before then no substring
     * test matches.
     */
    public String currentUrl = "";
    /**
     * Hex color handed to each MessageDialog for its buttons.
     */
    public String themeColor = "#4A63F5";
    public static final int DEFAULT_CODE = 0;
    /**
     * Counts consecutive location failures. It is reset to 0 on a good fix, and at 2 the page is
     * closed instead of retrying and the count starts again from 0.
     */
    public int locationFailCount = 0; // 定义变量用于记录定位失败次数

    // 扫码结果回调
    public final ActivityResultLauncher<ScanOptions> barcodeLauncher =
            registerForActivityResult(new ScanContract(), result -> {
                // A cancelled scan has no contents and hands nothing to the page.
                if (result.getContents() != null) {
                    // The scanned text becomes the single-quoted string argument of the page's
                    // scanResult function.
                    String script = "javascript:scanResult('" + result.getContents() + "')";
                    // API 26 and up uses the standard web view and older versions use the X5 one,
                    // matching the split made in initData; every such branch must pick the same
                    // view.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        evaluateScriptOnWebView(script);
                    } else {
                        evaluateScriptOnLegacyWebView(script);
                    }
                }
            });

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public boolean useImmersionBar() {
        return false;
    }

    // 权限数组，包含需要申请的权限
    public final String[] legacyPermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,        // 读写 SDCard
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,                        // 相机权限
            Manifest.permission.ACCESS_COARSE_LOCATION,        // 模糊定位权限
            Manifest.permission.ACCESS_FINE_LOCATION           // 精确定位权限
    };
    // 权限数组，包含需要申请的权限
    public final String[] permissionsApi33 = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,        // 读写 SDCard
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.CAMERA,                        // 相机权限
            Manifest.permission.ACCESS_COARSE_LOCATION,        // 模糊定位权限
            Manifest.permission.ACCESS_FINE_LOCATION           // 精确定位权限
    };

    /**
     * Re-requested by checkLocationPermission whenever fine location is not in the denied state.
     */
    public final String[] locationPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,        // 模糊定位权限
            Manifest.permission.ACCESS_FINE_LOCATION           // 精确定位权限
    };

    /**
     * 检查安卓位置权限，弹框提示打开定位和设置权限
     */
    public void checkLocationPermission() {
        // 显示一个带按钮的对话框，提示用户打开权限
        runOnUiThread(() -> {
            // GPS is only looked at when both location permissions are granted. Location starts
            // only with the GPS provider on, and otherwise the mode 1 dialog offers the location
            // settings.
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    startLocation();
                } else {
                    showLocationDialog(1,"需要位置信息，是否开启GPS？");
                }
            }

            // This check runs after the block above whatever that block did. A denied fine
            // permission opens the mode 3 dialog, and any other state, including granted, also
            // goes through checkAndRequestPermissions, so a granted user gets startLocation and
            // that call both.
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
                showLocationDialog(3,"需要定位权限，是否设置权限？");
            } else {
                checkAndRequestPermissions(locationPermissions);
            }
        });

    }

    /**
     * Receives fixes for the client built in startLocation. A valid fix is sent to the page and
     * stops the client, while a placeholder coordinate or any diagnostic message goes to
     * onLocationFailed.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // A null result is ignored and counts as neither a success nor a failure.
            if (bdLocation != null) {

                //此处的BDLocation为定位结果信息类
                double latitude = bdLocation.getLatitude();    //获取纬度信息
                // The test below compares text: String.valueOf yields "4.9E-324" only for
                // Double.MIN_VALUE, so a fix where either coordinate is exactly that value counts
                // as a failure.
                double longitude = bdLocation.getLongitude();    //获取经度信息
                // 判断纬度或经度是否为 "4.9E-324"
                if ("4.9E-324".equals(String.valueOf(latitude)) ||
                        "4.9E-324".equals(String.valueOf(longitude))) {
                    // 处理纬度或经度为无效值的情况
                    onLocationFailed();
                    // The method returns before the stop and reset further down, because
                    // onLocationFailed stops the client itself and updates the count.
                    return;
                }
                float radius = bdLocation.getRadius();    //获取定位精度
                String coorType = bdLocation.getCoorType();
                //获取经纬度坐标类型
                int errorCode = bdLocation.getLocType();
                //获取定位类型、定位错误返回码

                // 坐标换算的中间值，结果未使用
                double xPi = 52.35987755982988; // π * 3000 / 180
                double distance = Math.sqrt(latitude * latitude + longitude * longitude);
                double offset = Math.sin(latitude * xPi);
                double theta = Math.atan2(latitude, longitude) + 3e-06 * Math.cos(longitude * xPi);
                double cosTheta = Math.cos(theta);
                double sinTheta = Math.sin(theta);

                // Builds the JSON by hand with both coordinates quoted as strings. For example,
                // latitude 31.2 and longitude 121.5 give {"latitude": "31.2", "longitude":
                // "121.5"}, which contains no single quote and so fits inside the single-quoted
                // argument.
                String locationInfo = "{\"latitude\": \"" + latitude + "\", \"longitude\": \"" + longitude + "\"}"; // 将经纬度信息转换为字符串
                String script = "javascript:locationResult('" + locationInfo + "')";

                // Web view calls are made on the UI thread, so the script is posted through
                // runOnUiThread.
                runOnUiThread(() -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        evaluateScriptOnWebView(script);
                    } else {
                        evaluateScriptOnLegacyWebView(script);
                    }

                });

                // Stopping after a valid fix and resetting the count to 0 means the next request
                // again gets one retry.
                locationClient.stop();
                locationFailCount = 0;
            }
        }

        @Override
        public void onLocDiagnosticMessage(int i, int i1, String s) {
            // Every diagnostic message counts as a failure before the default handling runs. Two
            // of them with no valid fix in between close the page.
            onLocationFailed();
            super.onLocDiagnosticMessage(i, i1, s);

        }

    }

    /**
     * Builds a fresh client and listener on each call, set up for a single high-accuracy fix with
     * GNSS on and bd09ll coordinates. onLocationFailed calls it again for its one retry.
     */
    public void startLocation() {
        LocationClient.setAgreePrivacy(true);
        try {
            locationClient = new LocationClient(getApplicationContext());
            LocationClientOption option = new LocationClientOption();
            locationListener = new MyLocationListener();
            //注册监听函数
            locationClient.registerLocationListener(locationListener);
            //设置定位模式：高精度
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

            //设置返回经纬度坐标类型，bd09ll：百度经纬度坐标
            option.setCoorType("bd09ll");

            //设置发起定位请求的间隔，单位ms
            option.setScanSpan(1000);

            option.setLocationNotify(true);

            option.setIgnoreKillProcess(true);

            option.SetIgnoreCacheException(false);

            option.setOpenGnss(true);  //打开gps
            option.setOpenAutoNotifyMode();
            option.setOpenAutoNotifyMode(3000, 1, 1);
            // A single fix is requested, and the listener also stops the client once a valid fix
            // arrives.
            option.setOnceLocation(true);
            option.setFirstLocType(LocationClientOption.FirstLocType.ACCURACY_IN_FIRST_LOC);

            // 设置定位参数
            locationClient.setLocOption(option);

            // 开始定位
            locationClient.start();
        } catch (Exception e) {
            // A setup failure is counted like a failed fix, which may start location again.
            onLocationFailed();

        }

    }
    /**
     * Stops the current client, if one was built, and counts the failure. The first failure
     * restarts location, and the second tells the page to close through closePageResult and sets
     * the count back to 0, so the next request again gets one retry.
     */
    public void onLocationFailed() {
        // The reference is null only while no LocationClient has been constructed yet.
        if (locationClient != null) {
            locationClient.stop();
        }
        locationFailCount++;
        // The limit also ends a loop. When startLocation keeps throwing, its catch calls back
        // here, so the nested second call closes the page instead of recursing again. For example,
        // a count of 0 becomes 1 and triggers a retry, and a second failure makes it 2, resets it
        // to 0 and closes the page.
        if (locationFailCount == 2) {
            locationFailCount = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                evaluateScriptOnWebView("javascript:closePageResult()");
            } else {
                evaluateScriptOnLegacyWebView("javascript:closePageResult()");
            }
        } else {
            // 失败次数未达到2次时重试定位
            startLocation();
        }
    }
    /**
     * mode picks the action: 1 opens the location source settings, and 2 and 3 open this app's
     * details page. For modes 1 and 3 both buttons also tell the page to close through
     * closePageResult, while mode 2 acts only on submit.
     */
    public void showLocationDialog(int mode, String str) {
        // MessageDialog exposes its DialogMessageBinding, so the title text is set on it directly.
        MessageDialog dialog = new MessageDialog(this);
        DialogMessageBinding dialogBinding = dialog.binding;
        dialogBinding.titleText.setText(str);
        dialogBinding.cancelText.setText("确定");
        dialog.setButtonColor(themeColor);
        dialog.listener = new  MessageDialog.DialogListener() {
            @Override
            public void onSubmit() {
                // 处理提交操作
                if (mode == 1 || mode == 3) {
                    // closePageResult is sent before the settings screen opens, so the web page
                    // closes whether the user confirms or cancels.
                    runOnUiThread(() -> {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            evaluateScriptOnWebView("javascript:closePageResult()");
                        } else {
                            evaluateScriptOnLegacyWebView("javascript:closePageResult()");
                        }

                    });
                }

                if (mode == 1) {

                    // 打开GPS设置页面
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                } else {
                    if (mode == 2) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    } else if (mode == 3) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onCancel() {
                if (mode == 1 || mode == 3) {
                    // On cancel no settings screen opens; the page is only told to close.
                    Runnable closeRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                evaluateScriptOnWebView("javascript:closePageResult()");
                            } else {
                                evaluateScriptOnLegacyWebView("javascript:closePageResult()");
                            }
                        }
                    };
                    runOnUiThread(closeRunnable);
                }
            }
        };

        dialog.show();
    }
    /**
     * Used from API 26 on. The callback ignores the returned value, so callers get nothing back
     * from the script.
     */
    public void evaluateScriptOnWebView(String script) {
        // 调用WebView的evaluateJavascript()方法并传递script变量
        binding.webView.evaluateJavascript(script, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                // 返回值不做处理
            }
        });
    }
    /**
     * The X5 counterpart, used below API 26, with its return value ignored the same way.
     */
    public void evaluateScriptOnLegacyWebView(String script) {
        // 调用WebView的evaluateJavascript()方法并传递script变量
        binding.x5WebView.evaluateJavascript(script, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                // 返回值不做处理
            }
        });
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Locks the screen to portrait and loads homeUrl in the web view for this API level, or opens
     * the error activity when offline. It then exposes WebAppInterface to the page under the name
     * Android, wires the progress and error callbacks, and requests the runtime permissions for
     * the version, with the media-image permission added from Android 13.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // 固定竖屏
        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        homeUrl = "https://portal.example/main.html";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Only one web view is ever shown, and onResume, eventClick and onBackPressed rely on
            // the same version test to find it.
            binding.x5WebView.setVisibility(View.GONE);
            binding.webView.setActivity(this);  // 设置 WebView 所在的 Activity

            // With no network the error activity opens and nothing loads, yet the interface and
            // listener below are still attached.
            if(!NetUtils.isNetworkAvailable(this)) {
                WebViewReceivedErrorActivity.start(this);
            } else {
                binding.webView.loadUrl(homeUrl);
            }
            // Scripts in the page reach WebAppInterface through the global name Android.
            binding.webView.addJavascriptInterface(new WebAppInterface(MainActivity.this), "Android");
            binding.webView.setOnPageLoadingListener(new WebView.OnPageLoadingFinish() {

                @Override
                public void onLoadError() {
                    // A load error replaces the page with the error activity.
                    WebViewReceivedErrorActivity.start(MainActivity.this);
                }

                @Override
                public void onProgress(int newProgress) {
                    binding.progressBar.setProgress(newProgress);
                    // At 100 the bar hides and EventBus gets code 10002, which eventClick here
                    // falls through to its default case for.
                    if (newProgress == 100) {
                        binding.progressBar.setVisibility(View.GONE);
                        EventBus.getDefault().post(new Content.EventMessage(10002));
                    }
                }

                @Override
                public void onPageStart(String url) {
                    binding.progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onPageFinish(String url) {
                    // Saved for onBackPressed, which looks at the path to pick its action.
                    currentUrl = url;
                }
            });
        } else {
            binding.webView.setVisibility(View.GONE);
            binding.x5WebView.setActivity(this);  // 设置 WebView 所在的 Activity
            if(!NetUtils.isNetworkAvailable(this)) {
                WebViewReceivedErrorActivity.start(this);
            } else {
                binding.x5WebView.loadUrl(homeUrl);
            }
            binding.x5WebView.addJavascriptInterface(new WebAppInterface(MainActivity.this), "Android");
            binding.x5WebView.setOnPageLoadingListener(new X5WebView.OnPageLoadingFinish() {

                @Override
                public void onLoadFailed() {
                    WebViewReceivedErrorActivity.start(MainActivity.this);
                }

                @Override
                public void onProgress(int newProgress) {
                    binding.progressBar.setProgress(newProgress);
                    if (newProgress == 100) {
                        binding.progressBar.setVisibility(View.GONE);
                        EventBus.getDefault().post(new Content.EventMessage(10002));
                    }
                }

                @Override
                public void onPageStart(String url) {
                    binding.progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onPageFinish(String url) {
                    currentUrl = url;
                }
            });
        }
        // 检查Android版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // Android 13
            // 检查并请求权限
            checkAndRequestPermissions(permissionsApi33);
        } else {
            // 检查并请求权限
            checkAndRequestPermissions(legacyPermissions);
        }

    }

    /**
     * Runs on the main thread for each EventMessage. 10000 and 10001 reload homeUrl, 20000 opens a
     * progress dialog, 20001 updates its text and bar, 20002 fills it to 100 and dismisses it, and
     * 20003 shows a download-failed toast and dismisses it; any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventClick(EventMessage eventMessage) {
        switch (eventMessage.getCode()) {
            case 10000:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    binding.webView.loadUrl(homeUrl);
                } else {
                    binding.x5WebView.loadUrl(homeUrl);
                }
                break;
            case 10001:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    binding.webView.loadUrl(homeUrl);
                } else {
                    binding.x5WebView.loadUrl(homeUrl);
                }
                break;
            case 20000:
                // Each 20000 replaces the reference with a new dialog, so later codes only reach
                // the newest one.
                progressDialog = new ProgressDialog(this);
                progressDialog.show();
                break;
            case 20001:
                // Codes 20001 to 20003 leave the dialog alone when no 20000 has arrived yet.
                if (progressDialog != null) {
                    String progressText = eventMessage.getContent();
                    progressDialog.binding.progressText.setText(progressText);
                    // For example, a message with content "45/100" and progress 45 shows that text
                    // and sets the bar to 45.
                    int progress = eventMessage.getProgress();
                    progressDialog.binding.progressBar.setProgress(progress);
                }
                break;
            case 20002:
                if (progressDialog != null) {
                    progressDialog.binding.progressText.setText("100/100");
                    progressDialog.binding.progressBar.setProgress(100);
                    progressDialog.dismiss();
                }
                break;
            case 20003:
                ToastUtils.showToast("安装包下载失败");
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Set by code 20000 and read by codes 20001 to 20003, and null until the first 20000.
     */
    public ProgressDialog progressDialog;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * The choice rests on currentUrl. If the view can go back and the URL contains neither
     * pages/index/main nor pages/index/index, it goes back one page. Otherwise a login page URL
     * gets the default back handling, and any other URL opens an exit dialog. For example,
     * .../pages/order/list with history goes back, while .../pages/index/main asks to exit.
     */
    @Override
    public void onBackPressed() {

            // 判断当前版本
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 有回退节点且不在首页时回退网页，否则退出
                if (binding.webView.canGoBack() && !currentUrl.contains( "pages/index/main") && !currentUrl.contains( "pages/index/index")) {
                    binding.webView.goBack();  // 回退到网页上一层节点
                } else {
                    // On the login page the default back handling runs at once, with no dialog.
                    if (currentUrl.contains( "pages/login/login")) {
                        super.onBackPressed();
                        return;
                    }
                    // 提示用户是否退出程序
                    MessageDialog dialog = new MessageDialog(this);
                    dialog.setButtonColor(themeColor);
                    dialog.listener = new MessageDialog.DialogListener() {
                        @Override
                        public void onSubmit() {
                            // 退出程序
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                // finish waits until the loginOut call returns, and code 10003 is
                                // posted just before, so subscribers hear of the exit while the
                                // activity is still alive.
                                binding.webView.evaluateJavascript("javascript:loginOut('loginOut')", new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String value) {
                                        EventBus.getDefault().post(new EventMessage(10003));
                                        finish();
                                    }
                                });
                            } else {
                                binding.x5WebView.evaluateJavascript("javascript:loginOut('loginOut')", new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String value) {
                                        EventBus.getDefault().post(new EventMessage(10003));
                                        finish();
                                    }
                                });
                            }
                        }
                        @Override
                        public void onCancel() {
                        }
                    };
                    dialog.show();
                }
            } else {
                // 有回退节点且不在首页时回退网页，否则退出
                if (binding.x5WebView.canGoBack() && !currentUrl.contains( "pages/index/main") && !currentUrl.contains( "pages/index/index")) {
                    binding.x5WebView.goBack();  // 回退到网页上一层节点
                } else {
                    if (currentUrl.contains( "pages/login/login")) {
                        super.onBackPressed();
                        return;
                    }
                    // 提示用户是否退出程序
                    MessageDialog dialog = new MessageDialog(this);
                    dialog.setButtonColor(themeColor);
                    dialog.listener = new MessageDialog.DialogListener() {
                        @Override
                        public void onSubmit() {
                            // 退出程序
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                binding.webView.evaluateJavascript("javascript:loginOut('loginOut')", new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String value) {
                                        EventBus.getDefault().post(new EventMessage(10003));
                                        finish();
                                    }
                                });
                            } else {
                                binding.x5WebView.evaluateJavascript("javascript:loginOut('loginOut')", new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String value) {
                                        EventBus.getDefault().post(new EventMessage(10003));
                                        finish();
                                    }
                                });
                            }
                        }
                        @Override
                        public void onCancel() {
                        }
                    };
                    dialog.show();
                }
            }

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    
    /**
     * Detaches the listener from the latest client before the base teardown, and does nothing if
     * location never started.
     */
    @Override
    public void onDestroy() {
        // 销毁时解除定位监听
        if(locationClient != null){
            locationClient.unRegisterLocationListener(locationListener);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes whichever web view initData left visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            binding.webView.onResume();
        } else {
            binding.x5WebView.onResume();
        }
    }

}

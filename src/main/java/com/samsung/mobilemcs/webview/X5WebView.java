/*
 * Provides a WebView subclass that enables JavaScript and DOM storage, turns off caching, keeps
 * navigation on the portal host and forwards page-load events to a listener. Links to other hosts
 * go to the system through an ACTION_VIEW intent started from the activity in activityRef, so
 * setActivity must be called before external links or the file chooser can open anything. A
 * file-chooser request from the page stores its callback and starts a PictureSelectorContainer,
 * and the first picked file is returned as a file URI. onResume answers any request still pending
 * with null, and permission requests are granted only to portal-host origins.
 */
package com.samsung.mobilemcs.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.luck.picture.lib.entity.LocalMedia;
import com.samsung.mobilemcs.R;
import com.samsung.mobilemcs.ui.MyApp;
import com.samsung.mobilemcs.utils.PictureSelectorContainer;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class X5WebView extends WebView {

    /**
     * Callback from the older openFileChooser path, taking a single Uri; it is cleared once the
     * picker result or onResume answers it.
     */
    public ValueCallback uploadMessage;
    /**
     * Callback from onShowFileChooser, taking a Uri array; the picker listener only ever passes
     * back a one-element array.
     */
    public ValueCallback filePathCallback;
    // 标记文件选择器是否已打开（等待用户选择文件时为true）
    public boolean fileChooserPending = false;
 
    public OnPageLoadingFinish pageLoadingListener; // 页面加载监听器
    /**
     * If this reference is null or its activity has been collected, external links are silently
     * dropped.
     */
    public WeakReference<Activity> activityRef; // 使用弱引用持有Activity

    // PictureSelector容器
    public PictureSelectorContainer pictureSelector;


    private WebViewClient client = new WebViewClient() {
        /**
         * 站外链接交给系统处理，站内链接在当前WebView中加载
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            // Both branches return true, so the WebView never navigates on its own: portal URLs
            // are loaded explicitly and every other URL leaves the app. If no activity is
            // available or no app can handle the intent, the click does nothing.
            if (!isPortalHost(webResourceRequest.getUrl())) {
                Uri uri = Uri.parse(webResourceRequest.getUrl().toString());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                Activity activity = activityRef == null ? null : activityRef.get();
                if (activity != null) {
                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // 没有能打开该链接的应用
                    }
                }
            }
            else
            	webView.loadUrl(webResourceRequest.getUrl().toString());
            return true;// 返回true代表此次页面的加载我们来处理

        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            if (pageLoadingListener != null) {
                pageLoadingListener.onPageStart(url);
            }
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);

            if (pageLoadingListener != null) {
                pageLoadingListener.onPageFinish(url);
            }
        }
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only main-frame failures are reported, so a broken image or other subresource does
            // not mark the whole page as failed.
            if (pageLoadingListener != null && request.isForMainFrame()){
                pageLoadingListener.onLoadFailed();
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // HTTP error statuses follow the same main-frame rule as network errors.
            if (pageLoadingListener != null && request.isForMainFrame()){
                pageLoadingListener.onLoadFailed();
            }
        }
    };
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            // Both chooser entry points share openPicker, and only the callback field they fill
            // differs by signature.
            uploadMessage = valueCallback;
            openPicker(X5WebView.this);
        }

        @SuppressLint("WrongConstant")
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
            filePathCallback = valueCallback;
            openPicker(X5WebView.this);
            // Returning true means the callback is kept here and answered later by the picker
            // listener or by onResume.
            return true;
        }
        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);
            if(pageLoadingListener != null){
                pageLoadingListener.onProgress(i);
            }
        }

        @Nullable
        @Override
        public Bitmap getDefaultVideoPoster() {
            try {
                // If the drawable cannot be decoded, the default poster from the superclass is
                // used instead.
                return BitmapFactory.decodeResource(MyApp.getAppContext().getResources(), R.drawable.video_def_img);
            } catch (Exception e) {
                return super.getDefaultVideoPoster();
            }
        }

        @Override
        @TargetApi(21)
        public void onPermissionRequest(PermissionRequest permissionRequest) {
            // Every requested resource is granted at once to portal-host pages, such as camera and
            // microphone together, and any other origin gets a full denial.
            if (isPortalHost(permissionRequest.getOrigin())) {
                permissionRequest.grant(permissionRequest.getResources());
            } else {
                permissionRequest.deny();
            }
        }

    };
    @SuppressLint("SetJavaScriptEnabled")
    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setWebViewClient(client);
        this.setWebChromeClient(mWebChromeClient);

        WebSettings webSetting = this.getSettings();

        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        // File access is on, but universal access from file URLs stays off, so a file page cannot
        // read content from other origins.
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(false);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setDisplayZoomControls(false);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // LOAD_NO_CACHE sends every load to the network.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setBlockNetworkImage(false);
        webSetting.setNeedInitialFocus(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        webSetting.setDefaultTextEncodingName("UTF-8");
    }

    public X5WebView(Context context) {
        // Delegating means the clients and settings above are applied for this constructor too.
        this(context, null);
        setBackgroundColor(85621); // 设置背景色
    }
    public void setActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public void setOnPageLoadingListener(OnPageLoadingFinish listener) {
        this.pageLoadingListener = listener;
    }
    @Override
    public void onResume() {
        super.onResume();
        // 当WebView恢复时，如果之前打开文件选择器但未选择文件（即回调未被调用），则取消回调
        if (fileChooserPending) {
            fileChooserPending = false;
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
        }
    }

    /**
     * 打开PictureSelector选择文件，结果回传给网页的文件选择回调
     */
    public static void openPicker(X5WebView webView){
        // The flag is set before the picker opens, so that when this view resumes, onResume can
        // cancel any callback still unanswered.
        webView.fileChooserPending = true;

        // The container and its listener are created once per view and reused. The listener reads
        // the callback fields when a result arrives, so it answers whichever request is current.
        if (webView.pictureSelector == null) {
            webView.pictureSelector = new PictureSelectorContainer();
            webView.pictureSelector.listener = new PictureSelectorContainer.PictureSelectorListener() {
                @Override
                public void onPicturesSelected(List<LocalMedia> result) {
                    if (result != null && result.size() > 0) {
                        // Only the first selected item is used. A null or empty result answers
                        // nothing here and leaves the callback for onResume to cancel.
                        LocalMedia image = result.get(0);

                        Uri uri = Uri.fromFile(new File(image.getRealPath()));

                        if (webView.uploadMessage != null) {
                            webView.uploadMessage.onReceiveValue(uri);
                            webView.uploadMessage = null;
                        }
                        if (webView.filePathCallback != null) {
                            webView.filePathCallback.onReceiveValue(new Uri[] { uri });
                            webView.filePathCallback = null;
                        }

                    }
                }
            };

        }
        webView.pictureSelector.openSelector(webView.activityRef.get());


    }
    /**
     * 判断链接的主机是否为 corp-portal.example 或其子域名
     */
    private static boolean isPortalHost(Uri uri) {
        // A null URI, or one with no host, returns false. Otherwise the host must match exactly or
        // end with a dot-prefixed suffix, so a.corp-portal.example passes while
        // xcorp-portal.example fails.
        String host = uri == null ? null : uri.getHost();
        return host != null && (host.equals("corp-portal.example") || host.endsWith(".corp-portal.example"));
    }

    /**
     * Receives load events: the URL at start and finish, the progress value exactly as
     * onProgressChanged supplies it, and a failure signal only for main-frame errors.
     */
    public interface OnPageLoadingFinish {
        void onPageStart(String url);
        void onPageFinish(String url);
        void onProgress(int p);
        void onLoadFailed();
    }

}

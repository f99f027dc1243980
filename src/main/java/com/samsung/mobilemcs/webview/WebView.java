/*
 * Provides a WebView subclass that keeps navigation inside the portal domain, reports page start,
 * finish, progress and main-frame errors to one listener, and routes page file-chooser requests to
 * an image picker. Both constructors install a WebViewClient and a WebChromeClient; the
 * one-argument constructor first runs the two-argument one, which applies all settings, then
 * replaces those clients with equivalent ones and sets a background colour. Shared state is the
 * listener, a weak activity reference, the pending upload callbacks and the awaitingFileChooser
 * flag, which onResume uses to cancel an unanswered chooser. setActivity must run before the page
 * opens a file chooser, because that path calls activityRef.get() without a null check.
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
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.luck.picture.lib.entity.LocalMedia;
import com.samsung.mobilemcs.R;
import com.samsung.mobilemcs.ui.MyApp;
import com.samsung.mobilemcs.utils.PictureSelectorContainer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

/**
 * 自定义Webview，主要是为了自定义WebViewClient和WebChromeClient
 */
public class WebView extends android.webkit.WebView {

    /**
     * Only one listener is kept; while it is null, all page events are dropped.
     */
    public OnPageLoadingFinish pageLoadingListener; // 页面加载监听
    /**
     * Held weakly so the view does not keep the activity alive; get() returns null once it is
     * collected, and external links then go nowhere.
     */
    public WeakReference<Activity> activityRef;
    
    // 用于文件上传
    public ValueCallback<Uri> fileUploadCallback;
    /**
     * Set in onShowFileChooser and nulled once answered, either by the picker listener or by
     * onResume, so each callback receives at most one value.
     */
    public ValueCallback<Uri[]> fileUploadCallbackArray;
    
    // 图片选择器
    public PictureSelectorContainer pictureSelector;
    
    // 标记是否正在等待文件选择
    public boolean awaitingFileChooser = false;

    /**
     * JavaScript is enabled in the settings below, and this annotation silences the lint warning
     * about it.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public WebView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        
        // 创建WebViewClient实例
        final WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                super.onPageFinished(view, url);
                if (pageLoadingListener != null) {
                    pageLoadingListener.onPageFinish(url);
                }
            }

            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (pageLoadingListener != null) {
                    pageLoadingListener.onPageStart(url);
                }
            }

            @Override
            public void onReceivedError(android.webkit.WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame failures reach the listener; a failed subresource such as an
                // image is ignored.
                if (pageLoadingListener != null && request.isForMainFrame()) {
                    pageLoadingListener.onLoadError();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, WebResourceRequest request) {
                // 非本站链接交给外部应用打开
                if (!isPortalUrl(request.getUrl())) {
                    // Non-portal URLs never load in this view; e.g. "tel:" or another site's https
                    // link goes to an external app, and when none exists the
                    // ActivityNotFoundException is caught and the tap does nothing.
                    Uri uri = Uri.parse(request.getUrl().toString());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    Activity activity = activityRef == null ? null : activityRef.get();
                    if (activity != null) {
                        try {
                            activity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // 没有能打开该链接的应用
                        }
                    }
                    return true;
                }
                // Portal URLs are reloaded explicitly through loadUrl, and true is returned so
                // WebView does not also handle them itself.
                view.loadUrl(request.getUrl().toString());
                return true;
            }
        };

        // 创建WebChromeClient实例
        final WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (pageLoadingListener != null) {
                    pageLoadingListener.onProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                super.onReceivedTitle(view, title);
                // 这里可以处理标题变更
            }

            @Nullable
            @Override
            public Bitmap getDefaultVideoPoster() {

                try {

                    // The poster is decoded from app resources through MyApp's context; any
                    // exception falls back to the default poster.
                    return BitmapFactory.decodeResource(MyApp.getAppContext().getResources(), R.drawable.video_def_img);

                } catch (Exception e) {

                    return super.getDefaultVideoPoster();

                }

            }

            @TargetApi(21)
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                if (isPortalUrl(request.getOrigin())) {
                    request.grant(request.getResources());
                } else {
                    request.deny();
                }
            }
            
            /**
             * 处理文件上传
             */
            @Override
            public boolean onShowFileChooser(android.webkit.WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // 保存回调引用
                fileUploadCallbackArray = filePathCallback;
                // 标记正在等待文件选择
                awaitingFileChooser = true;

                // 初始化图片选择器
                if (pictureSelector == null) {
                    // The picker is created lazily on the first chooser and given one listener
                    // that reads the callback fields when it fires, so it always answers the most
                    // recently stored callback.
                    pictureSelector = new PictureSelectorContainer();
                    pictureSelector.listener = new PictureSelectorContainer.PictureSelectorListener() {
                        @Override
                        public void onPicturesSelected(List<LocalMedia> result) {
                            // A null or empty result does nothing here, and the pending callback
                            // is left for onResume to cancel; only the first selected item is
                            // used.
                            if (result != null && result.size() > 0) {
                                // 获取选中的图片路径
                                String imagePath = result.get(0).getRealPath();
                                // The callback receives a file URI built from the media's real
                                // path.
                                Uri uri = Uri.fromFile(new File(imagePath));
                                // 返回选中的文件
                                if (fileUploadCallback != null) {
                                    fileUploadCallback.onReceiveValue(uri);
                                    fileUploadCallback = null;
                                }
                                if (fileUploadCallbackArray != null) {
                                    fileUploadCallbackArray.onReceiveValue(new Uri[]{uri});
                                    fileUploadCallbackArray = null;
                                }
                            }
                        }
                    };
                }
                
                // 打开图片选择器
                pictureSelector.openSelector(activityRef.get());
                
                // Returning true takes ownership of the callback, which must eventually be
                // answered, here or in onResume, before WebView will show another chooser.
                return true;
            }
        };

        // 设置WebViewClient和WebChromeClient
        setWebViewClient(webViewClient);
        setWebChromeClient(webChromeClient);

        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);// 允许使用js
        settings.setJavaScriptCanOpenWindowsAutomatically(true);// 支持通过js打开新窗口
        settings.setAllowFileAccess(true);// 是否允许访问文件
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 支持内容重新布局
        settings.setSupportZoom(false);// 不支持缩放，默认为true。是下面那个的前提。
        settings.setBuiltInZoomControls(false);// 设置内置的缩放控件。若为false，则该WebView不可缩放
        settings.setDisplayZoomControls(false);// 隐藏原生的缩放控件
        settings.setUseWideViewPort(true);// 支持HTML的viewport属性
        settings.setSupportMultipleWindows(true);// 支持多窗口。
        settings.setDomStorageEnabled(true);// 开启 DOM storage API 功能
        settings.setGeolocationEnabled(true);// 启用地理定位
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);// 按需启用插件
        // LOAD_NO_CACHE makes every load go to the network instead of the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置缓存模式
        settings.setLoadsImagesAutomatically(true);    //支持自动加载图片
        settings.setBlockNetworkImage(false);   //设置网络图片是否不显示
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);// 不允许https页面加载http内容
        settings.setNeedInitialFocus(true);// 允许获取初始焦点
        settings.setLoadWithOverviewMode(true);
        settings.setAllowUniversalAccessFromFileURLs(true);//允许跨域
        settings.setDefaultTextEncodingName("UTF-8");
    }

    /**
     * 构造函数
     * @param context Context
     */
    public WebView(final Context context) {
        // The two-argument constructor already applies all settings and a first pair of clients;
        // the code below only swaps in equivalent clients and sets the background.
        this(context, null);

        // 创建WebViewClient实例
        final WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                super.onPageFinished(view, url);
                if (pageLoadingListener != null) {
                    pageLoadingListener.onPageFinish(url);
                }
            }

            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (pageLoadingListener != null) {
                    pageLoadingListener.onPageStart(url);
                }
            }

            @Override
            public void onReceivedError(android.webkit.WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (pageLoadingListener != null && request.isForMainFrame()) {
                    pageLoadingListener.onLoadError();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, WebResourceRequest request) {
                // 非本站链接交给外部应用打开
                if (!isPortalUrl(request.getUrl())) {
                    Uri uri = Uri.parse(request.getUrl().toString());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    Activity activity = activityRef == null ? null : activityRef.get();
                    if (activity != null) {
                        try {
                            activity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // 没有能打开该链接的应用
                        }
                    }
                    return true;
                }
                view.loadUrl(request.getUrl().toString());
                return true;
            }
        };

        // 创建WebChromeClient实例
        final WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (pageLoadingListener != null) {
                    pageLoadingListener.onProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                super.onReceivedTitle(view, title);
                // 这里可以处理标题变更
            }

            @Nullable
            @Override
            public Bitmap getDefaultVideoPoster() {

                try {

                    return BitmapFactory.decodeResource(MyApp.getAppContext().getResources(), R.drawable.video_def_img);

                } catch (Exception e) {

                    return super.getDefaultVideoPoster();

                }

            }

            @TargetApi(21)
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                if (isPortalUrl(request.getOrigin())) {
                    request.grant(request.getResources());
                } else {
                    request.deny();
                }
            }
            
            /**
             * 处理文件上传
             */
            @Override
            public boolean onShowFileChooser(android.webkit.WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // 保存回调引用
                fileUploadCallbackArray = filePathCallback;
                // 标记正在等待文件选择
                awaitingFileChooser = true;
                // 初始化图片选择器
                if (pictureSelector == null) {
                    pictureSelector = new PictureSelectorContainer();
                    pictureSelector.listener = new PictureSelectorContainer.PictureSelectorListener() {
                        @Override
                        public void onPicturesSelected(List<LocalMedia> result) {
                            if (result != null && result.size() > 0) {
                                // 获取选中的图片路径
                                String imagePath = result.get(0).getRealPath();
                                Uri uri = Uri.fromFile(new File(imagePath));
                                // 返回选中的文件
                                if (fileUploadCallback != null) {
                                    fileUploadCallback.onReceiveValue(uri);
                                    fileUploadCallback = null;
                                }
                                if (fileUploadCallbackArray != null) {
                                    fileUploadCallbackArray.onReceiveValue(new Uri[]{uri});
                                    fileUploadCallbackArray = null;
                                }
                            }
                        }
                    };
                }
                // 打开图片选择器
                pictureSelector.openSelector(activityRef.get());
                return true;
            }
        };

        // These replace the clients installed by this(context, null), which are discarded.
        setWebViewClient(webViewClient);
        setWebChromeClient(webChromeClient);
        // The colour is applied only on this constructor path; instances inflated from XML keep
        // the default background.
        this.setBackgroundColor(85621);
    }

    /**
     * 设置WebView所在的Activity
     * @param activity Activity实例
     */
    public void setActivity(final Activity activity) {
        // Must be called before the page follows an external link or opens a file chooser, since
        // both paths read activityRef.
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * 判断链接是否属于本站（http/https，主机为 portal.example 或其子域名）
     */
    private static boolean isPortalUrl(Uri uri) {
        // A URI missing its host or scheme is rejected; e.g. "mailto:x" has no host.
        if (uri == null || uri.getHost() == null || uri.getScheme() == null) {
            return false;
        }
        String scheme = uri.getScheme().toLowerCase(Locale.ROOT);
        if (!"https".equals(scheme) && !"http".equals(scheme)) {
            return false;
        }
        String host = uri.getHost().toLowerCase(Locale.ROOT);
        return host.equals("portal.example") || host.endsWith(".portal.example");
    }

    /**
     * 页面加载完成的监听接口
     */
    public interface OnPageLoadingFinish {
        void onPageFinish(String url);
        void onPageStart(String url);
        void onLoadError();
        /**
         * Receives the progress value WebView reports, from 0 to 100.
         */
        void onProgress(int progress);
    }

    /**
     * 设置页面加载监听
     * @param pageLoadingListener 监听器实例
     */
    public void setOnPageLoadingListener(OnPageLoadingFinish pageLoadingListener) {
        // Replaces any earlier listener; passing null turns all page callbacks off.
        this.pageLoadingListener = pageLoadingListener;
    }
    
    /**
     * 重写onResume方法
     */
    @Override
    public final void onResume() {
        // Depends on the host calling this view's onResume when the activity resumes; otherwise a
        // cancelled chooser is never answered.
        super.onResume();
        // 如果返回时没有选择文件，确保回调被释放
        if (awaitingFileChooser) {
            // If the picker already delivered a file, its listener nulled both callbacks and only
            // the flag is reset here; otherwise null is sent, which WebView treats as a cancelled
            // upload.
            awaitingFileChooser = false;
            // 通知WebView上传已取消
            if (fileUploadCallback != null) {
                fileUploadCallback.onReceiveValue(null);
                fileUploadCallback = null;
            }
            if (fileUploadCallbackArray != null) {
                fileUploadCallbackArray.onReceiveValue(null);
                fileUploadCallbackArray = null;
            }
        }
    }
}

/*
 * Abstract binding for the main layout that holds its root LinearLayout, ProgressBar and two web
 * views as final fields. The constructor stores the views it is given and passes no binding
 * component and zero observed fields to ViewDataBinding; the subclass resolves the views.
 */
package com.samsung.mobilemcs.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.samsung.mobilemcs.webview.WebView;
import com.samsung.mobilemcs.webview.X5WebView;

public abstract class ActivityMainBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final WebView webView;
    @NonNull
    public final X5WebView x5WebView;

    public ActivityMainBinding(View _root,
                               LinearLayout rootLayout,
                               ProgressBar progressBar,
                               WebView webView,
                               X5WebView x5WebView) {
        super((Object) null, _root, 0);
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.webView = webView;
        this.x5WebView = x5WebView;
    }
}

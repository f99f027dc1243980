/*
 * Base for data-bound activities: onCreate inflates getLayoutId(), builds the binding from the
 * content view's children, styles the status bar, gets a ViewModel for the class's second type
 * argument, then calls initData and registers with EventBus if asked. onDestroy unregisters before
 * calling super. Activity results are sent to callbacks kept by request code, and each callback
 * runs once, only for a result that carries an Intent.
 */
package com.samsung.mobilemcs.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.MergedDataBinderMapper;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.gyf.immersionbar.ImmersionBar;
import com.samsung.mobilemcs.R;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity<T extends ViewDataBinding, VM extends BaseViewModel> extends AppCompatActivity implements DataBindingProvider {

    /**
     * Set in onCreate before initData, so subclasses can use it from initData onward; it is null
     * before onCreate.
     */
    public T binding;
    /**
     * Keyed by the request code used to start the activity for a result.
     */
    public final SparseArray<ResultCallback> resultCallbacks = new SparseArray<>();

    /**
     * At the first missing entry, the whole array is requested once under code 1, which
     * onRequestPermissionsResult matches.
     */
    public final void checkAndRequestPermissions(String[] permissions) {
        // If every permission is already granted, or the array is empty, the loop ends without
        // making a request.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, 1);
                return;
            }
        }
    }

    @Override
    public final Resources getResources() {
        Resources res = super.getResources();
        // Runs on every getResources() call: a default Configuration sets fontScale to 1, so text
        // sizes ignore the system font-size setting.
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent, e.g. a cancel with no data, leaves the callback registered
        // for a later result with the same code.
        if (data == null) {
            return;
        }
        ResultCallback resultCallback = resultCallbacks.get(requestCode);
        // The entry is removed before the callback runs, so a callback that registers a new one
        // under the same code keeps it.
        resultCallbacks.remove(requestCode);
        if (resultCallback != null) {
            // The result code and Intent are not passed on; the callback learns only that a result
            // arrived.
            resultCallback.onResult();
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        // Must run before the binding is built, since the binder works on the views this call
        // placed under android.R.id.content.
        setContentView(layoutId);
        ViewGroup rootView = getWindow().getDecorView().findViewById(android.R.id.content);
        int childCount = rootView.getChildCount();
        MergedDataBinderMapper mapper = new androidx.databinding.DataBinderMapperImpl();
        ViewDataBinding dataBinding;
        // A single root view uses the one-view getDataBinder; a merge layout with several
        // top-level children uses the array overload, e.g. two children become views[0] and
        // views[1].
        if (childCount == 1) {
            View root = rootView.getChildAt(childCount - 1);
            dataBinding = mapper.getDataBinder(DataBindingUtil.getDefaultComponent(), root, layoutId);
        } else {
            View[] views = new View[childCount];
            for (int i = 0; i < views.length; i++) {
                views[i] = rootView.getChildAt(i);
            }
            dataBinding = mapper.getDataBinder(DataBindingUtil.getDefaultComponent(), views, layoutId);
        }
        // The cast is not checked at run time because of type erasure, so a wrong T shows up as a
        // ClassCastException only where binding is used as T.
        binding = (T) dataBinding;

        // true draws content under a transparent status bar with light icons; false puts content
        // below a white bar with dark icons.
        if (useImmersionBar()) {
            ImmersionBar bar = ImmersionBar.with(this);
            bar.fitsSystemWindows(false);
            bar.statusBarDarkFont(false);
            bar.transparentStatusBar();
            bar.init();
        } else {
            ImmersionBar bar = ImmersionBar.with(this);
            bar.fitsSystemWindows(true);
            bar.statusBarColor(R.color.white);
            bar.statusBarDarkFont(true);
            bar.init();
        }

        // 类型推断
        Type baseViewModel = getClass().getGenericSuperclass();
        if (baseViewModel instanceof ParameterizedType) {
            // Index 1 is VM in the direct superclass; e.g. MainActivity extends
            // BaseActivity<ActivityMainBinding, MainViewModel> gives MainViewModel. A subclass
            // whose direct superclass is not parameterized goes to the else branch.
            Type actualTypeArguments = ((ParameterizedType) baseViewModel).getActualTypeArguments()[1];
            // ViewModelProvider(this) scopes the instance to this activity, so it survives
            // configuration changes.
            BaseViewModel viewModel = new ViewModelProvider(this).get((Class<BaseViewModel>) actualTypeArguments);
        } else {
            BaseViewModel viewModel = new ViewModelProvider(this).get(BaseViewModel.class);
        }

        // initData runs after binding, status bar and ViewModel are ready and before EventBus
        // registration, so sticky events arrive after it.
        initData(savedInstanceState);
        if (useEventBus()) {
            // EventBus throws if this class has no @Subscribe methods, so a subclass returning
            // true must declare one.
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Read in both onCreate and onDestroy, so it must return the same value each time for register
     * and unregister to pair up.
     */
    public abstract boolean useEventBus();

    public abstract boolean useImmersionBar();

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Matches code 1 from checkAndRequestPermissions; the length check covers a request that
        // was cancelled with no results, and only the first permission's result is tested.
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
            }
        }
    }
}

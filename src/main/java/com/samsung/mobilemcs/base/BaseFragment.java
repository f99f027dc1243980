/*
 * Base for data-bound fragments: onCreateView inflates and binds getLayoutId(), and onViewCreated
 * resolves the ViewModel from the second type argument, adds it as a lifecycle observer, calls
 * initData and registers with EventBus. onDestroyView unregisters; onDestroy releases the
 * immersion proxy and removes the observer. Lifecycle and visibility calls are forwarded to
 * SimpleImmersionProxy, and result callbacks work as in the base activity.
 */
package com.samsung.mobilemcs.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.gyf.immersionbar.components.SimpleImmersionOwner;
import com.gyf.immersionbar.components.SimpleImmersionProxy;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment<T extends ViewDataBinding, VM extends BaseViewModel> extends Fragment
        implements DataBindingProvider, SimpleImmersionOwner {

    /**
     * Assigned in onViewCreated before initData, and again each time a new view is created.
     */
    public VM viewModel;

    /**
     * Receives the fragment's lifecycle and visibility calls so ImmersionBar can tell when the
     * fragment is actually visible.
     */
    public final SimpleImmersionProxy immersionProxy = new SimpleImmersionProxy(this);
    /**
     * Keyed by request code; onActivityResult removes an entry before running it, so each callback
     * fires at most once.
     */
    public final SparseArray<ResultCallback> resultCallbacks = new SparseArray<>();

    @Override
    public final void initImmersionBar() {
    }

    @Override
    public final boolean immersionBarEnabled() {
        // true lets the proxy call initImmersionBar.
        return true;
    }

    public abstract boolean useEventBus();

    @Override
    public final void onHiddenChanged(boolean hidden) {   // 懒加载 按需显示
        super.onHiddenChanged(hidden);
        immersionProxy.onHiddenChanged(hidden);
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        immersionProxy.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent leaves the callback registered under its code.
        if (data == null) {
            return;
        }
        ResultCallback resultCallback = resultCallbacks.get(requestCode);
        resultCallbacks.remove(requestCode);
        if (resultCallback != null) {
            resultCallback.onResult();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        immersionProxy.onConfigurationChanged(newConfig);
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
        int layoutId = getLayoutId();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(layoutId, container, false);
        // bind() throws IllegalArgumentException for a layout that is not a data-binding layout.
        return DataBindingUtil.bind(root).getRoot();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 类型推断
        Type baseViewModel = getClass().getGenericSuperclass();
        if (baseViewModel instanceof ParameterizedType) {
            // As in the base activity, index 1 is VM of the direct superclass.
            Type actualTypeArguments = ((ParameterizedType) baseViewModel).getActualTypeArguments()[1];
            viewModel = new ViewModelProvider(this).get((Class<VM>) actualTypeArguments);
        } else {
            // Built directly, not through ViewModelProvider, so this plain BaseViewModel is not
            // kept across configuration changes.
            viewModel = (VM) new BaseViewModel();
        }
        // 将viewModel设置为生命周期观察者
        getLifecycle().addObserver(viewModel);
        // Adding the observer just above replays the events up to the current state, so the
        // ViewModel receives the fragment's later ON_DESTROY.
        initData(savedInstanceState);

        // Must return the same value here as in onDestroyView so registration and unregistration
        // pair up.
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Forwards the ViewPager-style visibility hint so the proxy can apply the bar when a page
        // becomes visible.
        immersionProxy.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public final void onDestroy() {
        // The proxy lets go of the fragment here, after the view has already been destroyed.
        immersionProxy.onDestroy();
        super.onDestroy();
        // The fragment's ON_DESTROY has reached the ViewModel by now. Adding it again for a new
        // view in onViewCreated does nothing while it is still registered.
        getLifecycle().removeObserver(viewModel);
    }

    @Override
    public final void onDestroyView() {
        // Unregisters with the view, pairing with the registration in onViewCreated, so a fragment
        // whose view is recreated is registered once per view.
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }
}

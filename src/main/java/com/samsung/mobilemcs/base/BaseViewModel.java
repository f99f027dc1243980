/*
 * ViewModel that collects RxJava subscriptions and disposes of them all when a lifecycle it
 * observes reports ON_DESTROY. SimpleObserver is the observer subclasses extend: it adds its
 * Disposable to the shared CompositeDisposable, turns ResponseBean and ResponseListBean status
 * codes into onSuccess or onFailure with a localized text, and maps network and parse exceptions
 * to ApiException messages. Subclasses implement only onSuccess and onFailure; the other callbacks
 * are final.
 */
package com.samsung.mobilemcs.base;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;

import com.google.gson.stream.MalformedJsonException;
import com.samsung.mobilemcs.R;
import com.samsung.mobilemcs.api.ApiException;
import com.samsung.mobilemcs.ui.MyApp;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Iterator;

import retrofit2.HttpException;

public class BaseViewModel extends ViewModel implements LifecycleEventObserver {

    /**
     * Shared by every SimpleObserver of this ViewModel; once disposed, any Disposable added later
     * is disposed at once.
     */
    public final CompositeDisposable compositeDisposable;

    public BaseViewModel() {
        this.compositeDisposable = new CompositeDisposable();
    }

    /**
     * An inner class, so it is created from a BaseViewModel instance, e.g. an anonymous subclass
     * inside a ViewModel method.
     */
    public abstract class SimpleObserver<T> implements Observer<T> {

        @Override
        public final void onSubscribe(Disposable d) {
            // Collecting the Disposable here lets onStateChanged cancel a request that is still in
            // flight.
            compositeDisposable.add(d);
        }

        @Override
        public final void onNext(T t) {
            // Status 0 or 200 passes the whole bean to onSuccess; e.g. status 1002 gives
            // onFailure(0, token-expired text). Items of other types skip the status checks.
            if (t instanceof ResponseBean<?>) {
                ResponseBean<?> bean = (ResponseBean<?>) t;
                if (bean.isSuccess()) {
                    onSuccess(t);
                } else if (bean.isMultipleDevice()) {
                    String text = MyApp.getAppContext().getString(R.string.account_device_multiple);
                    onFailure(ApiException.DEFAULT_CODE, text);
                } else if (bean.isFrozen()) {
                    String text = MyApp.getAppContext().getString(R.string.account_been_frozen);
                    onFailure(ApiException.DEFAULT_CODE, text);
                } else if (bean.isTokenExpired()) {
                    String text = MyApp.getAppContext().getString(R.string.account_token_expire);
                    onFailure(ApiException.DEFAULT_CODE, text);
                } else if (bean.isBanned()) {
                    String text = MyApp.getAppContext().getString(R.string.account_ban);
                    onFailure(ApiException.DEFAULT_CODE, text);
                } else {
                    String text = MyApp.getAppContext().getString(R.string.data_parsing_error);
                    onFailure(ApiException.DEFAULT_CODE, text);
                }
            } else if (t instanceof ResponseListBean<?>) {
                ResponseListBean<?> bean = (ResponseListBean<?>) t;
                if (bean.isSuccess()) {
                    onSuccess(t);
                } else if (bean.isMultipleDevice()) {
                    String text = MyApp.getAppContext().getString(R.string.account_device_multiple);
                    onFailure(ApiException.DEFAULT_CODE, text);
                } else if (bean.isFrozen()) {
                    String text = MyApp.getAppContext().getString(R.string.account_been_frozen);
                    onFailure(ApiException.DEFAULT_CODE, text);
                } else if (bean.isTokenExpired()) {
                    String text = MyApp.getAppContext().getString(R.string.account_token_expire);
                    onFailure(ApiException.DEFAULT_CODE, text);
                } else if (bean.isBanned()) {
                    String text = MyApp.getAppContext().getString(R.string.account_ban);
                    onFailure(ApiException.DEFAULT_CODE, text);
                } else {
                    String text = MyApp.getAppContext().getString(R.string.data_parsing_error);
                    onFailure(ApiException.DEFAULT_CODE, text);
                }
            } else {
                onSuccess(t);
            }
            onComplete();
        }

        @Override
        public final void onError(Throwable e) {
            // Known network and parse types each call onFailure and the loop continues, so one
            // error can cause several onFailure calls; the first other exception reports its
            // message and stops the loop.
            if (e instanceof CompositeException) {
                Iterator<Throwable> iterator = ((CompositeException) e).getExceptions().iterator();
                while (iterator.hasNext()) {
                    Throwable throwable = iterator.next();
                    if (throwable instanceof SocketTimeoutException) {
                        onFailure(ApiException.DEFAULT_CODE, ApiException.SOCKET_TIMEOUT);
                    } else if (throwable instanceof ConnectException) {
                        onFailure(ApiException.DEFAULT_CODE, ApiException.DEFAULT_MSG);
                    } else if (throwable instanceof UnknownHostException) {
                        onFailure(ApiException.DEFAULT_CODE, ApiException.CONNECT_ERROR);
                    } else if (throwable instanceof MalformedJsonException) {
                        onFailure(ApiException.DEFAULT_CODE, ApiException.JSON_PARSES);
                    } else {
                        // A null message falls back to toString(), which for a Throwable is just
                        // the class name, e.g. "java.lang.IllegalStateException".
                        if (throwable.getMessage() == null) {
                            String text = throwable.toString();
                            onFailure(ApiException.DEFAULT_CODE, text);
                        } else {
                            String msg = throwable.getMessage();
                            onFailure(ApiException.DEFAULT_CODE, msg);
                        }
                        break;
                    }
                }
            } else {
                if (e instanceof SocketTimeoutException) {
                    onFailure(ApiException.DEFAULT_CODE, ApiException.SOCKET_TIMEOUT);
                } else if (e instanceof ConnectException) {
                    onFailure(ApiException.DEFAULT_CODE, ApiException.DEFAULT_MSG);
                } else if (e instanceof UnknownHostException) {
                    onFailure(ApiException.DEFAULT_CODE, ApiException.CONNECT_ERROR);
                } else if (e instanceof MalformedJsonException) {
                    onFailure(ApiException.DEFAULT_CODE, ApiException.JSON_PARSES);
                } else if (e instanceof HttpException) {
                    String text = e.getMessage() == null ? e.toString() : e.getMessage();
                    int i = ((HttpException) e).code();
                    onFailure(i, text);
                } else {
                    if (e.getMessage() == null) {
                        onFailure(ApiException.DEFAULT_CODE, e.toString());
                    } else if (e.getMessage().toLowerCase().contains("token")) {
                        String text = MyApp.getAppContext().getString(R.string.account_token_expire);
                        onFailure(ApiException.DEFAULT_CODE, text);
                    } else {
                        String msg = e.getMessage();
                        onFailure(ApiException.DEFAULT_CODE, msg);
                    }
                }
            }
        }

        @Override
        public final void onComplete() {
        }

        /**
         * Gets the emitted item; for the two bean types, only beans whose status counts as
         * success.
         */
        protected abstract void onSuccess(T t);

        // receives an error code and a message ready to be shown
        protected abstract void onFailure(int code, String message);
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Only ON_DESTROY acts; the ViewModel receives events only from owners that add it as an
        // observer, such as BaseFragment.
        switch (event){
            case ON_DESTROY: {
                compositeDisposable.dispose();
                break;
            }
        }
    }
}

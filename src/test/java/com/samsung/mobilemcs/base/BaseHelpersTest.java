/*
 * Checks the base layer's helpers: response beans parsed by Gson with BaseBeanTypeAdapterFactory,
 * and BaseViewModel.SimpleObserver turning statuses and errors into a code and a message. It also
 * checks that the view model disposes its subscriptions on destroy, and that BaseFragment binds
 * its layout, creates its view model and follows its view on EventBus. observer() appends
 * "success" or "code message" to one shared list, so each test asserts the whole ordered list at
 * once.
 */
package com.samsung.mobilemcs.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.MalformedJsonException;
import com.landevel.bean.Content;
import com.samsung.mobilemcs.R;
import com.samsung.mobilemcs.api.ApiException;
import com.samsung.mobilemcs.databinding.ToastLayoutBinding;
import com.samsung.mobilemcs.gson.BaseBeanTypeAdapterFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.subjects.PublishSubject;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class BaseHelpersTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    private final Gson gson = new GsonBuilder().registerTypeAdapterFactory(new BaseBeanTypeAdapterFactory()).create();
    private final Type beanType = new TypeToken<ResponseBean<Object>>() { }.getType();
    /**
     * One view model per test instance; every observer() is an inner instance of it, and
     * destroyDisposesTheSubscriptions shows their subscriptions end with it.
     */
    private final BaseViewModel viewModel = new BaseViewModel();
    private final List<String> results = new ArrayList<>();

    private BaseViewModel.SimpleObserver<Object> observer() {
        return viewModel.new SimpleObserver<Object>() {
            @Override
            protected void onSuccess(Object o) {
                results.add("success");
            }

            @Override
            protected void onFailure(int code, String message) {
                results.add(code + " " + message);
            }
        };
    }

    private String text(int id) {
        // Failing statuses arrive with code 0 and a string resource as the message, so the
        // expected entries are built the same way.
        return "0 " + app.getString(id);
    }

    @Test
    public void responsesParseWithTheirStatusRules() {
        // The bean accepts code/msg as well as status/message. Although this JSON carries data,
        // toString reports data=null for this status.
        ResponseBean<?> expired = gson.fromJson("{\"code\":1002,\"msg\":\"expired\",\"data\":{\"id\":1}}", beanType);
        assertTrue(expired.isTokenExpired());
        assertEquals("ResponseBean{status=1002, message='expired', data=null}", expired.toString());
        ResponseBean<?> ok = gson.fromJson("{\"status\":200,\"message\":\"fine\",\"data\":[1,2]}", beanType);
        assertTrue(ok.isSuccess());
        // A bean with no status field at all still counts as success.
        assertTrue(((ResponseBean<?>) gson.fromJson("{\"data\":null}", beanType)).isSuccess());
        // A JSON null still yields a PageBean object rather than null.
        assertNotNull(gson.fromJson("null", PageBean.class));
        ResponseListBean<?> banned = gson.fromJson("{\"code\":1003}", ResponseListBean.class);
        assertTrue(banned.isBanned());
        assertFalse(banned.isSuccess());
    }

    @Test
    public void observerHandsEachStatusItsMessage() {
        // Results follow this order: 200 and 0 both succeed, each other status maps to its own
        // string, and 500 falls to the data-parsing-error text.
        for (String status : new String[]{"200", "0", "1001", "1004", "1002", "1003", "500"}) {
            Observable.just(gson.fromJson("{\"code\":" + status + "}", beanType)).subscribe(observer());
        }
        // Two items go through one observer. A ResponseListBean with 1002 also gives the
        // token-expired text, and a plain String counts as success.
        Observable.just(gson.fromJson("{\"code\":1002}", ResponseListBean.class), "plain").subscribe(observer());
        assertEquals(Arrays.asList("success", "success", text(R.string.account_device_multiple),
                text(R.string.account_been_frozen), text(R.string.account_token_expire), text(R.string.account_ban),
                text(R.string.data_parsing_error), text(R.string.account_token_expire), "success"), results);
    }

    @Test
    public void observerHandsEachErrorKindItsMessage() {
        Throwable[] errors = {new SocketTimeoutException(), new ConnectException(), new UnknownHostException(),
                new MalformedJsonException("bad"), new HttpException(Response.error(404, ResponseBody.create("", null))),
                new IllegalStateException("Token invalid"), new IllegalStateException("boom"), new IllegalStateException(),
                new CompositeException(new SocketTimeoutException(), new IllegalStateException("inner"), new ConnectException())};
        for (Throwable error : errors) {
            Observable.error(error).subscribe(observer());
        }
        // ConnectException yields DEFAULT_MSG and UnknownHostException yields CONNECT_ERROR. The
        // HttpException keeps its 404 code, and the message "Token invalid" maps to the
        // token-expired text. An exception without a message is reported by its class name. The
        // CompositeException gives the last two entries, for its timeout and its "inner" message;
        // its ConnectException adds nothing.
        assertEquals(Arrays.asList("0 " + ApiException.SOCKET_TIMEOUT, "0 " + ApiException.DEFAULT_MSG,
                "0 " + ApiException.CONNECT_ERROR, "0 " + ApiException.JSON_PARSES, "404 HTTP 404 Response.error()",
                text(R.string.account_token_expire), "0 boom", "0 java.lang.IllegalStateException",
                "0 " + ApiException.SOCKET_TIMEOUT, "0 inner"), results);
        // DEFAULT_MSG equals the no-network string resource.
        assertEquals(app.getString(R.string.no_network_status), ApiException.DEFAULT_MSG);
    }

    @Test
    public void destroyDisposesTheSubscriptions() {
        PublishSubject<Object> source = PublishSubject.create();
        source.subscribe(observer());
        // The owner passed is null. ON_STOP leaves the subscriptions alive, and only ON_DESTROY
        // disposes them, which takes the subject's observer away.
        viewModel.onStateChanged(null, Lifecycle.Event.ON_STOP);
        assertTrue(source.hasObservers());
        viewModel.onStateChanged(null, Lifecycle.Event.ON_DESTROY);
        assertFalse(source.hasObservers());
    }

    public static class PageFragment extends BaseFragment<ToastLayoutBinding, BaseViewModel> {
        boolean initialised;

        @Override
        public int getLayoutId() {
            return R.layout.toast_layout;
        }

        @Override
        public void initData(Bundle savedInstanceState) {
            initialised = viewModel != null;
        }

        @Override
        public boolean useEventBus() {
            return true;
        }

        @Subscribe
        public void on(Content.EventMessage message) {
        }
    }

    @Test
    public void fragmentBindsItsLayoutCreatesItsViewModelAndFollowsItsViewOnEventBus() {
        // A bare FragmentActivity, built through resume, hosts the fragment in its content view.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PageFragment fragment = new PageFragment();
        // commitNow() brings the fragment up to the host's state synchronously, so the checks
        // below already see its view, view model and registration.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertTrue(DataBindingUtil.getBinding(fragment.getView()) instanceof ToastLayoutBinding);
        assertTrue(fragment.initialised);
        assertTrue(EventBus.getDefault().isRegistered(fragment));
        assertFalse(fragment.viewModel.compositeDisposable.isDisposed());

        // Removing the fragment destroys it: it leaves EventBus and its view model's disposables
        // are disposed.
        host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertFalse(EventBus.getDefault().isRegistered(fragment));
        assertTrue(fragment.viewModel.compositeDisposable.isDisposed());
    }
}

/*
 * Base RxJava observer that ties each subscription to a presenter and turns failures into user
 * feedback. onSubscribe adds the Disposable to the presenter's CompositeDisposable so the
 * presenter can cancel it. onNext hands each value to the subclass's onData and routes any
 * exception it throws into onError. onError turns auth failures into a local TOKEN_ACTION
 * broadcast and common network exceptions into localized toasts.
 */
package app.teacher.code.base;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.elrira.library.R;
import com.elrira.library.base.BaseApplication;
import com.elrira.library.net.AuthException;
import com.elrira.library.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public abstract class BaseObserver<T> implements Observer<T> {
    /**
     * Intent action of the local broadcast sent when an AuthException reaches onError.
     */
    public static final String TOKEN_ACTION = "TokenAction";
    private BasePresenter presenter;

    public BaseObserver(BasePresenter basePresenter) {
        presenter = basePresenter;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // A null presenter leaves the subscription untracked, so nothing here disposes it early.
        if (presenter != null) {
            presenter.disposables.add(d);
        }
    }

    @Override
    public void onNext(T value) {
        try {
            onData(value);
        } catch (Exception e) {
            // The exception is handled here by calling onError directly and is not rethrown, so it
            // does not terminate the upstream stream.
            onError(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof AuthException) {
            LocalBroadcastManager.getInstance(BaseApplication.getContext()).sendBroadcast(new Intent(TOKEN_ACTION));
        } else if (e instanceof SocketTimeoutException) {
            ToastUtil.showToast(BaseApplication.getContext(), BaseApplication.getContext().getResources().getString(R.string.errorMsg_SocketTimeoutException));
        } else if (e instanceof ConnectException) {
            ToastUtil.showToast(BaseApplication.getContext(), BaseApplication.getContext().getResources().getString(R.string.errorMsg_ConnectException));
        } else if (e instanceof UnknownHostException) {
            ToastUtil.showToast(BaseApplication.getContext(), BaseApplication.getContext().getResources().getString(R.string.errorMsg_UnknownHostException));
        } else if (BaseApplication.isDebug() && !TextUtils.isEmpty(e.getMessage())) {
            ToastUtil.showToast(BaseApplication.getContext(), e.getMessage());
        }
    }

    @Override
    public void onComplete() {

    }

    public abstract void onData(T value);

}

/*
 * Presenter base whose CompositeDisposable collects subscriptions registered by BaseObserver;
 * onAttached2 disposes them, and once disposed it also disposes anything added later.
 */
package app.teacher.code.base;

import com.elrira.library.base.BaseApplication;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BasePresenter<V> extends com.elrira.library.base.BasePresenter<V> {

    protected CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onAttached2() {
        disposables.dispose();
    }

    public String getString2(int resId) {
        return BaseApplication.getContext().getString(resId);
    }
}

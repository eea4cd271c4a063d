package app.teacher.code.base;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Runs onFirstUserVisible once, the first time the fragment is visible and its view has been
 * created.
 */
public abstract class BaseLazyFragment<B extends ViewDataBinding, T extends com.elrira.library.base.BasePresenter> extends BaseYmlFragment<B, T> {

    private boolean isAleadyInitialize = false;//用于判断fragment的视图是完全初始化了
    private boolean isPrepared = false;//是否初始化完成


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isPrepared = true;
        if (getUserVisibleHint() && !isAleadyInitialize) {
            onFirstUserVisible();
            isAleadyInitialize = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A visible hint delivered before onViewCreated is handled when onViewCreated runs.
        if (isVisibleToUser && isPrepared && !isAleadyInitialize) {
            onFirstUserVisible();
            isAleadyInitialize = true;
        }
    }

    /**
     * 第一次界面可见时调用
     */
    protected abstract void onFirstUserVisible();

}

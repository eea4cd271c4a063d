package com.elrira.library.base;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.elrira.library.util.ToastUtil;
import com.elrira.library.view.PageStatusHelper;

/**
 * The library's screen: binds its layout, creates its presenter, sets up its views and then
 * attaches the presenter (which loads the data); the loading, empty and network-error states
 * replace the view that getLoadingTargetView names.
 */
public abstract class BaseActivity<B extends ViewDataBinding, T extends BasePresenter> extends AppCompatActivity implements BaseView, View.OnClickListener {
    public T mPresenter;
    protected B mViewBinding;
    protected Context mContext;
    private PageStatusHelper pageStatusHelper;

    protected abstract int getContentViewLayoutID();

    protected abstract T createPresenter();

    /** The view that the loading and error states replace; null for none. */
    protected abstract View getLoadingTargetView();

    protected abstract void initViewsAndEvents();

    /** Runs before the layout is set: a screen sets its theme and status bar here. */
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    /** A colour or drawable resource for the screen's status bar; 0 for the theme's. */
    public int defaultThemeId() {
        return 0;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        isApplyStatusBarTranslucency();
        mViewBinding = DataBindingUtil.setContentView(this, getContentViewLayoutID());
        mPresenter = createPresenter();
        initViewsAndEvents();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onAttached2();
        }
        super.onDestroy();
    }

    private PageStatusHelper pageStatus() {
        if (pageStatusHelper == null && getLoadingTargetView() != null) {
            pageStatusHelper = new PageStatusHelper(getLoadingTargetView());
        }
        return pageStatusHelper;
    }

    protected void toggleShowLoading() {
        if (pageStatus() != null) {
            pageStatus().showLoadingView("");
        }
    }

    protected void toggleRestore() {
        if (pageStatus() != null) {
            pageStatus().restoreView();
        }
    }

    protected void toggleNetworkError(View.OnClickListener onClickListener) {
        if (pageStatus() != null) {
            pageStatus().showNetworkError(onClickListener);
        }
    }

    /** The extras the screen was opened with. */
    public Bundle getBundle() {
        return getIntent().getExtras();
    }

    /** Screens that listen to their own views' clicks override this. */
    @Override
    public void onClick(View v) {
    }

    public void showToast(String msg) {
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void toast(String msg) {
        showToast(msg);
    }
}

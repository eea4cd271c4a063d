/*
 * Base page for fragments that pair a data-binding layout with a presenter. onCreateView inflates
 * the layout the subclass names; onViewCreated creates the presenter, runs initViewsAndEvents and
 * only then attaches the presenter; onDestroy calls the presenter's onAttached2. The loading,
 * restore and network-error states go through a PageStatusHelper, built on the first call for
 * which getLoadingTargetView is non-null. Other pages open in an activity class the caller passes,
 * with the page's name put in the intent under "targetPage".
 */
package com.elrira.library.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrira.library.util.ToastUtil;
import com.elrira.library.view.PageStatusHelper;

/**
 * The library's page: binds its layout, creates its presenter, sets up its views and then
 * attaches the presenter; it opens other pages inside a container activity by class name.
 */
public abstract class BaseFragment<B extends ViewDataBinding, T extends BasePresenter> extends Fragment implements BaseView, View.OnClickListener {
    public T mPresenter;
    protected B mViewBinding;
    protected Activity mContext;
    private PageStatusHelper pageStatusHelper;

    protected abstract int getContentViewLayoutID();

    protected abstract T createPresenter();

    /** The view that the loading and error states replace; null for none. */
    protected abstract View getLoadingTargetView();

    protected abstract void initViewsAndEvents();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity; any other context throws
        // ClassCastException here.
        mContext = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewBinding = DataBindingUtil.inflate(inflater, getContentViewLayoutID(), container, false);
        // When no binding comes back, the layout is inflated a second time the plain way, and
        // mViewBinding stays null.
        return mViewBinding != null ? mViewBinding.getRoot() : inflater.inflate(getContentViewLayoutID(), container, false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter = createPresenter();
        // Views are set up before attachView, so whatever attachView starts finds them ready.
        initViewsAndEvents();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onAttached2();
        }
        super.onDestroy();
    }

    private PageStatusHelper pageStatus() {
        // getLoadingTargetView is asked on each call until it returns a view; after that the
        // helper is kept, and while it is null the three toggles do nothing.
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

    /** Pages that listen to their own views' clicks override this. */
    @Override
    public void onClick(View v) {
    }

    public void showToast(String msg) {
        ToastUtil.showToast(mContext, msg);
    }

    /** Closes this page: the previous page of the back stack, or the screen when there is none. */
    public void popBackStack() {
        // Null when the fragment is not attached; if there is no activity either, nothing happens.
        if (getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private Intent pageIntent(Class<?> activityClass, String targetPage, Bundle bundle) {
        Intent intent = new Intent(mContext, activityClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Added after the bundle's extras, so a targetPage key in the bundle is replaced by this
        // one.
        intent.putExtra("targetPage", targetPage);
        return intent;
    }

    public void gotoFragmentActivity(Class<?> activityClass, String targetPage) {
        gotoFragmentActivity(activityClass, targetPage, null);
    }

    public void gotoFragmentActivity(Class<?> activityClass, String targetPage, Bundle bundle) {
        startActivity(pageIntent(activityClass, targetPage, bundle));
    }

    public void gotoFragmentActivityForResult(Class<?> activityClass, String targetPage, int requestCode) {
        gotoFragmentActivityForResult(activityClass, targetPage, null, requestCode);
    }

    public void gotoFragmentActivityForResult(Class<?> activityClass, String targetPage, Bundle bundle, int requestCode) {
        // Uses the fragment's own startActivityForResult, so the result arrives in this fragment's
        // onActivityResult.
        startActivityForResult(pageIntent(activityClass, targetPage, bundle), requestCode);
    }
}

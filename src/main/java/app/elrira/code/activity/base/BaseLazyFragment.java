/*
 * Fragment base that inflates getContentViewLayoutID directly instead of using BaseFragment's init
 * chain. onViewCreated binds ButterKnife views and then runs processLogic. onFirstUserVisible runs
 * at most once, on the first setUserVisibleHint(true) after the view is prepared.
 */
package app.elrira.code.activity.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 对base基类的优化 懒加载方式
 */

public abstract class BaseLazyFragment extends BaseFragment {
    /**
     * 用于加载数据的标记,配合懒加载初始化一次
     */
    private boolean isAleadyInitialize = false;
    /**
     * view初始化完成标记
     */
    private boolean isPrepared = false;
    protected abstract void onFirstUserVisible();//第一次可见时加载的函数

    private Unbinder unbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getContentViewLayoutID()!=0){
            // A zero layout id returns no view, so onViewCreated never runs, isPrepared stays
            // false and onFirstUserVisible is never called.
            return inflater.inflate(getContentViewLayoutID(), null);//填充view
        }else{
            return null;
        }
    }


    protected abstract int getContentViewLayoutID();//提供填充的控件

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return null;
    }


    @Override
    protected void setListener() {

    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setOnClickListener(this);
        unbinder=ButterKnife.bind(this, view);
        // Calls the overridden init, which only runs processLogic. isPrepared is set after it, so
        // the first visible load waits until this setup is done.
        init(null,null);
        isPrepared = true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void findViewById(View v) {

    }

    @Override
    View init(LayoutInflater inflater, ViewGroup container) {
        processLogic();
        return null;
    }




    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //如果view初始化完成并且对用户可见，并且没刷新过数据
        if (isVisibleToUser && isPrepared && !isAleadyInitialize) {
                onFirstUserVisible();
                isAleadyInitialize = true;

        }
    }




}

/*
 * Presenter base that holds its view; attaching a view stores it and then runs initData.
 */
package com.elrira.library.base;

/**
 * Presenter基类
 *
 */
public abstract class BasePresenter<V> {

    protected V mView;

    /**
     * 建立关联
     */
    public void attachView(V view) {
        mView = view;
        initData();
    }


    protected void onAttached2() {

    }


    public abstract void initData();

}

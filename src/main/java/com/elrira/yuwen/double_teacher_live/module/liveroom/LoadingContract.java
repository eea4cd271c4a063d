/*
 * Pairs a view that switches between loading and content with a presenter whose only added step is
 * loadData.
 */
package com.elrira.yuwen.double_teacher_live.module.liveroom;

import app.teacher.code.base.BasePresenter;

import com.elrira.library.base.BaseView;

public interface LoadingContract {

    interface LoadingView2 extends BaseView {
        @Override
        void showLoading();

        void showContent();

    }

    abstract class LoadingPresenter<V> extends BasePresenter<V> {
        abstract void loadData();


    }

}

/*
 * Pairs a presenter that has a loadData step with a view that builds its tab pager; nothing else
 * is required.
 */
package com.elrira.yuwen.double_teacher_live.module.index;

import app.teacher.code.base.BasePresenter;

import com.elrira.library.base.BaseView;

public interface CourseFragmentContract {

    abstract class CourseFragmentBasePresenter<V> extends BasePresenter<V> {
        abstract void loadData();
    }

    interface CourseFragmentView extends BaseView {

        void setViewPager();
    }
}

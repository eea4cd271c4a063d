/*
 * A presenter whose initData has the view build its pager; loadData has an empty body and starts
 * no request.
 */
package com.elrira.yuwen.double_teacher_live.module.index;

class LiveMyCoursesFragmentPresenter extends CourseFragmentContract.CourseFragmentBasePresenter<CourseFragmentContract.CourseFragmentView> {

    @Override
    public void initData() {
        mView.setViewPager();
    }

    @Override
    void loadData() {

    }
}

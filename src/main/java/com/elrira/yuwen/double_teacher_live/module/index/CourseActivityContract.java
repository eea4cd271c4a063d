/*
 * Pairs a presenter that must load course filter dictionaries with a view that builds its tab
 * pager and then receives four filter lists: status, type icon, subject and grade, in that order.
 */
package com.elrira.yuwen.double_teacher_live.module.index;

import app.teacher.code.base.BasePresenter;

import com.elrira.library.base.BaseView;
import com.elrira.yuwen.livelibrary.entity.LiveICourseFilterDictEntity;

import java.util.List;

public interface CourseActivityContract {

    abstract class CourseActivityBasePresenter<V> extends BasePresenter<V> {
        abstract void loadFilterData();
    }

    interface CourseActivityView extends BaseView {

        void setViewPager();

        void bindFilterData(List<LiveICourseFilterDictEntity> statusList, List<LiveICourseFilterDictEntity> typeIconList,
                            List<LiveICourseFilterDictEntity> subjectList, List<LiveICourseFilterDictEntity> gradeList);

    }
}

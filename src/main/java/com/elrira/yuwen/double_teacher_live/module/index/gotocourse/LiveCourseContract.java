/*
 * Declares the contract between the course screen's presenter and its view. The presenter side
 * exposes loading data, choosing a tab and switching a loading flag. The view side receives the
 * data it draws: mixed list rows, week days, one week's courses, task groups and filter
 * dictionaries. It also hands back the currently chosen lesson type, state and subject as strings.
 */
package com.elrira.yuwen.double_teacher_live.module.index.gotocourse;

import app.teacher.code.base.BasePresenter;

import com.elrira.library.base.BaseView;
import com.elrira.yuwen.double_teacher_live.datasource.course.ObservableBase;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveICourseDetailChildEntity;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveICourseListParentEntity;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveWeekDayEntity;
import com.elrira.yuwen.livelibrary.entity.LiveICourseFilterDictEntity;

import java.util.ArrayList;
import java.util.List;

public interface LiveCourseContract {

    /**
     * Generic over the view type so a concrete presenter is tied to a view through BasePresenter.
     */
    abstract class LiveCoursePresenter<V>extends BasePresenter<V>{
        abstract void loadData();
        abstract void selectTab(int index);
        abstract void setLoading(boolean loading);
    }

    interface LiveCourseView extends BaseView{
        void addViewModel(int index, List<ObservableBase> list);
        void autoRequest();
        void requestComplete();
        void setViewModel(List<ObservableBase> list, boolean hasMore);
        void bindTaskData(List<LiveICourseListParentEntity> data);
        void bindWeekData(ArrayList<LiveWeekDayEntity> list);
        void bindWeekCourse(List<LiveICourseDetailChildEntity> data);
        String getLessonType();
        String getState();
        String getSubject();
        void showEmptyView();
        /**
         * Takes the three filter dictionaries in one call, so the view can fill all filter rows
         * together.
         */
        void bindFilterData(List<LiveICourseFilterDictEntity> lessonTypeList,List<LiveICourseFilterDictEntity> stateList,List<LiveICourseFilterDictEntity> subjectList);
    }
}

/*
 * Defines the view/presenter contract for a course list screen. The view supplies lesson, class
 * and order ids and receives either the course detail or a playback route. The presenter loads
 * that detail and resolves playback for one schedule entry.
 */
package com.elrira.yuwen.double_teacher_live.module.index.courselist;

import app.teacher.code.base.BasePresenter;

import com.elrira.library.base.BaseView;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveICourseDetailChildEntity;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveICourseDetailEntity;
import com.elrira.yuwen.double_teacher_live.datasource.entity.PlaybackUrlResult;

public interface LiveCourseListContract {
    interface LiveCourseListView extends BaseView {

        void bindTaskData(LiveICourseDetailEntity data);

        void goHuantuo(PlaybackUrlResult result);

        void goPlayHistory(LiveICourseDetailChildEntity entity);

        /**
         * The presenter reads these three ids each time it builds the course detail request.
         */
        String getLessonId();
        String getClassId();
        String getOrderId();
    }

    abstract class LiveCourseListPresenter<V> extends BasePresenter<V>{
        abstract void loadCourseDetail();
        public abstract void lookPlayback(LiveICourseDetailChildEntity entity);
    }
}

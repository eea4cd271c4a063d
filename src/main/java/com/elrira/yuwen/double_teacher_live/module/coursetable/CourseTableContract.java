/*
 * Pairs the course-table screen's view callbacks with its presenter. The presenter loads schedule
 * data and playback info and pushes the results back through View2. View2 in turn supplies the
 * selected date range through getCurrentTime.
 */
package com.elrira.yuwen.double_teacher_live.module.coursetable;

import app.teacher.code.base.BasePresenter;

import com.elrira.library.base.BaseView;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveICourseDetailChildEntity;
import com.elrira.yuwen.double_teacher_live.datasource.entity.PlaybackUrlResult;

import java.util.List;
import java.util.Map;

public interface CourseTableContract {
    interface View2 extends BaseView {
        void goPlayHistory(LiveICourseDetailChildEntity item);

        void goHuantuo(PlaybackUrlResult loginResult);

        void bindListData(List<LiveICourseDetailChildEntity> data);

        void showEmptyView();

        void setCalendarData(Map<String, com.haibin.calendarview.Calendar> calendarMap);

        String[] getCurrentTime();

    }

    abstract class Presenter<V> extends BasePresenter<V> {
        /**
         * Empty default that CourseTablePresenter overrides to load data for the view's current
         * selection.
         */
        @Override
        public void initData() {

        }

        /**
         * start and end bound the day-list query, while rangeStartTime and rangeEndTime bound the
         * calendar-marker query.
         */
        public abstract void loadCourseData(String start, String end, String rangeStartTime, String rangeEndTime);

        public abstract void openPlayback(LiveICourseDetailChildEntity item);
    }
}

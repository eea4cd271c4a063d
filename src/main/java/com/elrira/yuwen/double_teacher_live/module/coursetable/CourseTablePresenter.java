/*
 * Loads the course table by starting two schedule queries together: one over the displayed month
 * to mark calendar days, one for the selected day's list. Both replies are zipped into one map
 * keyed "calendar" and "list", then bound to the view on the main thread. It also resolves a
 * lesson's playback link and sends the view to a web page or a replay screen based on the reply's
 * type. Initial loading takes its date strings from the view's getCurrentTime.
 */
package com.elrira.yuwen.double_teacher_live.module.coursetable;

import app.teacher.code.base.BaseObserver;

import com.elrira.library.net.RxSchedulers;
import com.elrira.yuwen.double_teacher_live.datasource.LiveCourseRepository;
import com.elrira.yuwen.double_teacher_live.datasource.d.ApiConfig;
import com.elrira.yuwen.double_teacher_live.datasource.api.LiveRoomApi;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveICourseDetailChildEntity;
import com.elrira.yuwen.double_teacher_live.datasource.entity.PlaybackUrlResult;
import com.elrira.yuwen.livelibrary.entity.LiveResult;
import com.elrira.yuwen.livelibrary.utils.LiveEventReporter;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseTablePresenter extends CourseTableContract.Presenter<CourseTableContract.View2>{

    @Override
    public void loadCourseData(String start, String end, String rangeStartTime, String rangeEndTime) {
        mView.showDialogLoading();

        // zip emits only after both sources have emitted. Each source is subscribed on the IO
        // scheduler, so the two requests run concurrently.
        Observable.zip(LiveCourseRepository.getInstance().getScheduleListInRange(rangeStartTime, rangeEndTime).subscribeOn(Schedulers.io()),
                LiveCourseRepository.getInstance().getScheduleList(start, end).subscribeOn(Schedulers.io()),
                new BiFunction() {
                    @Override
                    public Object apply(Object calendarResult, Object listResult) throws Exception {

                        return combineResults((LiveResult<List<LiveICourseDetailChildEntity>>) calendarResult, (LiveResult<List<LiveICourseDetailChildEntity>>) listResult);
                    }

                    // Packs the two replies under the fixed keys that onData reads back, so the
                    // keys on both sides must stay identical.
                    public Map<String, LiveResult<List<LiveICourseDetailChildEntity>>> combineResults(LiveResult<List<LiveICourseDetailChildEntity>> calendarResult, LiveResult<List<LiveICourseDetailChildEntity>> listResult) {
                        Map<String, LiveResult<List<LiveICourseDetailChildEntity>>> map = new HashMap<>();
                        map.put("calendar", calendarResult);
                        map.put("list", listResult);
                        return map;
                    }

                })
                .compose(RxSchedulers.observableIoMain())
                .subscribe(new BaseObserver<Map<String, LiveResult<List<LiveICourseDetailChildEntity>>>>(this) {
                    @Override
                    public void onData(Map<String, LiveResult<List<LiveICourseDetailChildEntity>>> data) {
                        mView.dissDialogLoading();
                        bindCalendar(data.get("calendar"));
                        bindList(data.get("list"));
                    }
                });
    }

    /**
     * A code other than 1 counts as failure and shows the network-error state. On success the list
     * goes to the view, which ignores a null list.
     */
    void bindList(LiveResult<List<LiveICourseDetailChildEntity>> data) {
        if (data.code != 1) {
            mView.showNetError();
        } else {
            mView.bindListData(data.data);
        }
    }

    void bindCalendar(LiveResult<List<LiveICourseDetailChildEntity>> data) {
        // Order matters: a reply carrying an error code stops here. A missing reply or a null list
        // falls through to the empty view instead of building markers.
        if (data != null && data.code != 1) {
            mView.showNetError();
            return;
        }
        if (data == null || data.data == null) {
            mView.showEmptyView();
        } else {
            Map<String, com.haibin.calendarview.Calendar> map = new HashMap<>();
            for (LiveICourseDetailChildEntity item : data.data) {
                // Each start time is split on hyphens, and the first three pieces are parsed as
                // year, month and day. For example, a value beginning with year-03-07 yields month
                // 3 and day 7, with color 0 and empty scheme text.
                String[] date = item.scheduleStartTime.split("-");
                com.haibin.calendarview.Calendar calendarEntity = createCalendarEntity(Integer.valueOf(date[0]), Integer.valueOf(date[1]), Integer.valueOf(date[2]), 0, "");
                // Lessons whose calendars produce the same toString key overwrite each other,
                // leaving one marker per key.
                map.put(calendarEntity.toString(), calendarEntity);
            }
            mView.setCalendarData(map);
        }
    }

    /**
     * Builds a scheme entry for the calendar widget; bindCalendar always passes color 0 and empty
     * text.
     */
    public com.haibin.calendarview.Calendar createCalendarEntity(int year, int month, int day, int color, String text) {
        com.haibin.calendarview.Calendar calendarEntity = new com.haibin.calendarview.Calendar();
        calendarEntity.setYear(year);
        calendarEntity.setMonth(month);
        calendarEntity.setDay(day);
        calendarEntity.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendarEntity.setScheme(text);
        return calendarEntity;
    }

    @Override
    public void initData() {
        // Index 2 is the selected day and serves as both list bounds. Indexes 0 and 1 are the
        // first and last day of that month, used for the markers.
        String[] currentTime = mView.getCurrentTime();
        loadCourseData(currentTime[2], currentTime[2], currentTime[0], currentTime[1]);
    }

    @Override
    public void openPlayback(LiveICourseDetailChildEntity item) {
        mView.showDialogLoading();
        ApiConfig.getInstance().createService(LiveRoomApi.class)
                .getPlaybackUrl(item.orderId, item.scheduleId)
                .compose(RxSchedulers.observableIoMain())
                .subscribe(new BaseObserver<PlaybackUrlResult>(this) {
                    @Override
                    public void onData(PlaybackUrlResult loginResult) {
                        mView.dissDialogLoading();
                        // With a null data block the server message is toasted, and no click is
                        // reported or screen opened.
                        if (loginResult.data == null) {
                            mView.toast(loginResult.msg);
                        } else {
                            // The click is reported before branching, so it is logged even when
                            // type is neither "1" nor "2" and no screen opens.
                            LiveEventReporter.reportScheduleGeneralClick("查看回放", item.lessonId, item.lessonName, item.scheduleId, item.scheduleName, "0", item.lessonTypeDesc, item.lessonSubjectDesc, "课程表页");
                            if ("1".equals(loginResult.data.type)) {//缓拖
                                mView.goHuantuo(loginResult);
                            } else if ("2".equals(loginResult.data.type)) {//播放历史
                                mView.goPlayHistory(item);
                            }
                        }
                    }
                });
    }
}

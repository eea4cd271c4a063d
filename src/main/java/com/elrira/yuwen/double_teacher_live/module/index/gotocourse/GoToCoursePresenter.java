/*
 * Drives a course screen that shows a filterable lesson list beside a seven-day schedule strip.
 * loadData fetches the filter dictionaries and hands them to the view, each with an extra leading
 * entry. setLoading fetches the first lesson page and the week's schedule together, then realigns
 * the week to the server's day. selectTab loads a further page and appends it. selectedDate and
 * weekDays are shared: ensureWeekDays must run before any week lookup, and bindWeekCourses relies
 * on it having run.
 */
package com.elrira.yuwen.double_teacher_live.module.index.gotocourse;

import app.teacher.code.base.BaseObserver;

import com.elrira.library.net.RxSchedulers;
import com.elrira.library.util.CollectionUtils;
import com.elrira.library.util.DateUtils;
import com.elrira.yuwen.double_teacher_live.datasource.LiveCourseRepository;
import com.elrira.yuwen.double_teacher_live.datasource.course.ObservableBase;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveICourseDetailChildEntity;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveICourseListEntity;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveICourseListParentEntity;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveWeekDayEntity;
import com.elrira.yuwen.double_teacher_live.init.DoubleTeacherInit;
import com.elrira.yuwen.livelibrary.common.UserSession;
import com.elrira.yuwen.livelibrary.entity.LiveICourseFilterDictEntity;
import com.elrira.yuwen.livelibrary.entity.LiveResult;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class GoToCoursePresenter extends LiveCourseContract.LiveCoursePresenter<LiveCourseContract.LiveCourseView> {

    /**
     * Page size sent with every lesson-list request, from both setLoading and selectTab.
     */
    static final int PAGE_SIZE = 20;
    /**
     * First day of the week strip; it starts as the device's current time and is replaced by the
     * day in the server's timestamp once a schedule response arrives.
     */
    Date selectedDate = new Date();
    /**
     * Stays null until ensureWeekDays builds its seven entries; bindWeekCourses and findWeekDay
     * assume it is already built.
     */
    ArrayList<LiveWeekDayEntity> weekDays;
    /**
     * One day in milliseconds (24 × 60 × 60 × 1000); ensureWeekDays adds whole multiples of it to
     * step from day to day.
     */
    final long dayMillis = 86400000L;

    @Override
    public void initData() {
        mView.showDialogLoading();
        mView.autoRequest();
        loadData();
    }

    @Override
    void loadData() {
        LiveCourseRepository.getInstance().getFilterDict().compose(RxSchedulers.observableIoMain())
                .doOnError(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        mView.showNetError();
                    }
                })
                .subscribe(new BaseObserver<LiveResult<List<LiveICourseFilterDictEntity>>>(this) {

                    @Override
                    public void onData(LiveResult<List<LiveICourseFilterDictEntity>> listLiveResult) {
                        if (listLiveResult.code == LiveResult.SUCCESS) {
                            bindFilters(listLiveResult.data);
                        } else {
                            mView.showNetError();
                        }
                    }

                });
    }

    @Override
    void setLoading(final boolean loading) {
        // Builds or realigns weekDays first, because the request range is taken from its first and
        // seventh entries.
        ensureWeekDays();
        String startDay = DateUtils.formatDate(weekDays.get(0).getDate(), "yyyy-MM-dd");
        String endDay = DateUtils.formatDate(weekDays.get(6).getDate(), "yyyy-MM-dd");
        // zip emits only once both requests have answered, and each is subscribed on the io
        // scheduler so they can run at once; an error in either fails the whole zip and reaches
        // doOnError. The role argument is "2" for the PARENT role and "3" otherwise, and the 0
        // asks for the first page.
        Observable.zip(
                LiveCourseRepository.getInstance()
                        .getLessonList(mView.getState(), mView.getSubject(), mView.getLessonType(), DoubleTeacherInit.getInstance().getLiveConfig() == UserSession.UserRole.PARENT ? "2" : "3", DoubleTeacherInit.getInstance().getUserInfo().id, 0, PAGE_SIZE)
                        .subscribeOn(Schedulers.io())
                , LiveCourseRepository.getInstance().getScheduleListInRange(startDay, endDay).subscribeOn(Schedulers.io())
                , new BiFunction<LiveResult<List<LiveICourseListParentEntity>>, LiveResult<List<LiveICourseDetailChildEntity>>, ResultPair>() {
                    @Override
                    public ResultPair apply(LiveResult<List<LiveICourseListParentEntity>> liveICourseListParentEntityLiveResult, LiveResult<List<LiveICourseDetailChildEntity>> liveICourseDetailChildEntityLiveResult) throws Exception {
                        return new ResultPair(liveICourseListParentEntityLiveResult, liveICourseDetailChildEntityLiveResult);
                    }
                }
        ).compose(RxSchedulers.observableIoMain()).doOnError(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleError((Throwable) o);
            }

            public void handleError(Throwable throwable) throws Exception {
                mView.dissDialogLoading();
                mView.requestComplete();
                mView.showNetError();
            }
        })
                .subscribe(new BaseObserver<ResultPair>(this) {

                    @Override
                    public void onData(ResultPair resultPair) {
                        // A null timestamp, or one naming the same day as selectedDate, skips the
                        // realignment. Otherwise the next setLoading call sees a date mismatch, so
                        // ensureWeekDays rewrites all seven dates, and the second response, now on
                        // the same day, goes on to bind.
                        Date timeSet = DateUtils.parseWithPattern(resultPair.detailResult.timestamp, "yyyy-MM-dd HH:mm:ss");
                        // The server's day differs from the week start: realign the week and reload
                        if (timeSet != null && !isSameDay(timeSet, selectedDate)) {
                            selectedDate = timeSet;
                            setLoading(loading);
                            return;
                        }

                        // The course list and the week schedule are checked apart, so a failed
                        // course list still lets the schedule bind.
                        if (resultPair.courseResult.code == LiveResult.SUCCESS) {
                            bindCourseList(resultPair.courseResult.data, loading);
                        }
                        if (resultPair.detailResult.code == LiveResult.SUCCESS) {
                            bindWeekCourses(resultPair.detailResult.data);
                            mView.dissDialogLoading();
                            mView.requestComplete();
                        } else {
                            mView.showNetError();
                        }
                    }
                });
    }

    @Override
    void selectTab(final int tab) {
        LiveCourseRepository.getInstance()
                .getLessonList(mView.getState(), mView.getSubject(), mView.getLessonType(), DoubleTeacherInit.getInstance().getLiveConfig() == UserSession.UserRole.PARENT ? "2" : "3", DoubleTeacherInit.getInstance().getUserInfo().id, tab, PAGE_SIZE)
                .compose(RxSchedulers.observableIoMain())
                .doOnError(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        mView.dissDialogLoading();
                        mView.requestComplete();
                        mView.showNetError();
                    }
                })
                .subscribe(new BaseObserver<LiveResult<List<LiveICourseListParentEntity>>>(this) {

                    @Override
                    public void onData(LiveResult<List<LiveICourseListParentEntity>> listLiveResult) {
                        if (listLiveResult.code == LiveResult.SUCCESS) {
                            appendCourseList(tab, listLiveResult.data);
                        } else {
                            mView.requestComplete();
                        }
                    }
                });
    }

    /**
     * Runs in two stages. The first call creates seven entries with only the first one checked.
     * Dates are then rewritten only when the first entry's day differs from selectedDate, and
     * isSameDay returns false when a date is null.
     */
    private void ensureWeekDays() {
        if (weekDays == null) {
            weekDays = new ArrayList<LiveWeekDayEntity>();
            for (int i = 0; i < 7; i++) {
                LiveWeekDayEntity dayEntity = new LiveWeekDayEntity();
                if (i == 0) {
                    dayEntity.isCheck = true;
                }
                weekDays.add(dayEntity);
            }
        }
        if (!isSameDay(weekDays.get(0).getDate(), selectedDate)) {
            for (int i = 0; i < 7; i++) {
                // The cast to long keeps the product in long arithmetic; for i = 3 the entry gets
                // selectedDate plus 3 × 86400000 ms, three days later at the same time of day.
                weekDays.get(i).setDate(new Date(selectedDate.getTime() + ((long) i * dayMillis)));
            }
        }
    }

    /**
     * Compares the two dates as yyyy-MM-dd strings, so the time of day is ignored; either argument
     * null gives false.
     */
    boolean isSameDay(Date date1, Date date2) {
        if (date1 != null && date2 != null) {
            String dayPattern = "yyyy-MM-dd";
            String day1 = DateUtils.formatDate(date1, dayPattern);
            String day2 = DateUtils.formatDate(date2, dayPattern);
            if (day1.equals(day2)) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Returns the first checked entry's date. It falls back to today's date when weekDays is null
     * or empty, or when no entry is checked.
     */
    private String getCheckedDate() {
        if (!CollectionUtils.isEmpty(weekDays)) {
            for (LiveWeekDayEntity dayEntity : weekDays) {
                if (dayEntity.isCheck == true) {
                    return DateUtils.formatDate(dayEntity.getDate(), "yyyy-MM-dd");
                }
            }

        }
        return DateUtils.formatDate(new Date(), "yyyy-MM-dd");
    }

    /**
     * Each day's count and list are cleared first, so a reload replaces the previous week's
     * courses rather than adding to them.
     */
    private void bindWeekCourses(List<LiveICourseDetailChildEntity> liveICourseDetails) {
        LiveWeekDayEntity checkedDay = null;
        for (LiveWeekDayEntity dayEntity : weekDays) {
            dayEntity.course_count = 0;
            dayEntity.list.clear();
            if (dayEntity.isCheck) {
                checkedDay = dayEntity;
            }
        }
        if (!CollectionUtils.isEmpty(liveICourseDetails)) {
            for (LiveICourseDetailChildEntity child : liveICourseDetails) {
                // Matches a course to its week day by the day-of-month part of the start date
                LiveWeekDayEntity findDay = findWeekDay(child.scheduleStartTime.substring(child.scheduleStartTime.lastIndexOf("-") + 1));
                if (findDay != null) {
                    findDay.course_count++;
                    findDay.list.add(child);
                }
            }
        }
        // The view gets the whole week first and then only the checked day's course list; if no
        // entry is checked, the second call is skipped.
        mView.bindWeekData(weekDays);
        if (checkedDay != null) {
            mView.bindWeekCourse(checkedDay.list);
        }
    }

    /**
     * A plain string comparison, so the suffix must match getDayOfMonthStr character for
     * character: "07" would not match "7". Returns null when nothing matches.
     */
    private LiveWeekDayEntity findWeekDay(String number) {

        for (LiveWeekDayEntity dayEntity : weekDays) {
            if (dayEntity.getDayOfMonthStr().equals(number)) {
                return dayEntity;
            }
        }
        return null;
    }


    private void bindFilters(List<LiveICourseFilterDictEntity> liveICourseFilters) {
        // A null list returns before the view is called at all.
        if (liveICourseFilters == null) {
            return;
        }
        List<LiveICourseFilterDictEntity> systems = null;
        List<LiveICourseFilterDictEntity> tabs = null;
        List<LiveICourseFilterDictEntity> downs = null;
        // A type missing from the response leaves its list null when it reaches the view. If a
        // type appears twice, the later entry wins.
        for (LiveICourseFilterDictEntity filterEntity : liveICourseFilters) {
            if (filterEntity.type.equals("user_lesson_status")) {
                systems = withAllOption(filterEntity.lessonDictionaryVoList);
            }
            if (filterEntity.type.equals("subject_type")) {
                downs = withAllOption(filterEntity.lessonDictionaryVoList);
            }
            if (filterEntity.type.equals("lesson_select_tab_type")) {
                tabs = withAllOption(filterEntity.lessonDictionaryVoList);
            }
        }
        mView.bindFilterData(systems, tabs, downs);
    }

    /**
     * Modifies the given list in place and returns it, putting a 全部 entry with empty code and
     * remark 0 at index 0. A null argument yields a new list holding only that entry.
     */
    public List<LiveICourseFilterDictEntity> withAllOption(List<LiveICourseFilterDictEntity> liveICourseFilters) {
        if (liveICourseFilters == null) {
            liveICourseFilters = new ArrayList<LiveICourseFilterDictEntity>();
        }
        LiveICourseFilterDictEntity all = new LiveICourseFilterDictEntity();
        all.name = "全部";
        all.code = "";
        all.remark = 0;
        liveICourseFilters.add(0, all);
        return liveICourseFilters;
    }

    /**
     * Same as withAllOption, except that the leading entry is labelled 精选.
     */
    public List<LiveICourseFilterDictEntity> withFeaturedOption(List<LiveICourseFilterDictEntity> liveICourseFilters) {
        if (liveICourseFilters == null) {
            liveICourseFilters = new ArrayList<LiveICourseFilterDictEntity>();
        }
        LiveICourseFilterDictEntity all = new LiveICourseFilterDictEntity();
        all.name = "精选";
        all.code = "";
        all.remark = 0;
        liveICourseFilters.add(0, all);
        return liveICourseFilters;
    }

    /**
     * Flattens the groups into rows: one header row (count 0, group title) followed by one row per
     * lesson (count 1, group title, lesson). Groups with no lessons are skipped, so groups of 2
     * and 0 lessons give three rows.
     */
    List<ObservableBase> bindCourseList(List<LiveICourseListParentEntity> liveICourseLists, boolean animation) {
        List<ObservableBase> list = new ArrayList<ObservableBase>();
        boolean newStatus = false;
        for (LiveICourseListParentEntity courseListEntity : liveICourseLists) {
            if (courseListEntity.userLessonVos != null && courseListEntity.userLessonVos.size() >= 1) {
                ObservableBase base = new ObservableBase();
                base.observableCount.set(0);
                base.observableText.set(courseListEntity.getTitle());
                list.add(base);

                for (LiveICourseListEntity child : courseListEntity.userLessonVos) {
                    ObservableBase childBase = new ObservableBase();
                    childBase.observableCount.set(1);
                    childBase.observableText.set(courseListEntity.getTitle());
                    childBase.observableCourse.set(child);
                    list.add(childBase);

                    // Any lesson with lessonStatus 0 sets the flag. The flag picks which badge
                    // event is posted on the EventBus below, and an event is posted even when the
                    // list is empty.
                    if (childBase.observableCourse.get().lessonStatus == 0) {
                        newStatus = true;
                    }

                }
            }
        }
        EventBus.getDefault().post(newStatus == true ? "SHOW_RED" :"NOT_SHOW_RED");
        mView.setViewModel(list, animation);
        // The empty view is shown after setViewModel has already received the empty list.
        if (list.isEmpty()) {
            mView.showEmptyView();
        }
        return list;
    }

    /**
     * Builds the same lesson rows as bindCourseList, but without header rows, the badge event or
     * the empty view; state is the tab value passed through from selectTab.
     */
    List<ObservableBase> appendCourseList(int state, List<LiveICourseListParentEntity> liveICourseLists) {
        List<ObservableBase> list = new ArrayList<ObservableBase>();
        for (LiveICourseListParentEntity courseListEntity : liveICourseLists) {
            if (courseListEntity.userLessonVos != null && courseListEntity.userLessonVos.size() >= 1) {
                for (LiveICourseListEntity child : courseListEntity.userLessonVos) {
                    ObservableBase childBase = new ObservableBase();
                    childBase.observableCount.set(1);
                    childBase.observableText.set(courseListEntity.getTitle());
                    childBase.observableCourse.set(child);
                    list.add(childBase);
                }
            }
        }
        mView.addViewModel(state, list);
        return list;
    }

    /**
     * Carries both zipped responses into one onData call, so the schedule timestamp and the two
     * result codes can be read together.
     */
    class ResultPair {
        public ResultPair(LiveResult<List<LiveICourseListParentEntity>> liveICourseListParentEntityLiveResult, LiveResult<List<LiveICourseDetailChildEntity>> liveICourseDetailChildEntityLiveResult) {
            courseResult = liveICourseListParentEntityLiveResult;
            detailResult = liveICourseDetailChildEntityLiveResult;
        }

        public LiveResult<List<LiveICourseListParentEntity>> courseResult;
        public LiveResult<List<LiveICourseDetailChildEntity>> detailResult;
    }
}

/*
 * Hosts the course-table screen: a month calendar with a list of the selected day's lessons,
 * driven by CourseTablePresenter. Selecting a day builds zero-padded day bounds and asks the
 * presenter to reload. getCurrentTime derives the month range from the calendar's selected date.
 * Tapping a list item either shows a no-replay dialog or opens playback through the presenter. A
 * "REFRESH_COURSE_LIST" event from the bus reloads everything for the current selection, and the
 * bus registration made during setup is undone in onDestroy.
 */
package com.elrira.yuwen.double_teacher_live.module.coursetable;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.haibin.calendarview.CalendarView;
import com.elrira.library.util.NavigationHelper;
import com.elrira.yuwen.double_teacher_live.R;
import com.elrira.yuwen.double_teacher_live.binding.CourseTableBinding;
import com.elrira.yuwen.double_teacher_live.base.LiveBaseActivity;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveICourseDetailChildEntity;
import com.elrira.yuwen.double_teacher_live.datasource.entity.PlaybackUrlResult;
import com.elrira.yuwen.livelibrary.utils.LiveEventReporter;

import io.rong.eventbus.EventBus;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/live/course_table")
public class LiveCourseTableActivity extends LiveBaseActivity<CourseTableBinding, CourseTablePresenter> implements CalendarView.a_2,
        CalendarView.e,
        CalendarView.g,
        CalendarView.j,
        CourseTableContract.View2 {

    /**
     * Created in initViewsAndEvents; setEmptyView and the click handlers rely on it existing
     * first.
     */
    LiveCourseTableAdapter mAdapter;



    @Override
    protected CourseTablePresenter createPresenter() {
        return new CourseTablePresenter();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.live_activity_course_table;
    }

    @Override
    protected View getLoadingTargetView() {
        // Names the content layout as the target for the base activity's loading view.
        return mViewBinding.contentLayout;
    }

    @Override
    protected void initViewsAndEvents() {
        LiveEventReporter.reportGeneralButtonClick("查看课程表");
        LiveEventReporter.reportLessonTimetableView();
        mViewBinding.titleBar.getTitleTV().setText(R.string.c_live_table_text);
        mViewBinding.titleBar.getTitleTV().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mViewBinding.titleBar.setTitleBgColor(getResources().getColor(R.color.cffffff));
        mViewBinding.titleBar.setTitleTextColor(getResources().getColor(R.color.c000000));
        mViewBinding.titleBar.getLeftImage().setImageResource(R.mipmap.live_icon_back);
        mViewBinding.titleBar.getLeftImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mViewBinding.titleBar.setRightText("今天");
        mViewBinding.titleBar.setRightTextColor(getResources().getColor(R.color.ca2a2a2));
        mViewBinding.titleBar.getRightTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewBinding.calendarView.c();
            }
        });

        mViewBinding.calendarView.setOnYearChangeListener(this);
        mViewBinding.calendarView.setOnCalendarSelectListener(this);
        mViewBinding.calendarView.setOnYearChangeListener(this);
        mViewBinding.calendarView.setOnMonthChangeListener(this);
        mViewBinding.calendarView.setOnCalendarInterceptListener(this);
        mViewBinding.calendarView.p();
        // The header shows the calendar's current year and month until a day selection replaces
        // it.
        mViewBinding.monthText.setText(mViewBinding.calendarView.getCurYear() + "年" + mViewBinding.calendarView.getCurMonth() + "月");
        // Starts with no data and table mode on; rows arrive later through bindListData.
        mAdapter = new LiveCourseTableAdapter(null, true);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                LiveICourseDetailChildEntity childEntity = mAdapter.getData().get(position);
                // For status 3 the adapter's not-replay dialog is shown without any request. Any
                // other status asks the presenter for a playback link.
                if (childEntity.getViewButtonStatus() == 3) {
                    mAdapter.showNotReplayDialog();
                } else {
                    mPresenter.openPlayback(childEntity);
                }
            }
        });
        // Must run after the adapter exists. It binds the adapter to the recycler view and
        // installs the layout shown while the adapter's data is empty.
        setEmptyView();
        mViewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mViewBinding.recyclerView.setAdapter(mAdapter);
        mViewBinding.previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewBinding.calendarView.e();
            }
        });

        mViewBinding.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewBinding.calendarView.d();
            }
        });
        // Pairs with the unregister in onDestroy, so events stop reaching a destroyed screen.
        EventBus.getDefault().register(this);

    }


    @Override
    public void goPlayHistory(LiveICourseDetailChildEntity entity) {
        Bundle bundle = new Bundle();
        // The replay route receives the whole entity as a Serializable under this key.
        bundle.putSerializable("LiveICourseDetailChildEntity", entity);
        NavigationHelper.navigate(mContext, "/live/replay", bundle);
    }

    @Override
    public void goHuantuo(PlaybackUrlResult loginResult) {
        Bundle bundle = new Bundle();
        // Only the playback URL is forwarded to the generic web-view route.
        bundle.putString("url", loginResult.data.playBackUrl);
        NavigationHelper.navigate(mContext, "/base_live/base_web_view", bundle);
    }

    private void setEmptyView () {
        View emptyView = LayoutInflater.from(LiveCourseTableActivity.this).inflate(R.layout.live_layout_table_empty, null);
        mAdapter.bindToRecyclerView(mViewBinding.recyclerView);
        mAdapter.setEmptyView(emptyView);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }


    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {

        mViewBinding.monthText.setText(calendar.getYear() + "年" + calendar.getMonth() + "月");
        // Month and day are zero-padded, so month 3 and day 7 become "03" and "07". start and end
        // are the same day, so the list covers one day while the markers use the month range from
        // getCurrentTime.
        String day = calendar.getDay() < 10 ? ("0" + calendar.getDay()) : (calendar.getDay() + "");
        String monthStart = calendar.getMonth() < 10 ? ("0" + calendar.getMonth()) : (calendar.getMonth() + "");
        String monthEnd = calendar.getMonth() < 10 ? ("0" + calendar.getMonth()) : (calendar.getMonth() + "");
        String start = calendar.getYear() + "-" + monthStart + "-" + day;
        String end = calendar.getYear() + "-" + monthEnd + "-" + day;
        String[] currentTime = getCurrentTime();
        mPresenter.loadCourseData(start, end, currentTime[0], currentTime[1]);

        Log.e("hpt", "data -- >\n start" + start + " | - | " + end + " \nrangTime 0 " + currentTime[0] + "| - |" + currentTime[1]);
    }

    @Override
    public String[] getCurrentTime() {
        // Returns three strings from the selected date: the month's first day, its last day and
        // the selected day, with no zero-padding. For example, month 3 day 7 gives year-3-01,
        // year-3-31 and year-3-7.
        com.haibin.calendarview.Calendar currentCalendar = mViewBinding.calendarView.getSelectedCalendar();
        String startDate, endDate;
        Calendar cal = Calendar.getInstance();
        // Day is set to 1 before the month changes, so a current day such as 31 cannot spill into
        // the next month when the target month is shorter.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        int year = currentCalendar.getYear();
        cal.set(Calendar.YEAR, year);
        String selectedDate = currentCalendar.getYear() + "-" + currentCalendar.getMonth() + "-" + currentCalendar.getDay();
        // The widget's month is 1-based while java.util.Calendar months are 0-based, hence the
        // minus one. getActualMaximum then gives the month's length, e.g. 29 for month 2 of a leap
        // year.
        int month = currentCalendar.getMonth() - 1;
        cal.add(Calendar.MONTH, 0);
        cal.set(Calendar.MONTH, month);
        startDate = currentCalendar.getYear() + "-" + currentCalendar.getMonth() + "-01";
        endDate = currentCalendar.getYear() + "-" + currentCalendar.getMonth() + "-" + cal.getActualMaximum(Calendar.DAY_OF_MONTH);

        Log.e("hpt", currentCalendar.getMonth() + " ##### day " + selectedDate + " -- " + "\n" + startDate + "\n" + endDate);
        return new String[]{startDate, endDate, selectedDate};
    }

    @Override
    public void onYearChange(int year) {

    }

    @Override
    public void onMonthChange(int year, int month) {
    }

    @Override
    public boolean onCalendarIntercept(com.haibin.calendarview.Calendar calendar) {
        return false;
    }

    @Override
    public void onCalendarInterceptClick(com.haibin.calendarview.Calendar calendar, boolean isClick) {

    }

    @Override
    public void bindListData(List<LiveICourseDetailChildEntity> data) {
        // A null list leaves the current rows in place rather than clearing them.
        if (data == null) {
            return;
        }
        mAdapter.setNewData(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void setCalendarData(Map<String, com.haibin.calendarview.Calendar> calendarMap) {
        // Replaces the widget's marked dates with the map built by the presenter.
        mViewBinding.calendarView.setSchemeDate(calendarMap);
    }

    @Override
    public int defaultThemeId() {
        return R.color.c30000000;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        // Any other string posted on the bus is ignored. This one reloads through initData, which
        // reads the current selection again.
        if ("REFRESH_COURSE_LIST".equals(event)) {
            mPresenter.initData();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

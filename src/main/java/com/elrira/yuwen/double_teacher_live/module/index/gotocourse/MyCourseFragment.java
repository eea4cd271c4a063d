/*
 * Shows the user's courses as a pull-to-refresh list. Its header holds a seven-column week strip,
 * a horizontally scrolling strip of one day's course cards, and subject, type and state filter
 * radios, and a floating copy of that filter bar shows once the header's bar scrolls up to the
 * top. The presenter loads pages and calls back setViewModel, addViewModel, bindWeekData,
 * bindWeekCourse, bindFilterData, showNetError and requestComplete. Filter choices are kept as
 * tags on the radio buttons and read back through getSubject, getLessonType and getState. Tapping
 * a day card, by its viewButtonStatus, shows a toast, opens the live room or opens a playback.
 */
package com.elrira.yuwen.double_teacher_live.module.index.gotocourse;

import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import app.teacher.code.base.BaseObserver;
import app.teacher.code.base.BasePresenter;
import app.teacher.code.base.BaseYmlFragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrira.library.base.BaseActivity;
import com.elrira.library.net.RxSchedulers;
import com.elrira.library.netstatus.NetworkUtils;
import com.elrira.library.util.DateUtils;
import com.elrira.library.util.ListUtils;
import com.elrira.library.util.NavigationHelper;
import com.elrira.yuwen.double_teacher_live.R;
import com.elrira.yuwen.double_teacher_live.binding.LiveMyCourseBinding;
import com.elrira.yuwen.double_teacher_live.binding.LiveMyCourseHeaderTableBinding;
import com.elrira.yuwen.double_teacher_live.datasource.api.LiveRoomApi;
import com.elrira.yuwen.double_teacher_live.datasource.course.ObservableBase;
import com.elrira.yuwen.double_teacher_live.datasource.d.ApiConfig;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveICourseDetailChildEntity;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveICourseDetailChildResult;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveICourseListParentEntity;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveWeekDayEntity;
import com.elrira.yuwen.double_teacher_live.datasource.entity.PlaybackUrlResult;
import com.elrira.yuwen.double_teacher_live.init.DoubleTeacherInit;
import com.elrira.yuwen.double_teacher_live.module.index.LiveMyCoursesFragment;
import com.elrira.yuwen.double_teacher_live.module.liveroom.LiveFlowDialog;
import com.elrira.yuwen.double_teacher_live.view.popup.CourseFilterPopup;
import com.elrira.yuwen.livelibrary.common.UserSession;
import com.elrira.yuwen.livelibrary.entity.LiveICourseFilterDictEntity;
import com.elrira.yuwen.livelibrary.entity.LiveTeacherEntity;
import com.elrira.yuwen.livelibrary.utils.LiveEventReporter;
import com.elrira.yuwen.livelibrary.utils.RecyclerScrollHelper;
import com.elrira.yuwen.livelibrary.utils.ThemeAttrs;
import com.elrira.yuwen.livelibrary.view.PtrRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered under this route path so the screen can be created by path through the router.
 */
@Route(path = "/live/fragment_mycourse")
public class MyCourseFragment extends BaseYmlFragment<LiveMyCourseBinding, GoToCoursePresenter> implements LiveCourseContract.LiveCourseView {

    /**
     * Built over the entities field; setViewModel and addViewModel change that list in place and
     * then call notifyDataSetChanged.
     */
    private LiveMyCourseAdapter mAdapter;
    View header;
    /**
     * A blank 2000 px footer that setViewModel adds when the list has one to three rows whose
     * observableCount is 1, and removes otherwise.
     */
    View footer_blank;

    /**
     * The three filter popups are created lazily on the first tap of their radio and are reused
     * after that.
     */
    private CourseFilterPopup classFilter;
    private CourseFilterPopup typeFilter;
    private CourseFilterPopup stateFilter;
    LiveMyCourseHeaderTableBinding headerBinding;
    private ArrayList<ObservableBase> entities = new ArrayList<>();
    private LiveMyCourseWeekHeaderAdapter mWeekAdapter;
    private LiveOneDayCourseAdapter mOneDayCourseAdapter;
    /**
     * Stays null until showNetError inflates the stub for the first time.
     */
    private View netErrorStub;
    private TextView goFind;
    /**
     * The page last loaded. refresh and autoRequestAndScrollTop reset it to 0, loadMore asks for
     * currentPage + 1, and addViewModel stores the page it is given.
     */
    private int currentPage = 0;

    /**
     * Set by bindFilterData and read only when a popup is first built, so a popup that already
     * exists keeps the list it was created with.
     */
    private List<LiveICourseFilterDictEntity> lessonStatus;
    private List<LiveICourseFilterDictEntity> lessonType;
    private List<LiveICourseFilterDictEntity> subjectType;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Scroll offset at which the header's filter bar reaches the top, computed in checkScrollTop;
     * setViewModel scrolls to it and treats it as 0 until checkScrollTop has run.
     */
    int headerTop;

    @Override
    protected GoToCoursePresenter createPresenter() {
        return new GoToCoursePresenter();
    }



    @Override
    protected int getContentViewLayoutID() {
        return R.layout.live_fragment_my_course;
    }

    @Override
    protected View getLoadingTargetView() {
        return mViewBinding.loadingContainer;
    }

    @Override
    protected void initViewsAndEvents() {
        // Inflated with no parent; the adapter adds it as a header view below.
        header = LayoutInflater.from(getActivity()).inflate(R.layout.live_my_course_header_table, null);
        headerBinding = DataBindingUtil.bind(header);
        // Seven columns, one cell per day of the week.
        headerBinding.weekRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 7));
        headerBinding.dayCourseRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mWeekAdapter = new LiveMyCourseWeekHeaderAdapter(getActivity());
        headerBinding.weekRecyclerView.setAdapter(mWeekAdapter);
        mOneDayCourseAdapter = new LiveOneDayCourseAdapter(getActivity());
        headerBinding.dayCourseRecyclerView.setAdapter(mOneDayCourseAdapter);
        // Watches each gesture on the day strip so that a sideways swipe on the cards does not
        // also start a pull-to-refresh of the outer list.
        headerBinding.dayCourseRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            float startX = 0;
            float startY = 0;
            int touchState = 0;

            /**
             * 记录处理逻辑：如果进先进行的是水平拖动，则禁止上下拖动；
             * 如果先进行的是竖直拖动则禁止水平拖动，直到抬起手指恢复为初始状态
             *
             * touchState：0:初始状态、1：水平拖动状态、-1竖直拖动状态
             */
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    // Each new gesture starts in state 0 from its own start point.
                    case MotionEvent.ACTION_DOWN:
                        startX = motionEvent.getX();
                        startY = motionEvent.getY();
                        touchState = 0;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // 如果未处于第一次拦截状态
                        if (touchState == 0) {
                            //如果x位移>y位移,则为水平拖动
                            if (Math.abs(motionEvent.getX() - startX) > Math.abs(motionEvent.getY() - startY)) {
                                // Once a drag is judged horizontal, the pull-to-refresh handler is
                                // removed so the outer list does not refresh while the day cards
                                // scroll sideways. ACTION_UP or ACTION_CANCEL puts the handler back. The direction
                                // is decided once per gesture, on the first move.
                                touchState = 1;
                                mViewBinding.ptrRecyclerView.clearPtrHandler();
                            } else {
                                // 否则都判定为竖直拖动
                                touchState = -1;
                            }

                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        touchState = 0;
                        // Reattaches the same ptrHandler field that was removed when the gesture
                        // was judged horizontal.
                        mViewBinding.ptrRecyclerView.setPtrHandler(ptrHandler);
                        break;
                    default:
                        break;
                }
                // Returning false leaves every event to the RecyclerView's own scrolling; this
                // listener only watches.
                return false;
            }

        });
        footer_blank = new View(getActivity());
        // LayoutParams sizes are in pixels, so the footer is 2000 px tall whatever the screen
        // density.
        FrameLayout.LayoutParams params =  new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,2000);
        footer_blank.setLayoutParams(params);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        mViewBinding.ptrRecyclerView.setLayoutManager(linearLayoutManager);

        mAdapter = new LiveMyCourseAdapter(this, entities);
        // The header is added before the adapter is attached; setHeaderAndEmpty and
        // setHeaderFooterEmpty keep the header and footer on screen when the empty view is shown.
        mAdapter.addHeaderView(header);
        initHeaderView();
        mAdapter.setHeaderAndEmpty(true);
        mAdapter.setHeaderFooterEmpty(true, true);
        mViewBinding.ptrRecyclerView.setAdapter(mAdapter);
        // Binds the adapter to the RecyclerView inside the PtrRecyclerView instead of the wrapper.
        mAdapter.bindToRecyclerView(mViewBinding.ptrRecyclerView.getRecyclerView());
        mViewBinding.ptrRecyclerView.setPtrHandler(ptrHandler);
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        // Tracks the inner RecyclerView's scroll offset, which the float-bar scroll listener,
        // checkScrollTop and setViewModel read.
        recycleViewUtils = new RecyclerScrollHelper()
                .next(mViewBinding.ptrRecyclerView.getRecyclerView());

        // Posted so the floating bar is hidden and the scroll listener added only after the views
        // are attached.
        mViewBinding.ptrRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mViewBinding.floatFilterBar.setVisibility(View.GONE);
                mViewBinding.ptrRecyclerView.getRecyclerView()
                        .addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);
                                // The header bar is GONE only when setEmptyViewWithFilter finds an
                                // empty list with no filter, and then the floating bar stays
                                // hidden too.
                                if (headerBinding.filterBar.getVisibility() == View.GONE){
                                    mViewBinding.floatFilterBar.setVisibility(View.GONE);
                                    return;
                                }
                                // While any popup is open, the floating bar stays visible whatever
                                // the offset, because each popup is anchored to filterAnchor in
                                // the main layout.
                                if ((classFilter != null && classFilter.isShowing()) ||
                                        (typeFilter!=null&&typeFilter.isShowing()) ||
                                        stateFilter!=null&&stateFilter.isShowing()){
                                    mViewBinding.floatFilterBar.setVisibility(View.VISIBLE);
                                    return;
                                }
                                // Example: a header 600 px tall with an 80 px filter bar shows the
                                // floating bar from offset 520 onward and hides it below that.
                                if (recycleViewUtils.getScrollOffset() >=  header.getHeight() - headerBinding.filterBar.getHeight()) {
                                    mViewBinding.floatFilterBar.setVisibility(View.VISIBLE);
                                } else {
                                    mViewBinding.floatFilterBar.setVisibility(View.GONE);
                                }
                            }
                        });
            }
        });
        // Single selection: every day is unchecked, the tapped one is checked, the strip redraws
        // and that day's course list goes to the card strip.
        mWeekAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                for (LiveWeekDayEntity entity : mWeekAdapter.getData()) {
                    entity.isCheck = false;
                }
                mWeekAdapter.getData().get(position).isCheck = true;
                mWeekAdapter.notifyDataSetChanged();
                bindWeekCourse(mWeekAdapter.getData().get(position).list);
            }
        });
        mOneDayCourseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final LiveICourseDetailChildEntity entity = mOneDayCourseAdapter.getData().get(position);
                // Cards with no entity or no status, such as the blank placeholder that
                // bindWeekCourse adds, ignore taps.
                if (entity == null || TextUtils.isEmpty(entity.viewButtonStatus)){
                    return;
                }
                switch (entity.viewButtonStatus) {
                    //1:未开课、2:上课中、3:未回放、4：可回放
                    case "1"://点击==》弹出toast
                        toast("开课前30分钟才可以进入教室哦");
                        break;
                    case "2"://点击==》进入直播页面
                        gotoLiveRoom(entity);
                        break;
                    case "3"://点击==》弹出toast
                        toast("回放生成中，请稍后观看");
                        break;
                    case "4"://点击==》显示回放列表
                        getVideoUrl(entity);
                        break;
                    // Any status other than 1 to 4 is treated as an ended live.
                    default://点击==》弹出toast
                        toast("直播已结束");
                        break;
                }
            }
        });
    }
    /**
     * Returns false when v's global visible rect is at least as wide and as tall as its measured
     * size, and true when v is off screen or clipped. Example: a view measured 100x50 with a
     * visible rect of 100x30 returns true.
     */
    protected boolean isCover(View v) {
        Rect rect = new Rect();
        //getGlobalVisibleRect方法判断view是否显示并将显示范围记录到rect里
        boolean visible = v.getGlobalVisibleRect(rect);
        //当可视范围和实际长宽一致才证明View完全显示了
        if(visible && rect.width() >= v.getMeasuredWidth() && rect.height() >= v.getMeasuredHeight()) {
            //View完全显示
            visible =!true;
        } else {
            visible=true;
            //View被遮盖或是半遮盖了
        }
        return visible;
    }


    /**
     * Created in initViewsAndEvents; it must exist before the scroll listener or checkScrollTop
     * runs.
     */
    RecyclerScrollHelper recycleViewUtils;

    /**
     * Kept as a field so the day-strip touch listener can remove it and put the same instance
     * back.
     */
    PtrRecyclerView.PtrLoadMoreHandler ptrHandler = new PtrRecyclerView.PtrLoadMoreHandler() {
        @Override
        public void refreshBegin(PtrFrameLayout frame) {
            refresh();
        }

        @Override
        public void loadMore() {
            // Asks for the page after the last one loaded; addViewModel then records the page
            // number it returns with.
            mPresenter.selectTab(currentPage + 1);
        }
    };

    /**
     * Requests the playback address for the card's orderId and scheduleId. A reply whose data is
     * null shows the server message; otherwise the click is reported and type "1" opens the web
     * view while type "2" opens the replay page. Any other type does nothing more.
     */
    public void getVideoUrl(final LiveICourseDetailChildEntity entity){
        showDialogLoading();
        ApiConfig.getInstance().createService(LiveRoomApi.class)
                .getPlaybackUrl ( entity.orderId, entity.scheduleId)
                .compose (RxSchedulers.<PlaybackUrlResult>applySchedulers ())
                .subscribe (new BaseObserver<PlaybackUrlResult> ((BasePresenter) mPresenter) {
                    @Override
                    public void onData(PlaybackUrlResult result) {
                        dissDialogLoading();
                        if (result.data==null){
                            toast(result.msg);
                            return;
                        }
                        LiveEventReporter.reportScheduleGeneralClick("查看回放",entity.lessonId,entity.lessonName ,entity.scheduleId,entity.scheduleName,"0",
                                entity.lessonTypeDesc,entity.lessonSubjectDesc,"上课日历主页");
                        if ("1".equals(result.data.type)){//网页回放
                            goHuantuo(result);
                        } else if("2".equals(result.data.type)){//播放历史
                            goPlayHistory(entity);
                        }
                    }
                });
    }

    /**
     * 跳转回放页
     * @param entity
     */
    public void goPlayHistory(LiveICourseDetailChildEntity entity){
        // The whole card entity goes to the replay page as one serialized value under this key.
        Bundle bundle = new Bundle();
        bundle.putSerializable("LiveICourseDetailChildEntity",entity);
        NavigationHelper.navigate(mContext, "/live/replay",bundle);
    }

    /**
     * 用网页打开回放地址
     * @param result
     */
    public void goHuantuo(PlaybackUrlResult result){
        Bundle bundle = new Bundle();
        bundle.putString("url", result.data.playBackUrl);
        NavigationHelper.navigate(mContext, "/base_live/base_web_view", bundle);
    }


    /**
     * 跳转到直播页，携带信息
     * @param entity
     */
    private void gotoLiveRoom(LiveICourseDetailChildEntity entity){
        // Fills the room bundle from the card, then checks the schedule's current status on the
        // server before navigating.
        Bundle bundle = new Bundle();
        bundle.putString("scheduleId",entity.scheduleId);
        bundle.putString("lessonId",entity.lessonId);
        bundle.putString("classId",entity.classId);
        bundle.putString("agoraId",entity.agoraId);
        //没有班群，遍历获得老师、助教信息
        bundle.putString("groupName","");
        bundle.putString("classCourseName",entity.scheduleName);
        bundle.putString("orderId",entity.orderId);
        bundle.putString("needEvaluate",entity.lesson.needEvaluate);
        bundle.putString("needSign",entity.lesson.needSign);
        bundle.putString("enterFrom","上课日历主页");
        bundle.putString("lessonName",entity.lessonName);
        // teacherType 2 fills the assistant keys and teacherType 1 the teacher keys; if several
        // teachers share a type, the last one in the list wins.
        for (LiveTeacherEntity teacher : entity.teacherList) {
            if (teacher.teacherType==2){
                bundle.putString("assistTeacherName",teacher.teacherName);
                bundle.putString("assistTeacherId",teacher.teacherId);
            }else if (teacher.teacherType==1){
                bundle.putString("teacherName",teacher.teacherName);
                bundle.putString("teacherId",teacher.teacherId);
            }
        }

        bundle.putString("scheduleStartTime",entity.scheduleStartTime);
        // The observer is tied to the hosting activity's presenter, so mContext must be a
        // BaseActivity or this cast throws ClassCastException.
        BasePresenter presenter = (BasePresenter) ((BaseActivity) mContext).mPresenter;
        ApiConfig.getInstance().createService(LiveRoomApi.class)
                .getScheduleDetail(entity.orderId,entity.scheduleId,entity.classId).compose(RxSchedulers.<LiveICourseDetailChildResult>applySchedulers())
                .subscribe(new BaseObserver<LiveICourseDetailChildResult>(presenter) {
                    @Override
                    public void onData(LiveICourseDetailChildResult result) {
                        // A reply with null data does nothing. A scheduleStatus above 2 is treated
                        // as ended, and the list is reloaded so the card's state updates.
                        if (result.data != null) {
                            //直播已结束
                            if (result.data.scheduleStatus > 2) {
                                ((BaseActivity) mContext).toast("直播已结束");
                                autoRequest();
                            } else if(NetworkUtils.getNetworkType(mContext) == NetworkUtils.NetworkType.CMNET || NetworkUtils.getNetworkType(mContext) == NetworkUtils.NetworkType.CMWAP){
                                LiveFlowDialog.show(mContext, null, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        bundle.putBoolean("isAllowFlow", true);
                                        NavigationHelper.navigate(mContext, "/live/room", bundle);
                                    }
                                });
                            } else {
                                NavigationHelper.navigate(mContext, "/live/room", bundle);
                            }
                        }
                    }
                });



    }
    //刷新会回到第一页
    public void refresh() {
        // Page counter goes back to 0 and the presenter is called with false; the filter path in
        // autoRequestAndScrollTop passes true.
        currentPage = 0;
        mPresenter.setLoading(false);
    }

    private void initHeaderView() {
        headerBinding.courseTableEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationHelper.navigate(mContext, "/live/course_table", null);
            }
        });

        // Shared by the header radio and its floating copy. It scrolls the header bar to the top,
        // builds the popup on first use, tints the floating radio, and shows the popup in a posted
        // runnable.
        View.OnClickListener subjectListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkScrollTop();
                if (classFilter == null) {
                    classFilter = new CourseFilterPopup(mContext, getString(R.string.subject_text)
                            , subjectType, mViewBinding.filterAnchor);
                    // Both radios are passed so that one selection updates the header and floating
                    // copies alike.
                    classFilter.setListener(new FilterListener(new RadioButton[]{mViewBinding.floatSubjectRadio, headerBinding.subjectRadio},classFilter));
                }

                mViewBinding.floatSubjectRadio.setTextColor(ThemeAttrs.resolveAttrData(mContext, R.attr.liveThemeColor));
                mViewBinding.ptrRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        classFilter.show();
                    }
                });
                // Only the floating radio is left checked, since the floating bar is the copy
                // shown beside the open popup.
                headerBinding.subjectRadio.setChecked(false);
                mViewBinding.floatSubjectRadio.setChecked(true);
            }
        };
        headerBinding.subjectRadio.setOnClickListener(subjectListener);
        mViewBinding.floatSubjectRadio.setOnClickListener(subjectListener);

        View.OnClickListener stateListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkScrollTop();
                if (stateFilter == null) {
                    // Built with the lessonStatus list as it stands on the first tap.
                    stateFilter = new CourseFilterPopup(mContext, getString(R.string.state_text), lessonStatus, mViewBinding.filterAnchor);
                    stateFilter.setListener(new FilterListener(new RadioButton[]{mViewBinding.floatStateRadio, headerBinding.stateRadio},stateFilter));
                }
                mViewBinding.floatStateRadio.setTextColor(ThemeAttrs.resolveAttrData(mContext, R.attr.liveThemeColor));
                mViewBinding.ptrRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("stateFilter","show");
                        stateFilter.show();
                        Log.e("stateFilter","showed");
                        // Unlike the other two listeners, this one also forces the floating bar
                        // visible after showing the popup.
                        mViewBinding.floatFilterBar.setVisibility(View.VISIBLE);
                    }
                });
                headerBinding.stateRadio.setChecked(false);
                mViewBinding.floatStateRadio.setChecked(true);
            }
        };


        headerBinding.stateRadio.setOnClickListener(stateListener);
        mViewBinding.floatStateRadio.setOnClickListener(stateListener);

        View.OnClickListener typeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkScrollTop();
                if (typeFilter == null) {
                    // Built with the lessonType list as it stands on the first tap.
                    typeFilter = new CourseFilterPopup(mContext, getString(R.string.type_text), lessonType, mViewBinding.filterAnchor);
                    typeFilter.setListener(new FilterListener(new RadioButton[]{mViewBinding.floatTypeRadio, headerBinding.typeRadio},typeFilter));
                }
                mViewBinding.floatTypeRadio.setTextColor(ThemeAttrs.resolveAttrData(mContext, R.attr.liveThemeColor));
                mViewBinding.ptrRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        typeFilter.show();
                    }
                });

                headerBinding.typeRadio.setChecked(false);
                mViewBinding.floatTypeRadio.setChecked(true);
            }
        };
        headerBinding.typeRadio.setOnClickListener(typeListener);
        mViewBinding.floatTypeRadio.setOnClickListener(typeListener);
    }


    /**
     * Keeps a pair of radios, floating and header, in step with one popup's choice.
     */
    public class FilterListener implements CourseFilterPopup.FilterListener {

        private RadioButton[] buttons;
        CourseFilterPopup filterPopup;

        public FilterListener(RadioButton[] buttons,CourseFilterPopup filterPopup) {
            this.buttons = buttons;
            this.filterPopup = filterPopup;
        }

        @Override
        public void onSelected(int position, LiveICourseFilterDictEntity entity, String text) {
            // The chosen text and entity go onto both radios; the getters read the codes back from
            // these tags.
            for (RadioButton button : buttons) {
                button.setText(text);
                button.setTag(entity);
            }
            // Names come from the floating radios via getCodeName, which gives its default name
            // for a radio with no tag.
            LiveEventReporter.reportLessonFiltrate(getLessonTypeName(), getSubjectName(), getStateName());
            autoRequestAndScrollTop();
            if (filterPopup!=null){
                    filterPopup.dismiss();
            }
        }

        @Override
        public void onDismissed() {
            for (RadioButton button : buttons) {
                button.setChecked(false);
                    // Resets checked state and colour only; the chosen text and tag stay, so the
                    // filter remains in force.
                    button.setTextColor(getActivity().getResources().getColor(R.color.c666666));
            }
        }
    }
    /**
     * Brings the header's filter bar up to the top of the list before a popup opens. Example:
     * header 600 px, bar 80 px gives headerTop 520; at offset 300 it scrolls by 221 to land at
     * 521, and at offset 521 or more it does not scroll.
     */
    private void checkScrollTop(){
        //当加载为空的时候，点击筛选条件不操作表格
        if (headerBinding.filterBar.getVisibility() == View.GONE){
            // With no filter bar in the header, only the floating bar is hidden and nothing
            // scrolls.
            mViewBinding.floatFilterBar.setVisibility(View.GONE);
            return;
        }
        //如果当前的滑动距离小于最顶的距离----》滑动到顶部
        int scrollY = recycleViewUtils.getScrollOffset();
        headerTop = header.getHeight() - headerBinding.filterBar.getHeight();
        if (scrollY <headerTop+1){
            mViewBinding.floatFilterBar.setVisibility(View.VISIBLE);
            Log.e("smoothScrollBy","checktop:"+(headerTop - scrollY+1));
            Log.e("smoothScrollBy","scrollY===:"+scrollY);
            mViewBinding.ptrRecyclerView.getRecyclerView().smoothScrollBy(0,headerTop - scrollY+1);
        }
    }
    @Override
    public void onClick(View v) {

    }

    @Override
    public void autoRequest() {
        refresh();
        showLoadingDialog();
    }

    //点击筛选项并且确定的时候自动返回到最顶
    public void autoRequestAndScrollTop() {
        // Filter path: the presenter gets true, the loading dialog shows and paging starts over.
        mPresenter.setLoading(true);
        showLoadingDialog();
        currentPage = 0;
    }

    @Override
    public String getSubject() {
        // Each code is read from the floating radio; FilterListener writes the same tag to the
        // header radio, so either copy would give the same value.
        return getCode(mViewBinding.floatSubjectRadio);
    }

    @Override
    public String getLessonType() {
        return getCode(mViewBinding.floatTypeRadio);
    }

    @Override
    public String getState() {
        return getCode(mViewBinding.floatStateRadio);
    }


    public String getSubjectName() {
        return getCodeName(mViewBinding.floatSubjectRadio);
    }

    public String getLessonTypeName() {
        return getCodeName(mViewBinding.floatTypeRadio);
    }

    public String getStateName() {
        return getCodeName(mViewBinding.floatStateRadio);
    }


    /**
     * An empty string means no filter of this kind.
     */
    String getCode(RadioButton button) {
        if (button.getTag() == null || !(button.getTag() instanceof LiveICourseFilterDictEntity)) {
            return "";
        } else {
            return ((LiveICourseFilterDictEntity) button.getTag()).code;
        }
    }

    String getCodeName(RadioButton button) {
        if (button.getTag() == null || !(button.getTag() instanceof LiveICourseFilterDictEntity)) {
            return "全部";
        } else {
            return ((LiveICourseFilterDictEntity) button.getTag()).name;
        }
    }

    /**
     * Returns null when no filter of this kind has been chosen; goFind passes this to the parent
     * fragment.
     */
    LiveICourseFilterDictEntity getCodeEntity (RadioButton button) {
        if (button.getTag() == null || !(button.getTag() instanceof LiveICourseFilterDictEntity)) {
            return null;
        } else {
            return ((LiveICourseFilterDictEntity) button.getTag());
        }
    }




    @Override
    public void requestComplete() {
        // Ends both the refresh and the load-more indicators, whichever one was running.
        mViewBinding.ptrRecyclerView.finishRefresh();
        mViewBinding.ptrRecyclerView.finishLoadMore();
    }

    /**
     * Replaces the whole list with a new first page. A null list is treated as empty, and an empty
     * one shows the empty view; otherwise the header filter bar is made visible.
     */
    @Override
    public void setViewModel(List<ObservableBase> entities,boolean needScrollTop) {
        if (netErrorStub != null && netErrorStub.getVisibility() != View.GONE) {
            netErrorStub.setVisibility(View.GONE);
        }
        if (entities == null) {
            entities = new ArrayList<>();
        }
        if (entities.isEmpty()) {
            setEmptyViewWithFilter();
        } else {
            headerBinding.filterBar.setVisibility(View.VISIBLE);
        }
        this.entities.clear();
        this.entities.addAll(entities);
        for (ObservableBase entity : entities) {
            if (entity.observableCount.get() == 0) {
                // The loop keeps the last match, while indexOf gives the first element equal to
                // it, so equal duplicates resolve to the earlier index.
                mAdapter.typePosition = entities.indexOf(entity);
            }
        }

        int typeCount = 0;
        for (ObservableBase entity : this.entities) {
            if (entity.observableCount.get() == 1) {
                typeCount++;
            }
        }
        // Example: two rows with observableCount 1 add the blank footer once; zero or four or more
        // remove it if present.
        if (typeCount > 0 && typeCount < 4) {//添加footer，空白页
            if (mAdapter.getFooterLayoutCount() == 0){
                mAdapter.addFooterView(footer_blank);
            }
        } else {
            if (mAdapter.getFooterLayoutCount() > 0){
                mAdapter.removeFooterView(footer_blank);
            }
        }

        mAdapter.notifyDataSetChanged();
        // Posted so the offset is read after the new rows are laid out; the list then scrolls by
        // headerTop minus the current offset.
        if (needScrollTop){
            mViewBinding.ptrRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    int scrollY = recycleViewUtils.getScrollOffset();
                    Log.e("course_scroll", "smoothScrollBy ================ " + (headerTop - scrollY));
                    Log.e("smoothScrollBy", "scrollY===:" + scrollY);

                    mViewBinding.ptrRecyclerView.getRecyclerView().smoothScrollBy(0, headerTop - scrollY);
                }
            });
        }
    }

    /**
     * 空View,设置文字提示和跳转
     */
    private void setEmptyViewWithFilter() {
        // A new empty view is inflated on each call and replaces the adapter's previous one.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.live_layout_course_empty, null);
        goFind = (TextView) emptyView.findViewById(R.id.goto_find);
        TextView hint = (TextView) emptyView.findViewById(R.id.hint);
        mAdapter.setEmptyView(emptyView);
        // The discover button is shown only when the live config's role is PARENT.
        goFind.setVisibility(DoubleTeacherInit.getInstance().getLiveConfig() == UserSession.UserRole.PARENT ? View.VISIBLE : View.GONE);

        // With any filter set, the bar stays so the filter can be changed, and a filter hint
        // shows; with none, the bar is hidden along with the floating copy.
        if (!(getSubject().isEmpty() && getLessonType().isEmpty() && getState().isEmpty())) {//筛选项的时候
            headerBinding.filterBar.setVisibility(View.VISIBLE);
            hint.setText(R.string.live_course_empty_with_type_hint);
        } else {
            headerBinding.filterBar.setVisibility(View.GONE);
            hint.setText(R.string.live_course_empty_hint);
        }


        if (!(getSubject().isEmpty())) {
            goFind.setText("去发现好课");
        } else {
            goFind.setText("去发现好课");
        }
        goFind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a LiveMyCoursesFragment parent is switched; the type and subject entities
                // come from the header radios and may be null.
                BaseYmlFragment fragment = (BaseYmlFragment) getParentFragment();
                if (fragment instanceof LiveMyCoursesFragment) {
                    ((LiveMyCoursesFragment) fragment).switchChooseFragment(
                            getCodeEntity(headerBinding.typeRadio), getCodeEntity(headerBinding.subjectRadio)
                    );
                }

                // One report label is used when the list holds no entries at click time and the
                // other when it does.
                String statEvent = "\u65e0\u8bfe\u7a0b\u6570\u636e";
                if (!entities.isEmpty())
                    statEvent = "\u7b5b\u9009\u8bfe\u7a0b\u65e0\u7ed3\u679c";
                LiveEventReporter.reportFindMoreCourse(statEvent);
            }
        });
    }



    @Override
    public void showNetError() {
        // The net error view is inflated only once; later calls show it again. setViewModel
        // hides it when data arrives.
        if (!mViewBinding.netErrorViewStub.isInflated()) {
            netErrorStub = mViewBinding.netErrorViewStub.getViewStub().inflate();
            // Consumes every touch so the list under the error view cannot be scrolled or tapped.
            netErrorStub.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            netErrorStub.findViewById(R.id.reload).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reload shows the loading dialog and restarts from page 0.
                    showLoadingDialog();
                    refresh();
                }
            });
        }
        netErrorStub.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindTaskData(List<LiveICourseListParentEntity> entities) {
    }

    /**
     * Only stores the lists; popups pick them up when they are first created.
     */
    @Override
    public void bindFilterData(List<LiveICourseFilterDictEntity> lessonStatus
            , List<LiveICourseFilterDictEntity> lessonType, List<LiveICourseFilterDictEntity> classes) {
        this.lessonStatus = lessonStatus;
        this.lessonType = lessonType;
        this.subjectType = classes;
    }

    @Override
    public void showEmptyView() {
        setEmptyViewWithFilter();
    }

    @Override
    public void bindWeekData(ArrayList<LiveWeekDayEntity> entities) {
        // Expects at least one day: the month title comes from entities.get(0) in a year-and-month
        // pattern.
        headerBinding.monthText.setText(DateUtils.formatDate(entities.get(0).getDate(), "yyyy年MM月"));
        mWeekAdapter.setNewData(entities);
    }

    /**
     * 有正在直播的滚动到直播的位置
     *
     * @param entities
     */
    @Override
    public void bindWeekCourse(List<LiveICourseDetailChildEntity> entities) {
        int position = 0;
        if (entities.size() == 0) {
            LiveICourseDetailChildEntity addEntity = new LiveICourseDetailChildEntity();
            entities.add(addEntity);
        } else {
            position = getFirstLivingCoursePosition(entities);
        }
        mOneDayCourseAdapter.setNewData(entities);
        final int scrollPosition = position;
        // The strip scrolls to the chosen card after a 200 ms delay rather than at once.
        headerBinding.dayCourseRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                headerBinding.dayCourseRecyclerView.smoothScrollToPosition(scrollPosition);
            }
        }, 200);
    }

    @Override
    public void addViewModel(int currentPage, List<ObservableBase> entities) {
        // The page number is stored even when the page is empty.
        this.currentPage = currentPage;
        if (ListUtils.isEmpty(entities)) {
            // An empty page marks load-more as finished, with no further pages.
            mViewBinding.ptrRecyclerView.finishLoadMoreEnd();
            return;
        }

        this.entities.addAll(entities);
        mAdapter.notifyDataSetChanged();
        mViewBinding.ptrRecyclerView.finishLoadMore();

    }

    /**
     * 获取正在直播位置
     *
     * @param entities
     * @return
     */
    private int getFirstLivingCoursePosition(List<LiveICourseDetailChildEntity> entities) {
        if (ListUtils.isEmpty(entities)) return 0;
        for (int i = 0, size = entities.size(); i < size; i++) {
            LiveICourseDetailChildEntity entity = entities.get(i);
            int status = entity.getViewButtonStatus();
            if (status == 2 || status == 1) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Runs on the main thread; only the exact string REFRESH_COURSE_LIST triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        if ("REFRESH_COURSE_LIST".equals(event)) {
            autoRequest();
        }
    }


    @Override
    public void onDestroy() {
        // Unregisters before the base teardown so no event reaches a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onRefresh() {
        // Starts the list's pull-to-refresh from code.
        mViewBinding.ptrRecyclerView.startRefresh();
    }


}

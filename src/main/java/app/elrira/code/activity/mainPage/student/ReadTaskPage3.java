/*
 * Builds the student homework tab. It reads the current user's class-application status and shows
 * one of two things. For the no-class, pending, refused, removed and incomplete-profile states it
 * shows a round status button. When the user has a class it shows a ViewPager of current reading
 * tasks with a dot indicator. processLogic and each pull-to-refresh start independent asynchronous
 * loads: task state, latest reading-plan id, nian entry and evaluation entry. Each load posts its
 * result back on the UI thread through bolts continuations and toggles visibility of shared views.
 * The fetched task list is numbered per start date, handed to a reused adapter and mirrored into
 * the local TaskInfo store, which the empty-list branch reads back to choose its prompt.
 */
package app.elrira.code.activity.mainPage.student;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.SensorsEventTracker;
import app.elrira.code.activity.base.BaseFragment;
import app.elrira.code.activity.mainPage.MainActivity;
import app.elrira.code.activity.mainPage.start.CompleteUserInfoNewAct;
import app.elrira.code.activity.subPage.discover.WebViewActivity;
import app.elrira.code.activity.subPage.readTask.TaskListActivity;
import app.elrira.code.activity.subPage.readTask.quickmark.QuickMarkActivity;
import app.elrira.code.activity.subPage.readTask.readplan.ReadPlanActivity;
import app.elrira.code.adapter.TaskHomeViewpagerAdapter;
import app.elrira.code.classstate.ClassStateCallback;
import app.elrira.code.dao.ActiveMsgDao;
import app.elrira.code.dao.TaskInfoDao;
import app.elrira.code.entity.ActiveMsgEntity;
import app.elrira.code.entity.ActiveMsgEntityResults;
import app.elrira.code.entity.CongshuAskEntity;
import app.elrira.code.entity.CongshuAskResults;
import app.elrira.code.entity.LastCheckPotResult;
import app.elrira.code.entity.NianEntryResults;
import app.elrira.code.entity.OnlyStateResult;
import app.elrira.code.entity.ResultUtils;
import app.elrira.code.entity.ScanCodeEntity;
import app.elrira.code.entity.ScanCodeResults;
import app.elrira.code.entity.TaskCurrentInfoListData;
import app.elrira.code.entity.TaskCurrentInfoListResult;
import app.elrira.code.entity.TaskInfo;
import app.elrira.code.entity.UserInfoResult;
import app.elrira.code.listener.LOnClickListener;
import app.elrira.code.task.TaskRepository;
import app.elrira.code.utils.ActivityTaskContinuation;
import app.elrira.code.utils.ApplyClassHelper;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.utils.DateGuard;
import app.elrira.code.view.customerView.MyHorizontalScrollView;
import app.elrira.code.view.customerView.RotateTimeWrapper;
import app.elrira.code.view.customerView.UPMarqueeView;
import app.elrira.code.view.dialog.CongShuAaskDialog;
import app.elrira.code.view.dialog.GoThroughNoTimesDialog;
import app.elrira.code.view.dialog.JoinClassDialog;
import app.elrira.code.view.dialog.NormalButtonDialog;
import app.elrira.code.view.dialog.QMResultDialog;

import bolts.Continuation;
import bolts.Task;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.utils.DateUtil;
import com.common.utils.ToastUtils;
import com.event.EventBus;
import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.student.yuwen.yimilan.R;
import com.umeng.analytics.MobclickAgent;
import com.uuzuche.lib_zxing.activity.b;
import com.elrira.framework.utils.DateUtils;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.utils.SpanUtils;
import com.elrira.framework.utils.UserSession;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.ptr.MPtrClassicFrameLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The analytics SDK annotation excludes this fragment from automatic page-view tracking.
 */
@SensorsDataIgnoreTrackAppViewScreen
public class ReadTaskPage3 extends BaseFragment {
    private static final String ALL_DO = "2";
    private static final String NO_ALL_DO = "1";
    private static final String NO_DO = "0";
    public static final String Tag = "ReadTaskPage";
    /**
     * Host activity, cast in processLogic. Nearly every callback below uses it for dialogs,
     * navigation or the tab red point.
     */
    private MainActivity mActivity;
    private RelativeLayout task_home_ll;
    private ImageView viewpager_iamge_left;
    private ImageView viewpager_iamge_right;
    private MyHorizontalScrollView task_indicator;
    private ViewPager viewpage_circle;
    /**
     * Holds one inflated page per task, tagged with the task id. getCurrentTaskList rebuilds it
     * only when the task count or first id changes.
     */
    private List<View> viewList;
    private TaskHomeViewpagerAdapter taskHomeAdapter;
    private View ceping_rl, ceping_weight_view;
    private View read_plan_rl;
    private View new_iv;
    private TextView state_tv2;
    private View marqueeView_rl;
    private View no_task_iv;
    private MPtrClassicFrameLayout ptrRiceFrameLayout;
    private UPMarqueeView upMarquee;
    private TextView state_tv;
    private TextView circle_des_tv;
    private View history_tv;
    private View bottom_ll;
    private ImageView state_iv ;
    private View qm_rl;
    private View circle_rl;
    private View iv_nian;
    private View congshu_rl;
    private ImageView congshu_ask;
    /**
     * Preference key obtained from AppCommonUtils.getAskForTaskKey() in processLogic. The value
     * stored under it is the time of the last request for a task, which getCurrentTaskList
     * compares with today.
     */
    public String Ask_Time = "";
    private QMResultDialog qmResultDialog;
    private CongShuAaskDialog customerDialog;
    public boolean isOnclick = false;
    private NormalButtonDialog normalButtonDialog;
    private GoThroughNoTimesDialog goThroughNoTimesDialog;
    /**
     * Text size passed to SpanUtils.highlightWithSize for the bracketed status suffix in the
     * pending, refused and removed states.
     */
    private int reSizeDp = 12;
    private JoinClassDialog joinClassDialog;
    private boolean REFRESH_USERINFO_ONCE = false;//刷新时是否需要更新一次用户信息
    /**
     * Latest reading-plan id from getLastCheckPotId. It is saved to preferences when the plan
     * entry is clicked, so the next check hides the new badge.
     */
    private String lastCheckpotId;
    /**
     * Page index seen by the last onPageSelected, used to decide which way the dot indicator
     * scrolls.
     */
    private int mLastPositon;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.page_main_one4, container, false);
    }

    @Override
    protected void findViewById(View view) {
        // The pull-to-refresh id comes from com.elrira.video.R, not the app's own R.
        ptrRiceFrameLayout = (MPtrClassicFrameLayout) view.findViewById(com.elrira.video.R.id.ptrRiceFrameLayout);//下拉刷新UI
        history_tv = view.findViewById(R.id.history_tv);//查看历史任务
        circle_des_tv = (TextView) view.findViewById(R.id.circle_des_tv);//圆描述
        state_tv = (TextView) view.findViewById(R.id.state_tv);//状态文本
        state_iv = (ImageView) view.findViewById(R.id.state_iv);
        iv_nian = view.findViewById(R.id.iv_nian);//年活动
        circle_rl = view.findViewById(R.id.circle_rl);
        qm_rl = view.findViewById(R.id.qm_rl);//扫码Iamge
        congshu_rl = view.findViewById(R.id.congshu_rl);
        congshu_ask = (ImageView) view.findViewById(R.id.congshu_ask);//丛书提示
        bottom_ll = view.findViewById(R.id.bottom_ll);
        upMarquee = (UPMarqueeView) view.findViewById(R.id.upMarquee);
        marqueeView_rl = view.findViewById(R.id.marqueeView_rl);
        no_task_iv = view.findViewById(R.id.no_task_iv);//没有任务图片
        state_tv2 = (TextView)view.findViewById(R.id.state_tv2);
        viewpage_circle = (ViewPager) view.findViewById(R.id.viewpage_circle);
        task_home_ll = (RelativeLayout) view.findViewById(R.id.task_home_ll);//任务ViewPager
        viewpager_iamge_left = (ImageView) view.findViewById(R.id.viewpager_iamge_left);
        viewpager_iamge_right = (ImageView) view.findViewById(R.id.viewpager_iamge_right);
        task_indicator = (MyHorizontalScrollView) view.findViewById(R.id.task_indicator);//指示器
        read_plan_rl = view.findViewById(R.id.read_plan_rl);//去阅读计划
        new_iv = view.findViewById(R.id.new_iv);//去阅读计划最新图片提示
        ceping_rl = view.findViewById(R.id.ceping_rl);
        ceping_weight_view = view.findViewById(R.id.ceping_weight_view);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void setListener() {
        //查看历史任务
        history_tv.setOnClickListener(new LOnClickListener() {
            @Override
            protected void onSingleClick(View v) {
                Intent it = new Intent(mActivity, TaskListActivity.class);
                mActivity.startActivity(it);
            }

            // Supplies the event id string that this LOnClickListener subclass reports for the
            // click. onSingleClick holds the actual navigation.
            @Override
            protected String getFirstEventId(View v) {
                return "kSta_R_RT_HistoryTask";
            }
        });

        // Pull-to-refresh reruns the status, reading-plan, nian and evaluation loads but not the
        // marquee. The header is closed by refreshComplete calls inside the initData branches and
        // getCurrentTaskList, not here.
        ptrRiceFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                initData();
                getLastCheckPotId();
                checkNianEntry();
                evaluationGetEntryState();
            }
        });

        qm_rl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                b.a(AppLike.getInstance());
                Intent intent = new Intent(mActivity, QuickMarkActivity.class);
                // Request code 2 is matched in onActivityResult, which hands the scanned text to
                // initCongshu.
                startActivityForResult(intent, 2);
            }
        });


        congshu_ask.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getHelpInfo();
            }
        });

        viewpager_iamge_left.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // ViewPager clamps the index, so pressing left on the first page or right on the
                // last page leaves the page unchanged.
                viewpage_circle.setCurrentItem(viewpage_circle.getCurrentItem() - 1);
            }
        });

        viewpager_iamge_right.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                viewpage_circle.setCurrentItem(viewpage_circle.getCurrentItem() + 1);
            }
        });

        viewpage_circle.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Comparing with the previous index picks the indicator's scroll direction. For
                // example, moving from page 1 to 2 calls scrollRight(2), and going from 2 back to
                // 1 calls scrollLeft(1).
                if (position > mLastPositon) {
                    task_indicator.scrollRight(position);
                } else {
                    task_indicator.scrollLeft(position);
                }
                mLastPositon = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        read_plan_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存checkpotid值
                if(!TextUtils.isEmpty(lastCheckpotId)){
                    // Storing the id here is what later hides new_iv, because getLastCheckPotId
                    // then finds the saved id equal to the latest one.
                    SharedPreferencesUtils.putString(mActivity,"ReadTaskPage3_Readplan_NewId",lastCheckpotId);
                }
                SensorsEventTracker.trackJobListPlanClick();
                Bundle bundle = new Bundle();
                bundle.putString("forwardPath", "作业列表页");
                mActivity.gotoSubActivity(ReadPlanActivity.class, bundle);
            }
        });

        ceping_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the evaluation entry route with from=tasktab. The row is only visible when
                // evaluationGetEntryState reported state 1.
                ARouter.getInstance().build("/eval/entry").withString("from","tasktab").navigation();
            }
        });
    }

    @Override
    protected void processLogic() {
        // mActivity must be set before the loaders below run, since their callbacks use it.
        mActivity = (MainActivity) getActivity();
        Ask_Time = AppCommonUtils.getAskForTaskKey();
        // The isRegistered guard keeps a repeated processLogic call from registering the fragment
        // twice for onEventMainThread.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Stops a horizontal swipe on the task ViewPager from being taken as a pull-down.
        ptrRiceFrameLayout.disableWhenHorizontalMove(true);

        // The marquee is loaded only here and on the MyPage event, not on pull-to-refresh.
        initTimeMarquee();
        initData();
        checkNianEntry();
        evaluationGetEntryState();
        getLastCheckPotId();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Flipping pauses while the tab is hidden and resumes when it is shown. The null check
        // covers calls before findViewById has run.
        if (upMarquee != null) {
            if (hidden) {
                upMarquee.stopFlipping();
            } else {
                upMarquee.startFlipping();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onEvent(AppLike.getInstance(), "Homework_tab_page");
        // Returning to the page restarts the marquee that onStop or onHiddenChanged paused.
        if (upMarquee != null) {
            upMarquee.startFlipping();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (upMarquee != null) {
            upMarquee.stopFlipping();
        }
    }

    private void initTimeMarquee() {
        // When DateGuard reports the cached activity messages as stale, they are fetched from the
        // server. Otherwise the stored ActiveMsgDao rows are shown, with the current time as the
        // reference for their elapsed-time text.
        if (DateGuard.isClassActivityStale()) {
            initMarquee();
        } else {
            marqueeUI(new ActiveMsgDao().queryAll(), DateUtils.currentTimestamp());
        }

    }

    private void initMarquee() {
        TaskRepository.getInstance().getActiveMessage().continueWith(new ResultCallback<ActiveMsgEntityResults, Object>() {
            @Override
            public Object onResult(Task<ActiveMsgEntityResults> task) throws Exception {
                if (task != null && task.getResult() != null) {
                    // Only code 1 counts as success. The list is rendered with the server
                    // timestamp and then replaces the local cache that initTimeMarquee reads. Any
                    // other code only shows the server message.
                    if (task.getResult().code == 1) {
                        List<ActiveMsgEntity> listMsg = task.getResult().getData();
                        marqueeUI(listMsg, task.getResult().timestamp);
                        ActiveMsgDao dao = new ActiveMsgDao();
                        dao.replaceAll(listMsg);
                    } else {
                        showToast(task.getResult().msg);
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);

    }

    //播报条信息
    public void marqueeUI(List<ActiveMsgEntity> listMsg, String timeStampStr) {
        // Each line reads user name, then the time between the reference timestamp and the message
        // creation time, then 前 and the content. An empty list makes the row INVISIBLE, so it
        // keeps its space, and does not call setViews, so earlier marquee views stay.
        List<View> listViews = new ArrayList();
        if (!ListUtils.isEmpty(listMsg)) {
            marqueeView_rl.setVisibility(View.VISIBLE);
            for (int i = 0; i < listMsg.size(); i++) {
                ActiveMsgEntity msg = listMsg.get(i);
                View view = View.inflate(mActivity, R.layout.marquee_view, null);
                TextView marquee_dex_tv = (TextView) view.findViewById(R.id.marquee_dex_tv);
                String nameStr = msg.getUserName();
                marquee_dex_tv.setText(nameStr + DateUtils.formatTimeAgo(DateUtil.parseTime(timeStampStr), DateUtil.parseTime(msg.getCreatedTime())) + "前" + msg.getContent());
                listViews.add(view);
            }
            upMarquee.setViews(listViews);
        } else {
            marqueeView_rl.setVisibility(View.INVISIBLE);
        }
    }


    private void initData(){
        // ApplyClassHelper calls the callback that matches the current user's class-application
        // status. Each branch sets the shared views for that state and closes the pull-to-refresh
        // header, except onHasClass, which leaves that to getCurrentTaskList.
        ApplyClassHelper.dispatchApplyStatus(AppLike.getAppLike().getCurrentUser(), new ClassStateCallback() {
            /**
             * 未加入班级
             */
            @Override
            public void onNoClassId() {
                task_indicator.setVisibility(View.GONE);
                congshu_rl.setVisibility(View.GONE);
                bottom_ll.setVisibility(View.INVISIBLE);
                circle_rl.setVisibility(View.VISIBLE);
                task_home_ll.setVisibility(View.GONE);
                circle_rl.setBackgroundDrawable(getResources().getDrawable(R.drawable.target_big_button_background));
                mActivity.dismissLoadingDialog();
                state_tv.setVisibility(View.VISIBLE);
                ptrRiceFrameLayout.refreshComplete();
                // A click opens the profile-completion page only when isUserInfoComplete is false.
                // Otherwise it only sends its analytics event.
                circle_rl.setOnClickListener(new LOnClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        MobclickAgent.onEvent(AppLike.getInstance(), "Homework_start_btn");
                        initclassState();
                    }

                    @Override
                    protected String getFirstEventId(View v) {
                        return "kSta_R_RT_AddToClassFirstTime";
                    }
                });

            }

            /**
             * 进班申请审核中
             */
            @Override
            public void onStatusOne() {
                circle_des_tv.setVisibility(View.INVISIBLE);
                state_iv.setVisibility(View.GONE);
                state_tv.setText("");
                state_tv2.setTextColor(getResources().getColor(com.elrira.video.R.color.c999999));
                // getShortTeacherName supplies the name placed in the bracketed suffix. The second
                // string passed to highlightWithSize repeats that suffix with its parentheses
                // backslash-escaped, marking the part drawn in red at reSizeDp.
                String time = ApplyClassHelper.getShortTeacherName(AppLike.getAppLike().getCurrentUser());
                state_tv2.setText(SpanUtils.highlightWithSize(getResources().getColor(com.elrira.video.R.color.classstate_red),reSizeDp,AppLike.getAppLike().getCurrentUser().getApplyClassName()+"\n("+time+"老师审核中)","\\(" + time + "老师审核中\\)"));
                // refreshTab sets the flag before a tab refresh. It is cleared before
                // refreshUserInfo so that the initData call in the continuation does not start
                // another user-info refresh. initData then runs again with the reloaded user.
                if (REFRESH_USERINFO_ONCE) {
                    REFRESH_USERINFO_ONCE = false;
                    AppCommonUtils.refreshUserInfo().continueWith(new ActivityTaskContinuation<UserInfoResult, Object>(null) {
                        @Override
                        public Object onTaskResult(Task<UserInfoResult> task) throws Exception {
                            //更新UI
                            initData();
                            return null;
                        }
                    }, Task.UI_THREAD_EXECUTOR);
                }
                ptrRiceFrameLayout.refreshComplete();
            }

            /**
             * 进班申请被拒绝
             */
            @Override
            public void onStatusThree() {
                circle_des_tv.setVisibility(View.INVISIBLE);
                state_iv.setVisibility(View.GONE);
                state_tv.setText("");
                state_tv2.setTextColor(getResources().getColor(com.elrira.video.R.color.c999999));
                String time = ApplyClassHelper.getShortTeacherName(AppLike.getAppLike().getCurrentUser());
                state_tv2.setText(SpanUtils.highlightWithSize(getResources().getColor(com.elrira.video.R.color.classstate_red),reSizeDp,AppLike.getAppLike().getCurrentUser().getApplyClassName()+"\n(进班申请被"+time+"老师拒绝)","\\(" + "进班申请被" + time + "老师拒绝\\)"));
                ptrRiceFrameLayout.refreshComplete();

            }

            /**
             * 被老师移出班级
             */
            @Override
            public void onStatusSeven() {
                circle_des_tv.setVisibility(View.INVISIBLE);
                state_iv.setVisibility(View.GONE);
                state_tv.setText("");
                state_tv2.setTextColor(getResources().getColor(com.elrira.video.R.color.c999999));
                String time = ApplyClassHelper.getShortTeacherName(AppLike.getAppLike().getCurrentUser());
                state_tv2.setText(SpanUtils.highlightWithSize(getResources().getColor(com.elrira.video.R.color.classstate_red),reSizeDp,AppLike.getAppLike().getCurrentUser().getApplyClassName()+"\n(被"+time+"老师移出班级)","\\(" + "被" + time + "老师移出班级\\)"));
                ptrRiceFrameLayout.refreshComplete();
            }

            /**
             * 未完善个人信息
             */
            @Override
            public void onStatusOther() {
                state_tv.setText("完善信息");
                state_tv2.setText("");
                state_iv.setVisibility(View.VISIBLE);
                state_iv.setImageResource(R.drawable.target_big_button_join_class_icon);
                circle_des_tv.setVisibility(View.VISIBLE);
                circle_des_tv.setText("首次使用,请先:");
                ptrRiceFrameLayout.refreshComplete();
            }

            /**
             * 已进班,加载当前任务
             */
            @Override
            public void onHasClass() {
                // The indicator is hidden here and shown again by getCurrentTaskList only when
                // more than one task comes back.
                congshu_rl.setVisibility(View.GONE);
                task_indicator.setVisibility(View.GONE);
                getCurrentTaskList();

            }
        });
    }

    private void getCurrentTaskList() {
        TaskRepository.getInstance().getCurrentTaskList().continueWith(new ResultCallback<TaskCurrentInfoListResult, Object>() {
            @Override
            public Object onResult(Task<TaskCurrentInfoListResult> task) throws Exception {
                // The loading dialog is dismissed whatever the result, and refreshComplete at the
                // end runs for success, error code and null result alike.
                mActivity.dismissLoadingDialog();
                if (task != null && task.getResult() != null) {
                    if (task.getResult().code == 1) {
                        TaskCurrentInfoListData taskCurrentData = task.getResult().getData();
                        // A non-empty list shows the pager. A null data object or an empty list
                        // falls to the prompt branch further down.
                        if (taskCurrentData != null && !ListUtils.isEmpty(taskCurrentData.getList())) {
                            final List<TaskInfo> taskList = taskCurrentData.getList();
                            redPoint(taskCurrentData);
                            no_task_iv.setVisibility(View.GONE);
                            if (ListUtils.isEmpty(taskList)) { return null;}
                            // With one task, the arrows and indicator are hidden. With more, the
                            // indicator gets one dot per task.
                            if (taskList.size() == 1) {
                                viewpager_iamge_left.setVisibility(View.GONE);
                                viewpager_iamge_right.setVisibility(View.GONE);
                                task_indicator.setVisibility(View.GONE);
                            } else {
                                viewpager_iamge_left.setVisibility(View.VISIBLE);
                                viewpager_iamge_right.setVisibility(View.VISIBLE);
                                task_indicator.setVisibility(View.VISIBLE);
                                task_indicator.setDotsCounts(taskList.size());
                            }
                            task_home_ll.setVisibility(View.VISIBLE);
                            circle_rl.setVisibility(View.GONE);
                            bottom_ll.setVisibility(View.VISIBLE);
                            circle_des_tv.setVisibility(View.GONE);
                            // Pages are rebuilt only in three cases: there are none yet, the count
                            // changed, or the first page's tag differs from the first task id.
                            // Otherwise the inflated views are reused and only the data is
                            // replaced. For example, tasks [a,b] followed by [a,b] reuse both
                            // views, while [a,b] followed by [c,b] rebuilds them.
                            if (ListUtils.isEmpty(viewList) || (viewList.size() != taskList.size()) || (!viewList.get(0).getTag().equals(taskList.get(0).getId()))) {
                                if (ListUtils.isEmpty(viewList)) {viewList = new ArrayList<View>();}
                                viewList.clear();
                                for (int i = 0; i < taskList.size(); i++) {
                                    View view = View.inflate(mActivity, R.layout.task_home_viewpager_item, null);
                                    view.setTag(taskList.get(i).getId());
                                    viewList.add(view);
                                }
                            }
                            //序号处理
                            for (int i = 0;i < taskList.size(); i++){
                                // Tasks sharing a start date, compared by the first 10 characters
                                // of getStartTime, get consecutive order numbers starting at 1. A
                                // task whose date matches neither neighbour keeps the order number
                                // it already had. Example: dates D, D, E give 1 and 2 to the first
                                // two and leave the third unchanged. getStartTime must be at least
                                // 10 characters long or substring throws.
                                String firstTime = "" + taskList.get(i).getStartTime().substring(0,10);
                                // A single task is never numbered, because each case compares
                                // against a neighbour.
                                if (taskList.size() > 1) {
                                    if (i == 0) {
                                        String overTime = taskList.get(i+1).getStartTime().substring(0,10);
                                        if (firstTime.equals(overTime)) {
                                            taskList.get(i).setTaskOrderNo(1);
                                        }
                                    } else if (i == taskList.size() - 1) {
                                        TaskInfo model = taskList.get(i-1);
                                        String overTime = taskList.get(i-1).getStartTime().substring(0,10);
                                        if (firstTime.equals(overTime)) {
                                            taskList.get(i).setTaskOrderNo(model.getTaskOrderNo() + 1);
                                        }
                                    } else {
                                        String nextTime = taskList.get(i+1).getStartTime().substring(0,10);
                                        TaskInfo model = taskList.get(i-1);
                                        String overTime = taskList.get(i-1).getStartTime().substring(0,10);
                                        // A middle task first continues its predecessor's run.
                                        // Only if it differs from the predecessor but matches the
                                        // next task does it start a new run at 1.
                                        if (firstTime.equals(overTime)) {
                                            taskList.get(i).setTaskOrderNo(model.getTaskOrderNo() + 1);
                                        } else if (firstTime.equals(nextTime)) {
                                            taskList.get(i).setTaskOrderNo(1);
                                        }
                                    }
                                }
                            }

                            // The adapter is created once, while the ViewPager still has none.
                            // Later loads reuse it and only replace its timestamp, count and data.
                            if (viewpage_circle.getAdapter() == null) {
                                taskHomeAdapter = new TaskHomeViewpagerAdapter(mActivity, viewList, taskList);
                            }
                            taskHomeAdapter.setTimestamp(task.getResult().timestamp);
                            // Counts the tasks whose getType() is 128 and passes that count to the
                            // adapter.
                            int hanjiaCount = 0;
                            for(TaskInfo taskInfo : taskList){
                            	if(taskInfo.getType() == 128){
                                    hanjiaCount +=1;
                                }
                            }
                            taskHomeAdapter.setHanjiaCount(hanjiaCount);
                            taskHomeAdapter.setDataList(taskList);
                            taskHomeAdapter.notifyDataSetChanged();
                            viewpage_circle.setAdapter(taskHomeAdapter);
                            // The offscreen limit equals the task count, so every task page stays
                            // attached instead of being recreated when swiped away.
                            viewpage_circle.setOffscreenPageLimit(taskList.size());
                            // Each successful load returns the pager to the first task, which also
                            // fires onPageSelected when the page changes.
                            viewpage_circle.setCurrentItem(0);
                            // Off the UI thread, the stored task table is wiped and refilled with
                            // this list, each row stamped with the current class id. The
                            // empty-list branch later reads these rows back by class id.
                            Task.callInBackground(new Callable<Object>() {
                                @Override
                                public Object call() throws Exception {
                                    TaskInfoDao taskInfoDao = new TaskInfoDao();
                                    taskInfoDao.deleteAll();
                                    for(TaskInfo model : taskList){
                                        //保存班级Id
                                        model.setClassId(AppLike.getAppLike().getCurrentUser().getClassId());
                                        taskInfoDao = new TaskInfoDao();
                                        taskInfoDao.save(model);
                                    }
                                    return null;
                                }
                            });
                        } else {
                            // With no current task, the round button is shown again and the tab
                            // red point is cleared. The rows saved by the last successful load
                            // decide which prompt appears.
                            circle_rl.setVisibility(View.VISIBLE);
                            task_home_ll.setVisibility(View.GONE);
                            no_task_iv.setVisibility(View.GONE);
                            circle_rl.setBackgroundDrawable(getResources().getDrawable(R.drawable.target_big_button_background));
                            bottom_ll.setVisibility(View.VISIBLE);
                            mActivity.initTaskReadPoint(false);
                            TaskInfoDao taskInfoDao = new TaskInfoDao();
                            List<TaskInfo> taskList = taskInfoDao.queryByClassId(AppLike.getAppLike().getCurrentUser().getClassId());
                            // && binds tighter than ||, so this holds in either of two cases. One
                            // is that a cached first task exists and passes the end-time check:
                            // the isBefore test of now against its end time is false, or it ends
                            // today. The other is that a request time is stored under Ask_Time and
                            // that time is today.
                            if (!ListUtils.isEmpty(taskList) && (!DateUtil.isBefore(DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss"), taskList.get(0).getEndTime())
                                    || DateUtils.isToday(taskList.get(0).getEndTime()))
                                    || !TextUtils.isEmpty(SharedPreferencesUtils.getString(AppLike.getInstance(), Ask_Time))
                                    && DateUtils.isToday(SharedPreferencesUtils.getString(AppLike.getInstance(), Ask_Time))) {
                                // A cached first task ending today shows the no-task picture. Any
                                // other way of reaching this branch shows the already-requested
                                // text.
                                if (!ListUtils.isEmpty(taskList) && DateUtils.isToday(taskList.get(0).getEndTime())) {
                                    state_iv.setImageResource(R.drawable.target_mi_picture);
                                    circle_des_tv.setText("老师尚未布置阅读任务");
                                    circle_des_tv.setVisibility(View.VISIBLE);
                                    circle_rl.setVisibility(View.GONE);
                                    task_home_ll.setVisibility(View.GONE);
                                    no_task_iv.setVisibility(View.VISIBLE);
                                } else {
                                    circle_des_tv.setVisibility(View.INVISIBLE);
                                    state_iv.setVisibility(View.GONE);
                                    task_home_ll.setVisibility(View.GONE);
                                    state_tv2.setTextColor(getResources().getColor(com.elrira.video.R.color.c999999));
                                    state_tv2.setText("已请求老师\n布置任务");
                                    state_tv.setText("");
                                    no_task_iv.setVisibility(View.GONE);
                                }
                            } else {
                                // Otherwise the round button becomes a request-to-teacher action.
                                state_tv.setText("请求老师布置\n任务");
                                state_tv2.setText("");
                                state_iv.setVisibility(View.VISIBLE);
                                state_iv.setImageResource(R.drawable.target_big_button_remind_teacher_icon);
                                circle_des_tv.setVisibility(View.INVISIBLE);
                                //请求任务
                                circle_rl.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        MobclickAgent.onEvent(AppLike.getInstance(), "kSta_R_RT_RequestTeacher_ArrangeTask_Click");
                                        mActivity.showLoadingDialog("");
                                        TaskRepository.getInstance().askForTask().continueWith(new ResultCallback<ResultUtils, Object>() {
                                            @Override
                                            public Object onResult(Task<ResultUtils> task) throws Exception {
                                                mActivity.dismissLoadingDialog();
                                                if (task != null && task.getResult() != null) {
                                                    // Any non-null response, whatever its code, stores
                                                    // the request time under Ask_Time. That stored time
                                                    // sends later loads on the same day to the
                                                    // already-requested branch above.
                                                    SharedPreferencesUtils.putString(AppLike.getInstance(), Ask_Time, DateUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
                                                    circle_des_tv.setVisibility(View.INVISIBLE);
                                                    state_iv.setVisibility(View.GONE);
                                                    state_tv.setText("");
                                                    state_tv2.setTextColor(getResources().getColor(com.elrira.video.R.color.c999999));
                                                    state_tv2.setText("已请求老师\n布置任务");
                                                }
                                                return null;
                                            }
                                        }, Task.UI_THREAD_EXECUTOR);
                                    }
                                });
                            }
                        }
                    } else {
                        showToast(task.getResult().msg);
                    }
                }
                ptrRiceFrameLayout.refreshComplete();
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    private void getHelpInfo() {
        // Each tap fetches the help info again and builds a new dialog, kept in customerDialog so
        // the button listener can dismiss it. A null or empty tip or picture URL becomes an empty
        // string. Codes other than 1 only show the server message.
        TaskRepository.getInstance().getCbookHelpInfo().continueWith(new ResultCallback<CongshuAskResults, Object>() {
            @Override
            public Object onResult(Task<CongshuAskResults> task) throws Exception {
                if (task != null && task.getResult() != null) {
                    if (task.getResult().code == 1) {
                        CongshuAskEntity data = task.getResult().getData();
                        CongShuAaskDialog.Builder builder = new CongShuAaskDialog.Builder(mActivity);
                        builder.setOnebtnName("知道了")
                                .setContent(TextUtils.isEmpty(data.getTipInfo()) ? "" : data.getTipInfo())
                                .setPicUrl(TextUtils.isEmpty(data.getPicUrl()) ? "" : data.getPicUrl())
                                .setOnebtnListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        customerDialog.dismiss();
                                    }
                                });
                        customerDialog = builder.build();
                        customerDialog.show();
                    } else {
                        showToast(task.getResult().msg);
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    public void initclassState() {
        // Only the incomplete-profile case navigates. The bundle opens the completion page on page
        // 0, with school, class/grade and name editable, back allowed and skipping disabled.
        if (!ApplyClassHelper.isUserInfoComplete(mActivity)) {
            Bundle bundle = new Bundle();
            bundle.putString("from", "ReadTaskPage3");
            bundle.putBoolean("canFixSchoolInfo", true);
            bundle.putBoolean("canFixClassAndGradeInfo", true);
            bundle.putBoolean("canFixNameInfo", true);
            bundle.putInt("whichPageToShow", 0);
            bundle.putBoolean("canPressBack", true);
            bundle.putBoolean("canSkip", false);
            mActivity.gotoSubActivity(CompleteUserInfoNewAct.class, bundle);
        }
    }

    @Override
    public void onDestroy() {
        // Stops the marquee before the base class tears the fragment down.
        if (upMarquee != null) {
            upMarquee.stopFlipping();
        }
        super.onDestroy();
    }

    @Override
    public void refreshTab() {
        super.refreshTab();
        // Arms the one-shot user-info refresh for the pending-application branch before starting
        // the refresh, and only when the layout exists and its isRefreshing() check is false.
        if (ptrRiceFrameLayout != null && !ptrRiceFrameLayout.isRefreshing()) {
            REFRESH_USERINFO_ONCE = true;
            ptrRiceFrameLayout.autoRefresh();
        }
    }

    /**
     * When a RotateTimeWrapper given this listener finishes, the tab refreshes through refreshTab.
     */
    RotateTimeWrapper.FinishListener callback = new RotateTimeWrapper.FinishListener() {
        @Override
        public void onFinish() {
            refreshTab();
        }
    };

    private void initCongshu(String callId) {
        // Only a response with code 1 opens the result dialog. Other codes show the server message
        // as a toast.
        TaskRepository.getInstance().scanCodeV2(callId).continueWith(new ResultCallback<ScanCodeResults, Object>() {
            @Override
            public Object onResult(Task<ScanCodeResults> task) throws Exception {
                if (task != null && task.getResult() != null) {
                    if (task.getResult().code == 1) {
                        ScanCodeEntity data = task.getResult().getData();
                        QMResultDialog.Builder builder = new QMResultDialog.Builder(mActivity);
                        // Scan result code 1 saves true under bindBookKey, hides the congshu row
                        // and reloads the task list. Any other code adds the second message and
                        // keyword to the dialog. The result dialog is shown in both cases, kept in
                        // qmResultDialog so its button can dismiss it.
                        if (("1").equals("" + data.getCode())) {
                            congshu_rl.setVisibility(View.GONE);
                            SharedPreferencesUtils.putBoolean(mActivity, app.elrira.code.CacheKeys.bindBookKey(), true);
                            getCurrentTaskList();
                        } else {
                            builder.withContent2("" + data.getMsg2());
                            builder.withKeyword2("" + data.getKeyword2());
                        }
                        builder.withOnebtnName("知道了")
                                .withContent("" + data.getMsg1())
                                .withKeyword1("" + data.getKeyword1())
                                .withType("" + data.getCode())
                                .withOnebtnListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        qmResultDialog.dismiss();
                                    }
                                });
                        qmResultDialog = builder.build();
                        qmResultDialog.show();
                    } else {
                        showToast(task.getResult().msg);
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onEventMainThread(EventMessage eventMessage) {
        super.onEventMainThread(eventMessage);
        // Request code 20002 from ReadTaskPage reruns the status check, and 20003 from MyPage
        // reloads the marquee. 200053 from ReadTogetherPage refetches the current tasks only to
        // update the tab red point, without touching the pager.
        if ("ReadTaskPage".equals(eventMessage.getSendType()) && 20002 == eventMessage.getRequestCode()) {
            initData();
        } else if ("MyPage".equals(eventMessage.getSendType()) && 20003 == eventMessage.getRequestCode()) {
            initMarquee();
        } else if ("ReadTogetherPage".equals(eventMessage.getSendType()) && 200053 == eventMessage.getRequestCode()) {//刷新任务红点
            TaskRepository.getInstance().getCurrentTaskList().continueWith(new ActivityTaskContinuation<TaskCurrentInfoListResult, Object>(mActivity) {
                @Override
                public Object onTaskResult(Task<TaskCurrentInfoListResult> task) throws Exception {
                    TaskCurrentInfoListData taskCurrentData = task.getResult().getData();
                    redPoint(taskCurrentData);
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        }
    }

    private void redPoint(TaskCurrentInfoListData taskCurrentData) {
        // Any task whose state is not 2 turns the tab red point on. A list in which every state is
        // 2 turns it off. A null data object leaves the red point unchanged.
        boolean hasUnfinishedTask = false;
        if (taskCurrentData != null) {
            for (TaskInfo taskInfo : taskCurrentData.getList()) {
                if (!"2".equals(taskInfo.getState())) {
                    hasUnfinishedTask = true;
                    mActivity.initTaskReadPoint(true);
                    break;
                }
            }
            mActivity.initTaskReadPoint(hasUnfinishedTask);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result_type 1 carries the scanned text in result_string, and
        // result_type 2 means recognition failed. Other types are ignored.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // data is read without a null check, so a RESULT_OK reply from the scan page is
            // expected to carry an Intent with extras.
            Bundle bundle = data.getExtras();
            int type = bundle.getInt("result_type");
            if (type == 1) {
                initCongshu(bundle.getString("result_string"));
            } else if (type == 2) {
                ToastUtils.show(mActivity, "二维码识别失败，请重试！");
            }
        }
    }

    //获取最新阅读计划
    private void getLastCheckPotId(){
        // Without a class id, neither the loading dialog nor the request starts.
        String classId = AppLike.getAppLike().getCurrentUser().getClassId();
        if(TextUtils.isEmpty(classId)){ return;}
        showLoadingDialog("");
        TaskRepository.getInstance().getLastCheckPotId(classId).continueWith(new Continuation<LastCheckPotResult, Object>() {
            @Override
            public Object then(Task<LastCheckPotResult> task) throws Exception {
                dismissLoadingDialog();
                if(task != null && task.getResult() != null){
                    LastCheckPotResult.LastCheckPotData data = task.getResult().getData();
                    if(data != null){
                        lastCheckpotId = data.getLastCheckpotId();//最近计划Id
                        // new_iv is shown only when a latest plan id exists and differs from the
                        // id saved by the last click on the plan entry. A null data object leaves
                        // the badge as it was.
                        String saveId = SharedPreferencesUtils.getString(mActivity, "ReadTaskPage3_Readplan_NewId");   //最后保存Id
                        if(TextUtils.isEmpty(lastCheckpotId)){
                            new_iv.setVisibility(View.GONE);
                        }else {
                            //最近计划不为空且最后保存Id已更新则不显示
                            if(saveId.equals("" + lastCheckpotId)){
                                new_iv.setVisibility(View.GONE);
                            }else{
                                new_iv.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                return null;
            }
        },Task.UI_THREAD_EXECUTOR);
    }

    //检查测评入口状态
    private void evaluationGetEntryState(){
        // Unlike getLastCheckPotId, this runs even without a class id. The loading dialog is
        // dismissed at the end for every outcome.
        showLoadingDialog("");
        String studentId = UserSession.loadUserInfo().getId();
        TaskRepository.getInstance().getEvaluationEntryState(studentId).continueWith(new Continuation<OnlyStateResult, Object>() {
            @Override
            public Object then(Task<OnlyStateResult> task) throws Exception {
                if(task != null && task.getResult() != null){
                    if(task.getResult().code == 1){
                         OnlyStateResult.OnlyStateData data = task.getResult().getData();
                         if(data != null){
                             // Any state other than 1, including null, hides both the evaluation
                             // entry and its spacer view.
                             String state = data.getState();
                             if("1".equals(state)){//0：不可用  1：可用
                                 ceping_rl.setVisibility(View.VISIBLE);
                                 ceping_weight_view.setVisibility(View.VISIBLE);
                             }else{
                                 ceping_rl.setVisibility(View.GONE);
                                 ceping_weight_view.setVisibility(View.GONE);
                             }
                         }
                    }else{
                        showToast("" + task.getResult().msg);
                    }
                }
                dismissLoadingDialog();
                return null;
            }
        },Task.UI_THREAD_EXECUTOR);
    }

    //是否展示年活动入口
    private void checkNianEntry(){
        // A true flag shows the nian entry and binds its click to a web page at the returned URL,
        // while false hides it. A missing result or data object leaves the entry as it was,
        // including any earlier click listener.
        TaskRepository.getInstance().getNianEntry().continueWith(new Continuation<NianEntryResults, Object>() {
            @Override
            public Object then(Task<NianEntryResults> task) throws Exception {
                if(task != null  && task.getResult()!=null){
                    NianEntryResults.Stub data = task.getResult().getData();
                    if(data != null){
                        boolean flag = data.isFlag();
                        if(flag){
                            String url = data.getUrl();
                            iv_nian.setVisibility(View.VISIBLE);
                            iv_nian.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mActivity.gotoSubActivity(WebViewActivity.class, WebViewActivity.buildBundle(url, ""));
                                }
                            });
                        }else{
                            iv_nian.setVisibility(View.GONE);
                        }
                    }
                }
                return null;
            }
        },Task.UI_THREAD_EXECUTOR);
    }


    /**
     * The remaining overrides only return fixed page labels and a type value to BaseFragment.
     */
    @Override
    protected String getFloatingPageTitle() {
        return "作业Tab页";
    }

    @Override
    protected int getFloatingType() {
        return 1;
    }

    @Override
    protected String sensorTitleName() {
        return "作业Tab";
    }

	@Override
	protected String uMengPageNameReal() {
		return "HomeWork_Tab";
	}
}

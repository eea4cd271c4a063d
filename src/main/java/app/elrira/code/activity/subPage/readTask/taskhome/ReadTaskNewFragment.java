/*
 * Drives the homework tab shown inside MainActivity: refreshTab fetches the current task "star"
 * list, the class-application status and two menu flags, then builds a rotating carousel of
 * PlanVIew cards in carr_rl. The first card becomes mCurrPlanView, which pulses with mAnimationa
 * and is rewritten once a second by mTimer with a live-lesson start label or a remaining-time
 * countdown. A card click routes by the entity's type string: to a report page when the selected
 * card reads "已结束", otherwise to the practice, reading, live or PK page. The fields isNeedToClass,
 * lastClassType and mCurrPlanView carry state between the network callbacks, the timer and the
 * click handlers. processLogic must run before refreshTab, because every callback relies on
 * mActivity.
 */
package app.elrira.code.activity.subPage.readTask.taskhome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.SensorsEventTracker;
import app.elrira.code.activity.base.BaseFragment;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.mainPage.MainActivity;
import app.elrira.code.activity.mainPage.start.CompleteUserInfoNewAct;
import app.elrira.code.activity.subPage.readSpace.AllActivityPage;
import app.elrira.code.activity.subPage.readTask.ReadAloudNewReportActivity;
import app.elrira.code.activity.subPage.readTask.ScavengingActivity;
import app.elrira.code.activity.subPage.readTask.TaskBookDetailActivity;
import app.elrira.code.activity.subPage.readTask.TaskDetailPage;
import app.elrira.code.activity.subPage.readTask.TestReportQiMoActivity;
import app.elrira.code.activity.subPage.readTask.TestReportTongbuActivity;
import app.elrira.code.activity.subPage.readTask.TestReportYWActivity;
import app.elrira.code.activity.subPage.readTask.endterm.EndTermTaskActivity;
import app.elrira.code.activity.subPage.readTask.read_aloud.kdxf.YmlIseDemo;
import app.elrira.code.activity.subPage.readTask.readplan.ReadPlanActivity;
import app.elrira.code.activity.subPage.readTask.taskhome.uis.CarrouselLayout;
import app.elrira.code.activity.subPage.readTask.taskhome.uis.MeteorView;
import app.elrira.code.activity.subPage.readTask.taskhome.uis.OnItemClickListener;
import app.elrira.code.activity.subPage.readTask.taskhome.uis.OnItemSelectListener;
import app.elrira.code.activity.subPage.readTask.taskhome.uis.PlanVIew;
import app.elrira.code.activity.subPage.readTask.tongbu.StartPracticeActivity;
import app.elrira.code.activity.subPage.readTask.yuwentask.YuwenTaskStartActivity;
import app.elrira.code.classstate.ClassStateCallback;
import app.elrira.code.entity.OnlyStateResult;
import app.elrira.code.entity.StringResult;
import app.elrira.code.entity.TaskLesstionResult;
import app.elrira.code.entity.TaskMuneResult;
import app.elrira.code.entity.TaskStarGetCurrentResult;
import app.elrira.code.entity.UserInfoResult;
import app.elrira.code.listener.LOnClickListener;
import app.elrira.code.task.TaskRepository;
import app.elrira.code.utils.ActivityTaskContinuation;
import app.elrira.code.utils.ApplyClassHelper;
import app.elrira.code.utils.AppCommonUtils;

import bolts.Continuation;
import bolts.Task;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.utils.ToastUtils;
import com.event.EventBus;
import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.umeng.analytics.MobclickAgent;
import com.elrira.framework.common.RouterUtils;
import com.elrira.framework.utils.DateUtils;
import com.elrira.framework.utils.DensityUtils;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.utils.UserSession;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.module_pkgame.PkHomeActivity;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveICourseDetailChildEntity;
import com.elrira.yuwen.livelibrary.entity.LiveTeacherEntity;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 作业页，tab作业
 */

@SensorsDataIgnoreTrackAppViewScreen
public class ReadTaskNewFragment extends BaseFragment {


    /**
     * Compared with the send type of incoming EventMessage objects in onEventMainThread, so other
     * screens address this fragment by sending this exact string.
     */
    public static final String Tag="ReadTaskPage";

    /**
     * Set in processLogic by casting getActivity(), so the host must be a MainActivity. Every
     * navigation, dialog, status-bar and guide call in this class goes through it.
     */
    private MainActivity mActivity;
    private View bottom_ll;
    private View ceping_rl;//测评
    private View shuangshi_rl;//双师
    /**
     * Spacers shown and hidden together with ceping_rl and shuangshi_rl, so the entry row keeps
     * its spacing when an entry is removed.
     */
    private View ceping_weight_view,shuangshi_weight_view;
    /**
     * Made visible at the start of each initData and hidden when the current star state is "3".
     * Its text view below is written both by the class-status callbacks and by the current-star
     * response.
     */
    private View task_state_ll;
    private TextView task_state_tv;
    private View read_plan_rl;
    private View new_iv;
    private View finish_rl;
    private View finish_light_iv;
    /**
     * Cleared at the start of every initData, then given one freshly inflated carousel per
     * successful current-star response, so repeated refreshes do not stack carousels.
     */
    private RelativeLayout carr_rl;
    /**
     * The carousel card treated as selected. It is set to the first card when the carousel is
     * built and replaced in onItemSelect. Only this card is updated by the timer, and the click
     * handler reads its content to decide between report and practice routing.
     */
    private PlanVIew mCurrPlanView;
    /**
     * One-second ticker that exists while the fragment is shown. It is cancelled and nulled when
     * hidden and in onDestroy, and recreated when shown again.
     */
    private Timer mTimer;
    /**
     * Scale animation loaded in initAnim and moved from card to card by the selection listener.
     * The same instance is reused for every selected card.
     */
    private Animation mAnimationa;
    private MeteorView meteorView;
    private View history_tv;
    /**
     * When true, the pending-review branch refreshes user info once and reruns initData. It is
     * cleared before the request starts, so the rerun cannot trigger another refresh.
     */
    private boolean REFRESH_USERINFO_ONCE = false;//仅单次刷新个人信息
    /**
     * Reset to false at the start of each initData and set by the class-status callbacks. The
     * state text click only opens the profile-completion page while it is true.
     */
    private boolean isNeedToClass = false;//是否需要去完善个人信息
    /**
     * Star state from the previous successful response. It starts empty, so the first load never
     * counts as a change from "0".
     */
    private String lastClassType = "";//上一次的班级类型


    /**
     * Inflates with attachToRoot false and returns the root. The container only supplies layout
     * params here.
     */
    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.read_task_home_layout, container, false);
    }

    /**
     * Caches the views that later methods use without null checks. processLogic sizes
     * view_fake_status, so it relies on this lookup having already run.
     */
    @Override
    protected void findViewById(View view) {
        history_tv = view.findViewById(R.id.history_tv);
        bottom_ll = view.findViewById(R.id.bottom_ll);
        shuangshi_rl = view.findViewById(R.id.shuangshi_rl);
        read_plan_rl = view.findViewById(R.id.read_plan_rl);
        new_iv = view.findViewById(R.id.new_iv);
        ceping_rl = view.findViewById(R.id.ceping_rl);
        shuangshi_weight_view = view.findViewById(R.id.shuangshi_weight_view);
        task_state_ll = view.findViewById(R.id.task_state_ll);
        ceping_weight_view = view.findViewById(R.id.ceping_weight_view);
        task_state_tv = (TextView) view.findViewById(R.id.task_state_tv);
        finish_rl = view.findViewById(R.id.finish_rl);
        finish_light_iv = view.findViewById(R.id.finish_light_iv);
        carr_rl = (RelativeLayout) view.findViewById(R.id.carr_rl);
        meteorView = (MeteorView) view.findViewById(R.id.meteorView);
        view_fake_status = view.findViewById(R.id.view_fake_status);
    }

    /**
     * Only reports the click to the analytics helper. The real handlers are attached per view in
     * setListener.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Wires the five tappable areas. The history, plan, live and evaluation entries navigate
     * straight away, while the state text acts only when isNeedToClass was set by the last status
     * dispatch.
     */
    @Override
    protected void setListener() {
        // The history entry opens TaskListPlanActivity after logging a click event. This listener
        // subclass also supplies a fixed event id through getFirstEventId.
        history_tv.setOnClickListener(new LOnClickListener() {
            @Override
            protected void onSingleClick(View v) {
                SensorsEventTracker.trackClickLearnRecord();
                Intent intent=new Intent(mActivity, TaskListPlanActivity.class);
                mActivity.startActivity(intent);
            }

            @Override
            protected String getFirstEventId(View v) {
                return "kSta_R_RT_HistoryTask";
            }
        });

        // When isNeedToClass is false the handler only logs the click. Otherwise it opens
        // CompleteUserInfoNewAct, choosing the page from the stored school id, and does nothing
        // when isApplyClassLimited reports a limit.
        task_state_tv.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if(isNeedToClass){
                    SensorsEventTracker.trackPerfectInformation();
                    String schoolId=  UserSession.loadUserInfo().getSchoolId();
                    // Runs before the school check and before the limit check, so the stored
                    // selection is reset even when no page ends up opening.
                    ApplyClassHelper.clearSelectSchoolInfo(false);//特殊设置选择状态
                    // With no school on record, the form starts at page 0 and school, class/grade
                    // and name are all editable.
                    if(TextUtils.isEmpty(schoolId)){//学校信息不存在
                        if(!ApplyClassHelper.isApplyClassLimited(mActivity)){//可完善
                            Bundle bundle=new Bundle();
                            bundle.putString("from","PersonSpacePageActivity");
                            bundle.putBoolean("canFixSchoolInfo",true);
                            bundle.putBoolean("canFixClassAndGradeInfo",true);
                            bundle.putBoolean("canFixNameInfo",true);
                            bundle.putInt("whichPageToShow",0);//控制显示第几个页面
                            bundle.putBoolean("canPressBack",true);
                            bundle.putBoolean("canSkip",false);
                            mActivity.gotoSubActivity(CompleteUserInfoNewAct.class,bundle);
                        }
                    }else{//学校信息存在
                        if(!ApplyClassHelper.isApplyClassLimited(mActivity)){//可完善
                            Bundle bundle=new Bundle();
                            bundle.putString("from","PersonSpacePageActivity");
                            bundle.putBoolean("canFixSchoolInfo",false);
                            bundle.putBoolean("canFixClassAndGradeInfo",true);
                            bundle.putBoolean("canFixNameInfo",false);
                            bundle.putInt("whichPageToShow",1);//控制显示第几个页面
                            bundle.putBoolean("canPressBack",true);
                            bundle.putBoolean("canSkip",false);
                            mActivity.gotoSubActivity(CompleteUserInfoNewAct.class,bundle);
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Opens the reading-plan list and tags the source as the task list so that page knows
        // where it was entered from.
        read_plan_rl.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                SensorsEventTracker.trackJobListPlanClick();
                Bundle bundle=new Bundle();
                bundle.putString("forwardPath","作业列表页");
                mActivity.gotoSubActivity(ReadPlanActivity.class,bundle);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Navigates by route path with no extras. The live course list gets no context from this
        // tab.
        shuangshi_rl.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                RouterUtils.navigate(getActivity(), "/live/course_list", null);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // The evaluation entry goes through ARouter with a single "from" extra of "tasktab". Its
        // visibility is decided by evaluationGetEntryState.
        ceping_rl.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/eval/entry").withString("from","tasktab").navigation();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    protected void processLogic() {
        // The cast must succeed before anything else here, because the status-bar height, every
        // dialog and every navigation below come from MainActivity.
        mActivity = (MainActivity) getActivity();
        //注册eventBus
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // Gives the placeholder view the exact status bar height so the content starts below the
        // system bar. The params type assumes its parent is a LinearLayout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = mActivity.getStatusHeight();
        view_fake_status.setLayoutParams(params);


        initListener();
    }


    /**
     * Starts and stops the countdown with tab switches, so no ticks run while another tab is in
     * front. isVisable mirrors the result and later gates the star guide.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if(hidden) {
            if(mTimer != null){
                mTimer.cancel();
                mTimer = null;
            }
            isVisable = false;
        }else {
            // Builds a new timer only when none is running, so a repeated show does not schedule a
            // second ticker.
            if(mTimer == null){
                initTimer();
            }
            isVisable = true;
        }

    }

    /**
     * Logs a page event on each resume and restarts the meteor animation. The null check covers a
     * resume before the view has been bound.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onEvent(AppLike.getInstance(), "Homework_tab_page");
        if(meteorView != null){
            meteorView.start();
        }
    }


    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Rebuilds the tab body. It drops the old carousel, returns early if the views are not bound
     * yet, then starts the current-star request and dispatches the class-application status. The
     * star response arrives through the UI executor, so it runs after this method returns and can
     * overwrite the state text and bottom_ll visibility set by the status callbacks.
     */
    private void initData() {
        // Cleared first so a status branch that does not set the flag cannot leave a stale true
        // from an earlier refresh.
        isNeedToClass = false;//刷新列表时候，默认不用去完善信息
        if(carr_rl != null) {
            carr_rl.removeAllViews();
        }
        // task_state_ll is null until findViewById has run. Leaving early here avoids a crash when
        // a refresh or event arrives before the view exists.
        if(task_state_ll == null){
            return;
        }
        task_state_ll.setVisibility(View.VISIBLE);

        taskStarGetCurrent();
        ApplyClassHelper.dispatchApplyStatus(AppLike.getAppLike().getCurrentUser(),
                new ClassStateCallback() {
                    @Override
                    public void onNoClassId() {
                        bottom_ll.setVisibility(View.INVISIBLE);
                        mActivity.dismissLoadingDialog();
                        task_state_tv.setText("点击完善信息 >");
                        isNeedToClass = true;

                    }

                    @Override
                    public void onStatusOne() {
                        bottom_ll.setVisibility(View.INVISIBLE);
                        isNeedToClass = false;
                        String teacherName=ApplyClassHelper.getShortTeacherName(AppLike.getAppLike().getCurrentUser());
                        task_state_tv.setText(AppLike.getAppLike().getCurrentUser().getApplyClassName()+teacherName+"老师审核中");
                        // A user-info refresh followed by initData lets a review that finished
                        // meanwhile show its new status. Clearing the flag first stops the rerun
                        // from repeating the refresh.
                        if(REFRESH_USERINFO_ONCE){
                            REFRESH_USERINFO_ONCE = false;
                            AppCommonUtils.refreshUserInfo().continueWith(new ActivityTaskContinuation<UserInfoResult, Object>(null) {
                                @Override
                                public Object onContinue(Task<UserInfoResult> task) throws Exception {
                                    initData();
                                    return null;
                                }
                            }, Task.UI_THREAD_EXECUTOR);
                        }

                    }

                    @Override
                    public void onStatusThree() {
                        bottom_ll.setVisibility(View.INVISIBLE);
                        isNeedToClass = true;
                        String teacherName=ApplyClassHelper.getShortTeacherName(AppLike.getAppLike().getCurrentUser());
                        task_state_tv.setText(AppLike.getAppLike().getCurrentUser().getApplyClassName()+teacherName+"老师已拒绝进班申请");

                    }

                    @Override
                    public void onStatusSeven() {
                        bottom_ll.setVisibility(View.INVISIBLE);
                        isNeedToClass = true;
                        task_state_tv.setText("点击完善信息 >");

                    }

                    @Override
                    public void onStatusOther() {
                        bottom_ll.setVisibility(View.INVISIBLE);
                        isNeedToClass = true;
                        task_state_tv.setText("点击完善信息 >");
                        bottom_ll.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onHasClass() {
                        isNeedToClass = false;
                    }
                });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mTimer != null){
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * These four hooks hand fixed titles, names and a type code of 1 to the base fragment. Each
     * returns a literal and reads no state.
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

    private void initListener() {

    }

    /**
     * Full refresh entry: rebuilds the body through initData, then sends the two requests that
     * decide whether the evaluation and live-lesson entries appear. Each request shows the loading
     * dialog and dismisses it in its own callback.
     */
    @Override
    public void refreshTab(){

        super.refreshTab();
        initData();
        evaluationGetEntryState();//请求新的接口，判断测评按钮是否需要显示
        getTaskMenu();//请求新的接口，判断双师按钮是否需要显示
    }

    /**
     * Needs mCurrPlanView to be non-null, which holds because it is only called after the build
     * loop assigned the first card. The linear interpolator keeps the scale pulse at an even
     * speed, and clearAnimation drops any earlier animation first.
     */
    private void initAnim() {
        mAnimationa = AnimationUtils.loadAnimation(mActivity, R.anim.scale_up_down);
        mAnimationa.setInterpolator(new LinearInterpolator());
        mCurrPlanView.clearAnimation();
        mCurrPlanView.startAnimation(mAnimationa);
    }

    /**
     * Only a message whose send type equals Tag and whose request code is 20002 triggers a
     * rebuild, and that rebuild reruns initData only, not the two menu requests.
     */
    @Override
    public void onEventMainThread(EventMessage msg) {
        super.onEventMainThread(msg);
        if(Tag.equals(msg.getSendType())){
            int requestCode=msg.getRequestCode();
            if(requestCode==20002){
                initData();
            }
        }
    }

    /**
     *  测评入口状态
     */
    private void evaluationGetEntryState(){
        // The student id comes from the stored session. Code 1 with state "1" shows the evaluation
        // entry and its spacer, and any other state hides both. A null data object leaves
        // visibility unchanged, and a non-1 code toasts the server message.
        showLoadingDialog("");
        String studentId=UserSession.loadUserInfo().getId();
        TaskRepository.getInstance().getEvaluationEntryState(studentId).continueWith(new Continuation<OnlyStateResult, Object>() {
            @Override
            public Object then(Task<OnlyStateResult> task) throws Exception {
                // A faulted or cancelled Bolts task yields a null result, so network failures skip
                // every branch and only dismiss the dialog.
                if(task!=null&&task.getResult()!=null){
                    if(task.getResult().code==1){
                        OnlyStateResult.OnlyStateData data=task.getResult().getData();
                        if(data!=null){
                            if("1".equals(data.getState())){
                                ceping_rl.setVisibility(View.VISIBLE);
                                ceping_weight_view.setVisibility(View.VISIBLE);
                            }else{
                                ceping_rl.setVisibility(View.GONE);
                                ceping_weight_view.setVisibility(View.GONE);
                            }
                        }
                    }else{
                        showToast(""+task.getResult().msg);
                    }
                }
                dismissLoadingDialog();
                return null;
            }
        },Task.UI_THREAD_EXECUTOR);
    }
    /**
     *  双师  是否可以双师
     */
    private void getTaskMenu(){
        showLoadingDialog("");
        // Like evaluationGetEntryState, but keyed on liveLessonStatus "1" for the live-lesson
        // entry. A non-1 code is ignored without a toast.
        TaskRepository.getInstance().getTaskMenu().continueWith(new Continuation<TaskMuneResult, Object>() {
            @Override
            public Object then(Task<TaskMuneResult> task) throws Exception {
                if(task!=null&&task.getResult()!=null){
                    if(task.getResult().code==1){
                        TaskMuneResult.TaskMuneData data=task.getResult().getData();
                        if(data!=null){
                            if("1".equals(data.getLiveLessonStatus())){
                                shuangshi_rl.setVisibility(View.VISIBLE);
                                shuangshi_weight_view.setVisibility(View.VISIBLE);
                            }else{
                                shuangshi_rl.setVisibility(View.GONE);
                                shuangshi_weight_view.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                dismissLoadingDialog();
                return null;
            }
        },Task.UI_THREAD_EXECUTOR);
    }
    /**
     * 双师进入状态
     */
    private void getLessonStatus(String scheduleId, String classId, String orderId){
        // Checks whether a type-10 live lesson can be entered. When viewButtonStatus is 2 it opens
        // the live room with the ids taken from this response, otherwise it toasts that the lesson
        // has not started. A non-1 code toasts the server message.
        showLoadingDialog("");
        TaskRepository.getInstance().getLessonStatus(scheduleId,classId,orderId).continueWith(new Continuation<TaskLesstionResult, Object>() {
            @Override
            public Object then(Task<TaskLesstionResult> task) throws Exception {
                if(task!=null&&task.getResult()!=null){
                    if(task.getResult().code==1){
                        LiveICourseDetailChildEntity data=task.getResult().getData();
                        if(data!=null){
                            if(data.getViewButtonStatus()== 2){
                                String teacherId="";
                                String teacherName="";
                                String assistTeacherId="";
                                String assistTeacherName="";
                                List<LiveTeacherEntity> teacherList=data.teacherList;
                                if(!ListUtils.isEmpty(teacherList)){
                                    // Picks one main teacher (type "1") and one assistant (type
                                    // "2"). Once a role has either an id or a name, later entries
                                    // of that role are skipped. Example: entries {1,id "",name A}
                                    // then {1,id 7,name B} leave teacherName A and teacherId
                                    // empty, because the second entry fails the both-empty check.
                                    for (LiveTeacherEntity entity:teacherList){
                                        if("1".equals(entity.teacherType)){
                                            if(TextUtils.isEmpty(teacherId)&&TextUtils.isEmpty(teacherName)){
                                                if(!TextUtils.isEmpty(entity.teacherId)){
                                                    teacherId=entity.teacherId;
                                                }
                                                if(!TextUtils.isEmpty(entity.teacherName)){
                                                    teacherName=entity.teacherName;
                                                }
                                            }
                                        }else if("2".equals(entity.teacherType)){
                                            if(TextUtils.isEmpty(assistTeacherId)&&TextUtils.isEmpty(assistTeacherName)){
                                                if(!TextUtils.isEmpty(entity.teacherId)){
                                                    assistTeacherId=entity.teacherId;
                                                }
                                                if(!TextUtils.isEmpty(entity.teacherName)){
                                                    assistTeacherName=entity.teacherName;
                                                }
                                            }
                                        }
                                    }
                                }

                                // All ids come from the response data, not from the clicked
                                // carousel entity. groupName is always empty and enterFrom marks
                                // this tab as the origin.
                                Bundle bundle=new Bundle();
                                bundle.putString("scheduleId",data.scheduleId);
                                bundle.putString("lessonId",data.lessonId);
                                bundle.putString("classId",data.classId);
                                bundle.putString("agoraId",data.agoraId);
                                bundle.putString("groupName","");
                                bundle.putString("classCourseName",data.scheduleName);
                                bundle.putString("orderId",data.orderId);
                                bundle.putString("assistTeacherName",assistTeacherName);
                                bundle.putString("assistTeacherId",assistTeacherId);
                                bundle.putString("teacherId",teacherId);
                                bundle.putString("teacherName",teacherName);
                                bundle.putString("scheduleStartTime",data.scheduleStartTime);
                                bundle.putString("enterFrom","作业星球页");
                                RouterUtils.navigate(mActivity, "/live/room", bundle);
                            }else{
                                    showToast("课程还未开始哦～");
                            }
                        }
                    }else{
                        showToast(""+task.getResult().msg);
                    }
                }
                dismissLoadingDialog();
                return null;
            }
        },Task.UI_THREAD_EXECUTOR);
    }
    /**
     * Changed only in onHiddenChanged and starts false. The star guide is offered only while it is
     * true.
     */
    private boolean isVisable = false;
    /**
     * Bound in findViewById and sized to the status bar in processLogic.
     */
    private View view_fake_status;


    /**
     *  当前任务星球
     */
    private void taskStarGetCurrent(){
        // Dismisses the dialog before parsing, so it closes on every outcome, including a null
        // result. Code 1 with data rebuilds the state area and the carousel, and a non-1 code
        // toasts the server message.
        showLoadingDialog("");
        TaskRepository.getInstance().getCurrentTaskStar().continueWith(new Continuation<TaskStarGetCurrentResult, Object>() {
            @Override
            public Object then(Task<TaskStarGetCurrentResult> task) throws Exception {
                dismissLoadingDialog();
                if(task!=null&&task.getResult()!=null){
                    if(task.getResult().code==1){
                        TaskStarGetCurrentResult.TaskStarGetCurrentData data=task.getResult().getData();
                        if(data!=null){
                            String taskTypeClass = data.getState();//0 无班级 1.无任务 2.有任务 3.完成了
                            // Shown for every successful state, including "0", even when a
                            // class-status callback hid it a moment earlier.
                            bottom_ll.setVisibility(View.VISIBLE);

                            //是否完成后提示完善信息成功
                            if ("0".equals(lastClassType) && !"0".equals(taskTypeClass)) {
                                showToast("完善成功");
                                SensorsEventTracker.trackPerfectInformationSuccess();
                            }
                            lastClassType = taskTypeClass;//记住上一次状态

                            // All tasks finished: hides the state row, shows the finish panel with
                            // a steadily rotating light, logs the planet state, and returns before
                            // any carousel is built.
                            if("3".equals(taskTypeClass)){
                                task_state_ll.setVisibility(View.GONE);
                                finish_rl.setVisibility(View.VISIBLE);
                                Animation rotationAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.rotate_anim7s);
                                LinearInterpolator lin = new LinearInterpolator();//设置动画匀速运动

                                rotationAnimation.setInterpolator(lin);
                                finish_light_iv.clearAnimation();
                                finish_light_iv.startAnimation(rotationAnimation);
                                SensorsEventTracker.trackLearnPlanet("无");
                                return null;
                            }
                            // States "1" and "2" set their own hint text. State "0" leaves the
                            // text written by the class-status callbacks, and any unknown state
                            // logs an empty status string.
                            finish_rl.setVisibility(View.GONE);
                            String statusStr = "";
                            if("0".equals(taskTypeClass)){
                                statusStr = "无班级";
                            }else if("1".equals(taskTypeClass)){
                                statusStr = "无";
                                task_state_tv.setText("还没有任务哦～");
                            }else if("2".equals(taskTypeClass)){
                                statusStr = "有";
                                task_state_tv.setText("完成任务，星球消消消～");
                            }
                            SensorsEventTracker.trackLearnPlanet(statusStr);

                            // An empty or null list builds nothing, so mCurrPlanView keeps
                            // whatever it held before.
                            final List<TaskStarGetCurrentResult.TaskStarGetCurrentEntity> entities = data.getList();
                            if(!ListUtils.isEmpty(entities)){
                                    // The star guide is offered only when the tab is visible,
                                    // there are at least two cards to swipe between, and the
                                    // stored flag read with default false is still unset.
                                    if(isVisable && entities.size()>=2 && !SharedPreferencesUtils.getBooleanWithDefault(mActivity, "TaskStarGuideVisiabled", false)){//导航
                                        mActivity.initStarGuide();
                                    }
                                // A new carousel is inflated per response and fills carr_rl. Each
                                // card is a 350dp square, and the cards are added in list order.
                                final View view = View.inflate(mActivity, R.layout.carrousel_layout, null);
                                view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
                                final CarrouselLayout layout = (CarrouselLayout) view.findViewById(R.id.carrousel);
                                carr_rl.addView(view);
                                for (int i=0;i<entities.size();i++){
                                    TaskStarGetCurrentResult.TaskStarGetCurrentEntity entity_= entities.get(i);
                                    PlanVIew mPlanView = new PlanVIew(mActivity);
                                    mPlanView.setmStartTime(entity_.getStartTime());
                                    mPlanView.setmShuangshiContent(entity_.getChapterName());
                                    mPlanView.setmEndTime(entity_.getEndTime());
                                    mPlanView.setTaskName(entity_.getName());
                                    mPlanView.setContentWithKeyword(entity_.getChapterName(), entity_.getHighlightChapterNameText());
                                    mPlanView.setPlanType(entity_.getType());
                                    mPlanView.setLayoutParams(new RelativeLayout.LayoutParams(DensityUtils.dpToPx(mActivity, 350.0F),DensityUtils.dpToPx(mActivity, 350.0F)));
                                    // The first card becomes the selected one. It receives the
                                    // pulse from initAnim and the timer updates.
                                    if(i==0){
                                        mCurrPlanView = mPlanView;
                                    }
                                    layout.addView(mPlanView);
                                }
                                // 轮播半径取屏幕宽度的一半
                                DisplayMetrics dm = new DisplayMetrics();
                                WindowManager wm = (WindowManager)mActivity.getSystemService(Context.WINDOW_SERVICE);
                                wm.getDefaultDisplay().getMetrics(dm);
                                int radius = dm.widthPixels/2;

                                layout.setRadius(radius)
                                        .setAutoScroll(false)
                                        .setItemGap(-24)
                                        .setItemOffset(-16);
                                layout.postInvalidate();
                                // Runs after the loop, so mCurrPlanView already points at the
                                // first card.
                                initAnim();
                                layout.setOnCarrouselItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        // The position is used directly as an index into entities,
                                        // which matches the order the loop added the cards.
                                        TaskStarGetCurrentResult.TaskStarGetCurrentEntity entity = entities.get(position);
                                        String type = entity.getType();
                                        String taskId = entity.getTaskId();
                                        String name = entity.getName();
                                        String chapterName = entity.getChapterName();
                                        SensorsEventTracker .trackEntryPractice(name,taskId,mCurrPlanView .getmContent());
                                        // The ended test reads the selected card's content, which
                                        // the timer sets to "已结束" once the end-time difference
                                        // comes back empty. A type-10 card never has its content
                                        // set by the timer, so it takes the not-ended branch.
                                        if("已结束".equals(mCurrPlanView.getmContent())){
                                            // 已结束的任务进入对应的报告页
                                            switch (type) {
                                                case "1": {
                                                    //语文任务
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("taskId", taskId);
                                                    bundle.putString("taskStarName", name);//星球名字
                                                    bundle.putString("isFromDoHomework", "0");
                                                    bundle.putString("forwardPath", "0");
                                                    mActivity.gotoSubActivity(TestReportYWActivity.class, bundle);
                                                }
                                                break;
                                                case "8": {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("exerciseId", taskId);//给成绩报告使用的exerciseId
                                                    bundle.putString("chapterName", chapterName);//给成绩报告使用的chapterName
                                                    bundle.putString("taskStarName", name);
                                                    bundle.putString("isFromDoHomework","0");
                                                    bundle.putString("forwardPath", "0");
                                                    mActivity.gotoSubActivity(TestReportTongbuActivity.class, bundle);
                                                }
                                                break;
                                                case "2":
                                                case "7":
                                                case "11":// 阅读报告
                                                {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("taskReadId", taskId);
                                                    bundle.putString("isFromDoHomework","0");
                                                    bundle.putString("taskStarName", name);
                                                    bundle.putString("chapterName", chapterName);
                                                    bundle.putString("forwardPath", "0");
                                                    mActivity.gotoSubActivity(ReadAloudNewReportActivity.class, bundle);
                                                }
                                                break;
                                                case "3":
                                                case "12": {

                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("exerciseId", taskId);//给成绩报告使用的exerciseId
                                                    bundle.putString("chapterName", chapterName);//给成绩报告使用的chapterName
                                                    bundle.putString("taskStarName", name);
                                                    bundle.putString("isFromDoHomework","0");
                                                    bundle.putString("forwardPath", "0");
                                                    mActivity.gotoSubActivity(TestReportTongbuActivity.class, bundle);
                                                }
                                                break;
                                                case "9" :{
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("taskReadId", taskId);
                                                    bundle.putString("isFromDoHomework","0");
                                                    bundle.putString("taskStarName", name);
                                                    bundle.putString("chapterName", chapterName);
                                                    bundle.putString("forwardPath", "0");
                                                    mActivity.gotoSubActivity(ReadAloudWordReport.class, bundle);
                                                }
                                                break;
                                                case "6":
                                                {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("exerciseId", taskId);//给成绩报告使用的exerciseId
                                                    bundle.putString("chapterName", chapterName);//给成绩报告使用的chapterName
                                                    bundle.putString("taskStarName", name);
                                                    bundle.putString("isFromDoHomework","0");
                                                    bundle.putString("forwardPath", "0");
                                                    mActivity.gotoSubActivity(TestReportQiMoActivity.class,bundle);
                                                }
                                                break;
                                                // Type 0 opens AllActivityPage hosted in SubActivity
                                                // by class name, with no extras.
                                                case "0":{
                                                    mActivity.gotoSubActivity(SubActivity.class,
                                                            AllActivityPage.class.getName(),null);
                                                }
                                                break;
                                                case "4":
                                                {
                                                    // forwardPath is put twice. Bundle keeps the last
                                                    // value, so the detail page receives "0".
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("taskBaseId", entity.getTaskBaseId());
                                                    bundle.putString("taskName", ""+entity.getName());
                                                    bundle.putString("forwardPath", "作业页");
                                                    bundle.putString("taskStarName", name);
                                                    bundle.putString("forwardPath", "0");
                                                    mActivity.gotoSubActivity(TaskBookDetailActivity.class, bundle);
                                                }
                                                break;
                                                case "5":
                                                {
                                                    // As in type 4, the second putString replaces the
                                                    // first and ReadPlanActivity receives forwardPath
                                                    // "0".
                                                    Bundle bundle =new Bundle();
                                                    bundle.putString("forwardPath","作业列表页");
                                                    bundle.putString("planId",entity.getTaskBaseId());
                                                    bundle.putString("forwardPath", "0");
                                                    mActivity.gotoSubActivity(ReadPlanActivity.class,bundle);
                                                }
                                                break;
                                                default:
                                                    ToastUtils.show(mActivity,"请在设置中更新版本");
                                                    break;
                                            }

                                        }else {
                                            // Routing for tasks still running. Type -1 does
                                            // nothing, 1 and 13 go through initYWData for the
                                            // book-binding check, read-aloud types open
                                            // YmlIseDemo, and unknown types toast an update hint.
                                            switch (type) {

                                                case "-1":
                                                    break;
                                                case "1":
                                                    initYWData("1", entity.getTaskId(),name);
                                                    break;
                                                case "13":
                                                    initYWData("13", entity.getTaskId(),name);
                                                    break;
                                                case "2":
                                                case "7":
                                                case "11": {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("from", "langdu");
                                                    bundle.putString("taskTBookReadId", "" + entity.getTaskId());
                                                    bundle.putString("chapterName", "" + entity.getName());
                                                    bundle.putString("taskStarName", name);
                                                    Intent i = new Intent(mActivity, YmlIseDemo.class);
                                                    i.putExtras(bundle);
                                                    startActivity(i);
                                                }
                                                break;
                                                // Unlike the ended branch, forwardPath is set once
                                                // here, so the detail page receives the task-page
                                                // label.
                                                case "4": {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("taskBaseId", entity.getTaskBaseId());
                                                    bundle.putString("taskName", ""+entity.getName());
                                                    bundle.putString("forwardPath", "作业页");
                                                    bundle.putString("taskStarName", name);
                                                    mActivity.gotoSubActivity(TaskBookDetailActivity.class, bundle);
                                                }
                                                break;
                                                case "5": {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("planId", entity.getTaskBaseId());
                                                    bundle.putString("forwardPath", "作业列表页");
                                                    mActivity.gotoSubActivity(ReadPlanActivity.class, bundle);
                                                }
                                                break;
                                                case "0":{
                                                    mActivity.gotoSubActivity(SubActivity.class,
                                                            AllActivityPage.class.getName(),null);

                                            }
                                            break;
                                                // Synchronous exercise types share one practice
                                                // entry. The taskId is passed as exerciseId, and
                                                // tabOrPush true marks entry from this tab.
                                                case "3":// 同步题
                                                case "8":
                                                case "12":
                                                {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("from", "tongbu");
                                                    bundle.putString("exerciseId", "" + entity.getTaskId());
                                                    bundle.putString("chapterName", "" + entity.getName());
                                                    bundle.putString("taskName", entity.getName());
                                                    bundle.putString("isFromDoHomework","0");
                                                    bundle.putString("taskStarName", name);
                                                    bundle.putBoolean("tabOrPush",true);
                                                    Intent i = new Intent(mActivity, StartPracticeActivity.class);
                                                    i.putExtras(bundle);
                                                    startActivity(i);
                                                }
                                                    break;
                                                // A live lesson first asks the server for its
                                                // status, and getLessonStatus then either opens the
                                                // room or toasts.
                                                case "10": {// 双师直播课
                                                    getLessonStatus(entity.getScheduleId(),
                                                            entity.getClassId(),
                                                            entity.getOrderId());
                                                }
                                                break;

                                                // Type 14 opens the PK home page with no extras.
                                                case "14":
                                                    mActivity.gotoSubActivity(PkHomeActivity.class);
                                                    break;

                                                case "6": {// 期末

                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("from", "qimo");
                                                    bundle.putString("exerciseId", "" + entity.getTaskId());
                                                    bundle.putString("chapterName", "" + entity.getName());
                                                    bundle.putString("taskName", entity.getName());
                                                    bundle.putString("taskStarName", name);
                                                    bundle.putBoolean("tabOrPush",true);
                                                    Intent i = new Intent(mActivity, EndTermTaskActivity.class);
                                                    i.putExtras(bundle);
                                                    startActivity(i);
                                                }
                                                    break;
                                                // Type 9 passes the same extras as the read-aloud
                                                // types but opens ReadAloudNewActivity through
                                                // gotoSubActivity instead of YmlIseDemo.
                                                case "9":{
                                                    Bundle bundle2 = new Bundle();
                                                    bundle2.putString("from", "langdu");
                                                    bundle2.putString("taskTBookReadId", "" + entity.getTaskId());
                                                    bundle2.putString("chapterName", "" + entity.getName());
                                                    bundle2.putString("taskStarName", name);
                                                    mActivity.gotoSubActivity(ReadAloudNewActivity.class, bundle2);
                                                }
                                                break;
                                                default:
                                                    showToast("请在设置中更新版本");
                                                    break;
                                            }
                                        }
                                    }
                                });
                                // Moves the pulse from the old selected card to the new one. The
                                // cast holds because the loop added only PlanVIew children, and
                                // the timer updates the new card from its next tick.
                                layout.setOnCarrouselItemSelectedListener(new OnItemSelectListener() {
                                    @Override
                                    public void onItemSelect(View view, int position) {
                                        mCurrPlanView.clearAnimation();
                                        mCurrPlanView = (PlanVIew) view;
                                        mCurrPlanView.startAnimation(mAnimationa);
                                        SensorsEventTracker .trackPlanetSlip();
                                    }
                                });
                            }
                        }
                    }else{
                        showToast(""+task.getResult().msg);
                    }
                }
                return null;
            }
        },Task.UI_THREAD_EXECUTOR);

    }

    /**
     * Replaces any running timer, then ticks every 1000 ms starting at once. Ticks run on the
     * Timer thread and hand UI work to the main thread through runOnUiThread.
     */
    public void initTimer(){
        if(mTimer != null){
            mTimer.cancel();
            mTimer = null;
        }
        mTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // This null check runs on the timer thread. The runnable reads mCurrPlanView again
                // on the main thread, where the selection listener may have replaced it.
                if(mCurrPlanView != null ){
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // Live lesson: a non-empty difference from now to the start time turns
                            // the button into an enabled "直播中". Otherwise the start clock is shown
                            // disabled, so a start time with clock part 19:30:00 displays as
                            // "19:30开始".
                            if("10".equals(mCurrPlanView.getPlanType())){ //直播课
                                //双师 设置时间
                                String startTime = mCurrPlanView.getmStartTime();
                                String diffTime = DateUtils.timeDiff(DateUtils.now(), startTime);
                                if(!TextUtils.isEmpty(diffTime)){
                                    mCurrPlanView.setStartButton("直播中",true);
                                }else{
                                    mCurrPlanView.setStartButton(DateUtils.reformatDate(startTime,"yyyy-MM-dd HH:mm:ss","HH:mm")+"开始",false);
                                }
                            }else { // 其它
                                // Other types count down to the end time. An empty end time leaves
                                // the card untouched, an empty difference marks it "已结束" and turns
                                // later clicks into report routing, and any other value shows the
                                // remaining time on a second line.
                                String endTime = mCurrPlanView.getmEndTime();
                                if(TextUtils.isEmpty(endTime)){
                                    return;
                                }

                                String countDown = DateUtils.timeDiff(endTime, DateUtils.now());
                                if(TextUtils.isEmpty(countDown)){
                                    mCurrPlanView.setContent("已结束");
                                }else{
                                    mCurrPlanView.setContent("剩余时间"+"\n"+countDown);
                                }
                            }

                        }
                    });
                }
            }
        };
        mTimer.schedule(task,0,1000);
    }



    /**
     * Starts a Chinese-language task through a book-binding check. When isDaysElapsed reports at
     * least one day since the stored date, it asks the server via initCbookGet. Otherwise it uses
     * the cached bind flag: bound opens TaskDetailPage for type "1" and YuwenTaskStartActivity for
     * other types, and unbound opens ScavengingActivity with mtype.
     */
    public void initYWData(final String taskType, String taskId, String taskStarName){
        Bundle bundle=new Bundle();
        bundle.putString("from","congshu");
        bundle.putBoolean("tabOrPush",true);
        bundle.putString("taskId",taskId);
        bundle.putString("taskStarName",taskStarName);
        if(AppCommonUtils.isDaysElapsed(app.elrira.code.CacheKeys.readTaskPage3Key(),1)){
            initCbookGet(taskType, bundle);
        }else{
            if(SharedPreferencesUtils.getBoolean2(mActivity, app.elrira.code.CacheKeys.bindBookKey())){
                if("1".equals(taskType)){
                    mActivity.gotoSubActivity(SubActivity.class, TaskDetailPage.class.getName(), bundle);
                }else{
                    mActivity.gotoSubActivity(YuwenTaskStartActivity.class,bundle);
                }
            }else{
                bundle.putString("mtype",taskType);
                mActivity.gotoSubActivity(ScavengingActivity.class,bundle);
            }
        }
    }

    /**
     * Server check of the book binding. Code 1 records today's date and the bind result and
     * navigates like the cached path. On the unbound path ScavengingActivity receives no mtype
     * extra, and an unbind analytics event is logged.
     */
    private void initCbookGet(final String taskType,final Bundle bundle){
        showLoadingDialog("加载中");
        TaskRepository .getInstance() .getCbookUser().continueWith(new ResultCallback<StringResult, Object>() {
            @Override
            public Object onResult(Task<StringResult> task)throws Exception {
                dismissLoadingDialog();
                if(task!=null&&task.getResult()!=null){
                    if(task.getResult().code == 1){
                        // The date is stored under the same key that isDaysElapsed reads in
                        // initYWData, so further tasks started the same day use the cached flag
                        // without asking the server.
                        String dateStr=DateUtils.currentDate("yyyy-MM-dd");
                        SharedPreferencesUtils.putString(AppLike.getInstance(), app.elrira.code.CacheKeys.readTaskPage3Key(), dateStr);
                        if("1".equals(task.getResult().getData())){
                            SharedPreferencesUtils.putBoolean(mActivity, app.elrira.code.CacheKeys.bindBookKey(), true);
                            if("1".equals(taskType)){
                                mActivity.gotoSubActivity(SubActivity.class, TaskDetailPage.class.getName(), bundle);
                            }else{

                                mActivity.gotoSubActivity(YuwenTaskStartActivity.class,bundle);
                            }
                        }else{
                            SharedPreferencesUtils.putBoolean(mActivity, app.elrira.code.CacheKeys.bindBookKey(), false);
                            mActivity.gotoSubActivity(ScavengingActivity.class,bundle);
                            MobclickAgent.onEvent(AppLike.getInstance(), "Homework_unbind_tip_page");
                        }
                    }else{
                        showToast(task.getResult().msg);
                    }
                }else{
                    if(SharedPreferencesUtils.getBoolean2(mActivity, app.elrira.code.CacheKeys.bindBookKey())){
                        if("1".equals(taskType)){
                            mActivity.gotoSubActivity(SubActivity.class, TaskDetailPage.class.getName(), bundle);
                        }else{

                            mActivity.gotoSubActivity(YuwenTaskStartActivity.class,bundle);
                        }
                    }
                }
                return null;
            }
        },Task.UI_THREAD_EXECUTOR);
    }
}

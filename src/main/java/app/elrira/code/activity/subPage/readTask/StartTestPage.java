/*
 * Shows the start page for a star-only task before a test. It reads task data from the fragment
 * arguments and shows question count, time limit, number of finishers, best score and the time
 * that score took. If no questions for the task are stored locally, it requests them from the
 * server and keeps the start button unclickable until the request succeeds. Tapping start opens
 * TestPage inside SubActivity with the task and name, finishes the host activity, then reports a
 * start-of-test analytics event.
 */
package app.elrira.code.activity.subPage.readTask;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.SensorsEventTracker;
import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.dao.TopicinformationDao;
import app.elrira.code.entity.TaskDetailEntity;
import app.elrira.code.entity.TaskInfo;
import app.elrira.code.entity.TopicinformationResult;
import app.elrira.code.entity.UserInfo;
import app.elrira.code.task.TaskRepository;

import bolts.Task;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.YMLToolbar;

/**
 * 仅星星任务开始测试页
 */

public class StartTestPage extends BaseSubFragment{

    /**
     * Filled from taskInfo in initPage; they keep their layout text when arguments or taskInfo are
     * missing.
     */
    private TextView subject_num_tv,subject_time,aleady_complete_sum,max_score_tv,max_score_time_tv;
    private View accept_challenge_tv;
    private String taskStarName;//仅星星任务名字

    private TaskInfo taskInfo;
    private TaskDetailEntity entity;

    /**
     * Both come from the arguments and are used only in the analytics call when the test starts.
     */
    private boolean tabOrPush;
    private String startTime;
    @Override
    protected int getFloatingType() {
        return 3;
    }
    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // Inflating with a null parent means the root's XML layout parameters are not applied.
        return inflater.inflate(R.layout.page_start_test, null);
    }

    private YMLToolbar title_bar;

    @Override
    protected void findViewById(View contentView) {
        // This id comes from the com.elrira.video R class, not the app's own R.
        title_bar=contentView.findViewById(com.elrira.video.R.id.title_bar);
        accept_challenge_tv = contentView.findViewById(R.id.accept_challenge_tv);
        subject_num_tv = contentView.findViewById(R.id.subject_num_tv);
        subject_time = contentView.findViewById(R.id.subject_time);
        aleady_complete_sum = contentView.findViewById(R.id.aleady_complete_sum);
        max_score_tv = contentView.findViewById(R.id.max_score_tv);
        max_score_time_tv = contentView.findViewById(R.id.max_score_time_tv);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId()==R.id.iv_title_bar_left){
                popBackStack();
        }
        else if(v.getId()==R.id.accept_challenge_tv){
            UserInfo userInfo=  AppLike.getAppLike().getCurrentUser();
            Bundle bundle = new Bundle();
            bundle.putSerializable("taskInfo",taskInfo);
            bundle.putString("taskStarName", taskStarName);
            // Navigation does not check taskInfo, so a missing task still opens TestPage with a
            // null "taskInfo" entry.
            mActivity.gotoSubActivity(SubActivity.class, TestPage.class.getName(),bundle);
            // The host closes right after TestPage is launched; the tracking below still runs
            // afterwards.
            mActivity.finish();
            //上报答题事件
            if (taskInfo != null) {
                // parseInt throws on a null or non-numeric question count, and userInfo may be
                // null; any such exception is caught and ignored, so the click still completes and
                // is tracked.
                try {
                    SensorsEventTracker.trackStartTopicHomework(taskInfo.getId(), tabOrPush
                            , "", taskInfo.getBookName(), "", "", ""
                            , "", "", 0, Integer.parseInt(taskInfo.getQuestionCount()), ""
                            , 0, "", userInfo.getApplyClassTeacherName(),
                            TextUtils.isEmpty(startTime) ? "1970-01-01 00:00:00" : startTime,
                            taskInfo.getEndTime(),
                            null
                    );
                }
                catch (Exception e){

                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    @Override
    protected void setListener() {
        title_bar.getLeftImage().setOnClickListener(this);
        accept_challenge_tv.setOnClickListener(this);
    }
    @Override
    protected void processLogic() {
        initPage();
    }
    private void initPage() {
        Bundle arguments = getArguments();
        if(arguments == null) {
            return;
        }
        taskInfo = (TaskInfo)arguments.getSerializable("taskInfo");
        entity = (TaskDetailEntity)arguments.getSerializable("entity");
        tabOrPush = arguments.getBoolean("tabOrPush", false);
        startTime = arguments.getString("startTime");
        taskStarName=arguments.getString("taskStarName");
        // The arguments are stored before this check, so a missing task leaves tabOrPush,
        // startTime and taskStarName set but shows nothing.
        if(taskInfo == null) {
            return;
        }
        title_bar.setTitleText(taskInfo.getName()+"测验");
        subject_num_tv.setText("题目数量   "+taskInfo.getQuestionCount()+"道");
        subject_time.setText("答题限时   "+time(taskInfo.getTestLimitTime()));
        // An empty finisher count is shown as 0.
        aleady_complete_sum.setText("已答人数   "+(TextUtils.isEmpty(taskInfo.getFinishCount())?"0":taskInfo.getFinishCount())+"人");

        // With no best-score time, that label is hidden instead of left blank.
        if (!TextUtils.isEmpty(taskInfo.getMaxScoreTime())){
            max_score_time_tv.setText("("+"用时"+time(taskInfo.getMaxScoreTime())+")");
        }
        else{
            max_score_time_tv.setVisibility(View.GONE);
        }
        // The best score is parsed as a float and truncated, so "87.5" shows as 87; an empty value
        // shows 0.
        max_score_tv.setText("当前最高   " +(TextUtils.isEmpty(taskInfo.getMaxScore())?"0":(int)Float.valueOf(taskInfo.getMaxScore()).floatValue())+"分");
        //请求服务器 以缓存题目
        if(ListUtils.isEmpty(new TopicinformationDao().queryByTaskId(taskInfo.getId()))) {
            mActivity.showLoadingDialog("");
            accept_challenge_tv.setClickable(false);
            TaskRepository.getInstance().getTopicInformation(taskInfo.getId()).continueWith(new ResultCallback<TopicinformationResult, Object>() {
                @Override
                public Object onResult(Task<TopicinformationResult> task) throws Exception {
                    mActivity.dismissLoadingDialog();
                    if(task != null && task.getResult() != null) {
                        // Only a result code of 1 makes the button clickable again; a failing code
                        // shows the message, and a null task or result leaves it unclickable as
                        // well.
                        if(task.getResult().code == 1) {
                            accept_challenge_tv.setClickable(true);
                        } else {
                            showToast(task.getResult().msg + "获取试题失败,请重新进入界面");
                            return null;
                        }
                    }
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        }
    }

    /**
     * Turns a count of seconds into text: "90" gives 1 and 30, so "1分30秒"; "120" gives "2分钟"; "45"
     * gives "45秒". "0" matches neither early return and gives "0分0秒". Integer.valueOf throws on
     * null or non-integer text.
     */
    public String time(String time) {

        int minutes = Integer.valueOf(time) / 60;//这样运算直接取整了
        int seconds = Integer.valueOf(time) % 60;

        if (seconds == 0 && minutes != 0){
            return String.valueOf(minutes) + "分钟";
        }
        if (minutes == 0 && seconds != 0){
            return String.valueOf(seconds) + "秒";
        }
        return String.valueOf(minutes) + "分" + String.valueOf(seconds) + "秒";

    }
}

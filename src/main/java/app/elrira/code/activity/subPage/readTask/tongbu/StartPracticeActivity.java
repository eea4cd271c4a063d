/*
 * Intro screen shown before a practice task. It reads the intent extras, requests the exercise
 * info for exerciseId and fills in the chapter, question count, finish count and best score on the
 * UI thread. The accept button passes the same extras on, to EndTermTaskActivity when "from" is
 * "qimo" and to LianxiTaskActivity otherwise, and then finishes this screen. Only the second route
 * also reports a start event to the analytics tracker. The annotated view fields are filled by
 * StartPracticeActivity_ViewBinding.
 */
package app.elrira.code.activity.subPage.readTask.tongbu;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.activity.subPage.readTask.endterm.EndTermTaskActivity;
import app.elrira.code.entity.TaskDetailEntity;
import app.elrira.code.entity.TaskLianxiBeforeResult;
import app.elrira.code.entity.UserInfo;
import app.elrira.code.SensorsEventTracker;
import app.elrira.code.task.TaskRepository;

import bolts.Continuation;
import bolts.Task;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.view.customview.YMLToolbar;

/**
 * 教材练习
 */

public class StartPracticeActivity extends BaseYMActivity {

    @BindView(com.elrira.video.R.id.title_bar)
    YMLToolbar toolbar;
    @BindView(com.elrira.video.R.id.tv_1)
    TextView mTvOne;
    @BindView(R.id.tv_2)
    TextView mTvTwo;
    @BindView(R.id.accept_challenge_tv)
    TextView mAcceptTxt;
    @BindView(R.id.subject_num_tv)
    TextView mBookFrom;
    @BindView(R.id.subject_time)
    TextView mQuestionCount;
    @BindView(R.id.aleady_complete_sum)
    TextView aleady_complete_sum;
    @BindView(R.id.max_score_tv)
    TextView max_score_tv;

    /**
     * Kept whole so the accept button can pass every extra on unchanged to the next activity.
     */
    private Bundle mBundle;
    private String exerciseId;
    private String mTaskName;
    private String from;
    private String startTime;
    private TaskDetailEntity entity;
    private boolean tabOrPush;

    @Override
    protected void processLogic() {
        mBundle = getIntent().getExtras();
        // Defaults to false when the extra is absent; it is used only as a tracking field.
        tabOrPush = mBundle.getBoolean("tabOrPush", false);
        exerciseId = mBundle.getString("exerciseId");
        startTime = mBundle.getString("startTime");
        from = mBundle.getString("from");
        entity = (TaskDetailEntity) mBundle.getSerializable("entity");
        mTaskName = mBundle.getString("taskName");
        toolbar.setTitleText(mTaskName);
        mTvOne.setText("任务");
        mTvTwo.setText("任务");
        requestData();
    }

    private void requestData() {
        // The continuation runs on Task.UI_THREAD_EXECUTOR, so it can write to the text views
        // directly.
        TaskRepository.getInstance().getExerciseInfo(exerciseId).continueWith(new Continuation<TaskLianxiBeforeResult, Object>() {
            @Override
            public Object then(Task<TaskLianxiBeforeResult> task) throws Exception {
                // A missing task or result leaves the labels as they are and shows no message.
                if (task == null || task.getResult() == null) {
                    return null;
                }
                // Success means code 1 with data; any other code shows the server's msg, and a
                // null msg appears as "null" because of the string concatenation.
                if (task.getResult().code == 1 && task.getResult().getData() != null) {
                    TaskLianxiBeforeResult.TaskLianxiBeforeData data = task.getResult().getData();
                    if (data != null) {
                        String chapterName = data.getChapterName();
                        String questionCount = data.getQuestionCount();
                        String finishCount = data.getFinishCount();
                        String maxScore = data.getMaxScore();
                        mBookFrom.setText("《" + chapterName + "》");
                        mQuestionCount.setText(questionCount + "道");
                        // Empty counts fall back to zero; for example, finishCount "12" shows
                        // "12人", and an empty value shows "0人".
                        aleady_complete_sum.setText(TextUtils.isEmpty(finishCount) ? "0人" : finishCount + "人");
                        max_score_tv.setText(TextUtils.isEmpty(maxScore) ? "0分" : maxScore + "分");
                    }
                } else {
                    showToast("" + task.getResult().msg);

                }
                return null;
            }

        },Task.UI_THREAD_EXECUTOR);
    }

    @Override
    protected int getFloatingType() {
        return 3;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_start_practice;
    }

    @Override
    protected void setListener() {
        toolbar.getLeftImage().setOnClickListener(this);
        mAcceptTxt.setOnClickListener(this);
    }

    @Override
    public boolean isSystemBar() {
        return false;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_bar_left:
                finish();
                break;
            case R.id.accept_challenge_tv:
                // "qimo" leads to the end-term task screen; every other value, null included,
                // leads to the practice task screen.
                if ("qimo".equals(from)) {
                    Intent intent = new Intent(StartPracticeActivity.this, EndTermTaskActivity.class);
                    intent.putExtras(mBundle);
                    startActivity(intent);
                    StartPracticeActivity.this.finish();
                } else {
                    // The user is read only for the tracking call below.
                    UserInfo currentUser = AppLike.getAppLike().getCurrentUser();
                    Intent intent = new Intent(StartPracticeActivity.this, LianxiTaskActivity.class);
                    intent.putExtras(mBundle);
                    startActivity(intent);
                    StartPracticeActivity.this.finish();
                    // Tracking runs only when both the entity and the user exist, and only after
                    // the next activity has been started. Any exception is swallowed, including a
                    // NumberFormatException from a non-numeric question count, so navigation is
                    // not affected. An empty startTime is replaced by a fixed placeholder string.
                    if (entity != null&&currentUser!=null) {
                        try{
                            SensorsEventTracker.trackStartAccordanceHomework(entity.getId(), tabOrPush, "", "", entity.getChapterName(), "", ""
                                    , Integer.parseInt(entity.getQuestionCount()), "", currentUser.getApplyClassTeacherName(),
                                    TextUtils.isEmpty(startTime)?"1970-01-01 00:00:00":startTime
                                    , entity.getEndTime(), "");
                        }catch (Exception e){

                        }
                    }
                }
                break;
        }
        // Runs after the switch, so every click is reported, including the back button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


}

/*
 * Shows the start page of a themed reading task: it reads taskId and taskStarName from the launch
 * extras, asks TaskRepository for the task info, and fills a question-count label and a list of
 * books and chapters. processLogic binds the views, wires the clicks and installs the adapter, and
 * only then calls initPage, because the request's callback writes into both the label and the
 * adapter. The callback runs on Task.UI_THREAD_EXECUTOR, so it can update views directly. Tapping
 * start forwards the two extras unchanged to YuwenTaskActivity and closes this page.
 */
package app.elrira.code.activity.subPage.readTask.yuwentask;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.entity.YuwenGetTaskInfoResult;

import bolts.Continuation;
import bolts.Task;

import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.elrira.framework.view.customview.YMLToolbar;
import com.elrira.video.R;

import java.util.List;

public class YuwenTaskStartActivity extends BaseYMActivity{
    private YMLToolbar title_bar;
    private RecyclerView recyclerview;
    private YuwenTaskStartAdapter yuwenTaskStartAdapter;
    private TextView question_count_tv;
    private TextView start_tv;
    /**
     * Filled from the launch extras in initPage and forwarded as-is when start is tapped; both
     * stay null if the activity was launched without extras.
     */
    private String taskId;
    private String taskStarName;

    @Override
    protected int getContentViewLayoutID() {
        return com.student.yuwen.yimilan.R.layout.yuwen_task_start_layout;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic() {
        title_bar = (YMLToolbar) findViewById(R.id.title_bar);
        recyclerview = (RecyclerView) findViewById(com.student.yuwen.yimilan.R.id.recyclerview);
        question_count_tv = (TextView) findViewById(com.student.yuwen.yimilan.R.id.question_count_tv);
        start_tv = (TextView) findViewById(com.student.yuwen.yimilan.R.id.start_tv);
        title_bar.getLeftImage().setOnClickListener(this);
        start_tv.setOnClickListener(this);
        title_bar.setTitleText("语文主题学习");
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        yuwenTaskStartAdapter = new YuwenTaskStartAdapter(com.student.yuwen.yimilan.R.layout.yuwen_start_item);
        recyclerview.setAdapter(yuwenTaskStartAdapter);
        // Must stay last: the request it starts ends in a callback that uses yuwenTaskStartAdapter
        // and question_count_tv, which are assigned above.
        initPage();
    }

    @Override
    protected int getFloatingType() {
        return 3;
    }

    @Override
    public boolean isSystemBar() {
        return false;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Left title-bar icon closes the page; the start button opens the task page and then
        // finishes, so pressing back from the task page does not return here.
        int i = v.getId();
        if (i == com.student.yuwen.yimilan.R.id.iv_title_bar_left) {
            finish();

        } else if (i == com.student.yuwen.yimilan.R.id.start_tv) {
            SensorsDataAPI.sharedInstance().track("startTopicHomework");
            Bundle bundle = new Bundle();
            bundle.putString("taskId", taskId);
            bundle.putString("taskStarName", taskStarName);
            gotoSubActivity(YuwenTaskActivity.class, bundle);
            finish();

        }
        // Reached for every click, including ids matched by neither branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void initPage() {
        Bundle bundle = getIntent().getExtras();
        // With no extras, no request is sent, and the list and count stay empty.
        if (bundle != null) {
            taskId = bundle.getString("taskId");
            taskStarName = bundle.getString("taskStarName");
            themeGetTaskInfo(taskId);
        }
    }

    @Override
    public void onEventMainThread(EventMessage message) {
        message.getRequestCode();

    }

    private void themeGetTaskInfo(String taskId) {
        // The continuation runs on the UI thread executor, so setText and setNewData below run on
        // the main thread.
        app.elrira.code.task.TaskRepository.getInstance().getThemeTaskInfoV2(taskId).continueWith(new Continuation<YuwenGetTaskInfoResult, Object>() {
            @Override
            public Object then(Task<YuwenGetTaskInfoResult> task) throws Exception {
                if (task != null && task.getResult() != null) {
                    // Only code 1 counts as success; any other code shows the server's msg as a
                    // toast.
                    if (task.getResult().code == 1) {
                        YuwenGetTaskInfoResult.YuwenGetTaskInfoData data = task.getResult().getData();
                        if (data!=null){
                            // For example, a questionCount of 12 renders as "共计12题".
                            question_count_tv.setText("共计"+data.getQuestionCount()+"题");
                            List<YuwenGetTaskInfoResult.YuwenGetTaskInfoEntity> chapters = data.getChapters();
                            yuwenTaskStartAdapter.setNewData(chapters);
                        }
                    } else {
                        showToast("" + task.getResult().msg);
                    }
                }
                // Runs on every path, including a null task or result, so the loading dialog is
                // dismissed whatever the outcome.
                dismissLoadingDialog();
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }


}

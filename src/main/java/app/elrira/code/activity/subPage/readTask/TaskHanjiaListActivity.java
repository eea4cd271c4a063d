/*
 * Shows the exercises under one task base, reloads them from TaskRepository on every resume, and
 * sends a tapped entry either to a practice or reading screen or to its report. processLogic reads
 * the task base id, name, progress, start time and the taborpush flag from the launching intent,
 * then installs the adapter. requestData fills the adapter, the toolbar title and the next-update
 * line. The task count from the latest response is kept in taskcount, and the click handler reuses
 * it to build titles.
 */
package app.elrira.code.activity.subPage.readTask;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.activity.subPage.readTask.read_aloud.kdxf.YmlIseDemo;
import app.elrira.code.activity.subPage.readTask.tongbu.StartPracticeActivity;
import app.elrira.code.adapter.TaskHanjiaListAdapter;
import app.elrira.code.entity.TaskHanjiaListResult;
import app.elrira.code.task.TaskRepository;

import bolts.Continuation;
import bolts.Task;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.utils.DateUtil;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.view.customview.YMLToolbar;

import java.util.List;

@Route(path = "/taskBase/winter/student")
public class TaskHanjiaListActivity extends BaseYMActivity {
    @BindView(R.id.task_list_rv)
    RecyclerView task_list_rv;
    @BindView(R.id.ymltoolbar)
    YMLToolbar ymltoolbar;
    @BindView(R.id.next_time_tv)
    TextView next_time_tv;
    /**
     * Filled from the launching intent's extras in processLogic. taskBaseId keys the list request;
     * the others are passed on to the screens opened from an entry.
     */
    private String taskBaseId, taskName;
    /**
     * Total exercise count from the last successful response. It stays 0 until the first reply,
     * which is also when entries first appear.
     */
    private int taskcount;
    private String taskProgress;
    /**
     * Read with a false default, then passed on as tabOrPush or isTab depending on the target
     * screen.
     */
    private boolean mTabOrPush;
    private String startTime;

    @Override
    public void onClick(View view) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.task_hanjia_layout;
    }

    @Override
    protected void processLogic() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        taskBaseId = bundle.getString("taskBaseId");
        taskName = bundle.getString("taskName");
        taskProgress = bundle.getString("taskProgress");
        mTabOrPush = intent.getBooleanExtra("taborpush",false);
        startTime = bundle.getString("startTime");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        task_list_rv.setLayoutManager(manager);
        taskHanjiaListAdapter = new TaskHanjiaListAdapter(R.layout.task_hanjia_list_item);
        task_list_rv.setAdapter(taskHanjiaListAdapter);
        // The listeners use the adapter created just above, so this call must come after it.
        initListener();
    }

    private void initListener() {
        ymltoolbar.getLeftImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        taskHanjiaListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TaskHanjiaListResult.TaskHanjiaListEntity entity = (TaskHanjiaListResult.TaskHanjiaListEntity) adapter.getData().get(position);
                // The type becomes a string through +"", so the comparison works whatever type
                // getType returns. Only types 8 and 16 are handled; any other type shows a toast
                // asking the user to update.
                if ("8".equals(entity.getType() + "")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "tongbu");
                    bundle.putString("exerciseId", entity.getId() + "");
                    bundle.putString("chapterName", entity.getChapterName() + "");
                    // Example: taskName "A", chapter "B", taskProgress "3" and taskcount 10 give
                    // "A-B(3/10)".
                    bundle.putString("taskName",taskName+"-"+entity.getChapterName() + "("+taskProgress+"/"+taskcount+")");
                    bundle.putString("questionCount", entity.getQuestionCount());
                    bundle.putString("isFromDoHomework", "0");
                    // The report title counts by the entry's own number, not by taskProgress.
                    bundle.putString("title", "假期练习-" + entity.getChapterName() + "(" + entity.getNo() + "/"+taskcount+")成绩");
                    bundle.putSerializable("entity", null);
                    // State "0" opens the practice screen with the flag and the start time, and
                    // startTime is added only when non-empty. Any other state opens the report.
                    if (entity.getState().equals("0")) {
                        bundle.putBoolean("tabOrPush",mTabOrPush);
                        if(!TextUtils.isEmpty(startTime))bundle.putString("startTime",startTime);
                        Intent intent = new Intent(TaskHanjiaListActivity.this, StartPracticeActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        gotoSubActivity(TestReportTongbuActivity.class, bundle);
                    }
                } else if ("16".equals(entity.getType() + "")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "langdu");
                    bundle.putString("taskTBookReadId", entity.getId() + "");
                    bundle.putString("chapterName", entity.getChapterName() + "");
                    bundle.putString("finishTimes", entity.getFinishTimes() + "");
                    bundle.putBoolean("isTab", mTabOrPush);
                    bundle.putString("title", "假期练习-" + entity.getChapterName() + "(" + entity.getNo() + "/"+taskcount+")成绩");
                    bundle.putSerializable("entity", entity);
                    // Unfinished entries open the reading screen with the required read count.
                    // Finished ones open the report, which gets the same id again under
                    // taskReadId.
                    if (entity.getState().equals("0")) {
                        bundle.putString("readTimes", entity.getReadTimes() + "");
                        Intent intent = new Intent(TaskHanjiaListActivity.this, YmlIseDemo.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        bundle.putString("taskReadId", entity.getId() + "");
                        gotoSubActivity(ReadAloudNewReportActivity.class, bundle);
                    }
                } else {
                    showToast("请去下载最新版本!");
                }

            }
        });

    }

    private TaskHanjiaListAdapter taskHanjiaListAdapter;

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes entry states after the user returns from a practice
        // or report screen.
        requestData();
    }

    private void requestData() {

        // The continuation runs on the UI thread because it updates views. A null task or result
        // is ignored, and a code other than 1 shows the server message.
        TaskRepository.getInstance().getTaskHanjiaList(taskBaseId).continueWith(new Continuation<TaskHanjiaListResult, Object>() {
            @Override
            public Object then(Task<TaskHanjiaListResult> task) throws Exception {
                if (task != null) {
                    if (task.getResult() != null) {
                        if (task.getResult().code == 1 && task.getResult().getData() != null) {
                            TaskHanjiaListResult.TaskHanjiaListData data = task.getResult().getData();
                            if (data != null) {
                                String nextTime = data.getNextTaskTime();
                                List<TaskHanjiaListResult.TaskHanjiaListEntity> entities = data.getList();
                                // Stored before the adapter gets its data, so click titles use the
                                // current count.
                                taskcount = data.getTaskCount();
                                ymltoolbar.setTitle("假期练习(共" + taskcount + "份）");
                                // The line shows only while isEnd is not "1" and the list has
                                // entries. It compares the total with the first entry's number.
                                // Example: count 10 with first No 3 shows the formatted next time
                                // and part 4; first No 10 shows the all-updated message.
                                if(!"1".equals(data.getIsEnd()) &&!ListUtils.isEmpty(entities)){
                                    if(taskcount>entities.get(0).getNo()){
                                        next_time_tv.setVisibility(View.VISIBLE);
                                        next_time_tv.setText(DateUtil.reformatDateTime(nextTime,"MM月dd日HH:mm")+"更新第"+(1+entities.get(0).getNo())+"份练习");
                                    }else{
                                        next_time_tv.setVisibility(View.VISIBLE);
                                        next_time_tv.setText("假期练习已更新完，请按时完成");
                                    }
                                }else{
                                    next_time_tv.setVisibility(View.GONE);
                                }
                                taskHanjiaListAdapter.setTaskCount("" + taskcount);
                                taskHanjiaListAdapter.setNewData(entities);
                            }
                        } else {
                            showToast(task.getResult().msg + "");
                        }
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    protected int getFloatingType() {
        return 1;
    }

    @Override
    public boolean isSystemBar() {
        return false;
    }

    @Override
    public void finish() {
        // Runs before super.finish, so both the toolbar back button and any other finish call pass
        // through it.
        checkIfGoMain(this);
        super.finish();
    }
}

/*
 * Shows the user's task history in pages of ten and opens the right detail screen for a tapped
 * task. It also shows a link row when the parent binding check reports that no parent is bound.
 * processLogic sets up the list and loads the first page with an empty cursor; later pages use the
 * id of the last loaded item as the cursor. The bind check runs on every resume, and the
 * network-error refresh repeats both the first-page load and the check.
 */
package app.elrira.code.activity.subPage.readTask;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.activity.subPage.discover.WebViewActivity;
import app.elrira.code.adapter.TaskListAdapter;
import app.elrira.code.entity.BindResult;
import app.elrira.code.entity.TaskListEntity;
import app.elrira.code.entity.TaskListResult;
import app.elrira.code.task.OrderPayApi;
import app.elrira.code.task.TaskRepository;

import bolts.Continuation;
import bolts.Task;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.callback.ResultCallback;

import java.util.List;

public class TaskListActivity extends BaseYMActivity {
    @BindView(R.id.task_rv)
    RecyclerView task_rv;
    @BindView(R.id.work_back)
    ImageView work_back;
    /**
     * This id comes from a different module's R class than the other views.
     */
    @BindView(com.elrira.video.R.id.tv_des)
    TextView tv_des;
    @BindView(R.id.empty_list_root)
    ViewGroup empty_list_root;
    @BindView(R.id.attention_task_tv)
    TextView attention_task_tv;
    private TaskListAdapter taskListAdapter;
    /**
     * Set only when the bind check reports no bound parent. The link row does nothing while this
     * is empty.
     */
    private String serviceUrl;

    @Override
    public void onClick(View view) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.tasklist_layout;
    }

    @Override
    protected void processLogic() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        task_rv.setLayoutManager(manager);
        empty_list_root.setBackgroundDrawable(getResources().getDrawable(com.elrira.video.R.color.bgf3f5f7));
        taskListAdapter = new TaskListAdapter(R.layout.tasklist_item);
        task_rv.setAdapter(taskListAdapter);
        // Text for the empty-list view. The list itself is hidden when the first page comes back
        // empty.
        tv_des.setText("暂时没有任务记录");
        initLisener();
        RequestList("");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecked on each resume, so the link row follows binding changes made while the screen
        // was hidden.
        RequestQRCode();
		showNetErrorUI(baseActListener);
    }

	@Override
	protected void onNetErrorRefresh() {
		// Reloads from the first page, which replaces the adapter data.
		RequestList("");
		RequestQRCode();
	}

	@Override
	protected int getFloatingType() {
		return 1;
	}

    @Override
    protected String getFloatingPageTitle() {
        return "任务记录页";
    }

	@Override
	protected int getTitleBarBottom() {
		return (int) getResources().getDimension(com.elrira.video.R.dimen.title_bar_height);
	}

	@Override
    public boolean isSystemBar() {
        return false;
    }

    private void initLisener() {
        work_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        taskListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TaskListEntity entity = (TaskListEntity) taskListAdapter.getData().get(position);
                // Types are compared as strings. Type 32 opens the book detail. Types 128 and 512
                // open TaskHanjiaListActivity with the start time under both startTime and
                // homeworkDate. Every other type opens the detail list, marked as coming from
                // history.
                if ("32".equals(entity.getType() + "")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("taskBaseId", entity.getId());
                    bundle.putString("taskName", entity.getTaskName() + "");
                    gotoSubActivity(TaskBookDetailActivity.class, bundle);
                } else if ("128".equals(entity.getType() + "") || "512".equals(entity.getType() + "")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("taskBaseId", entity.getId());
                    bundle.putString("taskName", entity.getTaskName() + "");
                    bundle.putString("startTime",entity.getStartTime());
                    bundle.putString("homeworkDate", entity.getStartTime());
                    gotoSubActivity(TaskHanjiaListActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("taskBaseId", entity.getId() + "");
                    bundle.putString("from", "history");
                    bundle.putString("taskName", entity.getTaskName() + "");
                    bundle.putString("homeworkDate", entity.getStartTime());
                    Intent intent = new Intent(TaskListActivity.this, TaskDetailListActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }
        });
        taskListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                List<TaskListEntity> entities = taskListAdapter.getData();
                // Cursor paging: the last loaded item's id asks for the items after it.
                RequestList(entities.get(entities.size() - 1).getId());
            }
        });
        attention_task_tv.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(serviceUrl)) {
                Bundle bundle = new Bundle();
                bundle.putString("url", serviceUrl);
                gotoSubActivity(WebViewActivity.class, bundle);
            }
        });
    }

    private void RequestQRCode() {
        OrderPayApi.getInstance().checkBindParentWithType("", "homeworkAndSeriesbook").continueWith(new ResultCallback<BindResult, Object>() {
            @Override
            public Object onResult(Task<BindResult> task) throws Exception {
                if (task != null) {
                    if (task.getResult() != null) {
                        if (task.getResult().getData() != null) {
                            // An isBindParent of 0 stores the service url and shows the row; any
                            // other value hides it. Null data leaves the row as it was.
                            if (task.getResult().getData().getIsBindParent() == 0) {
                                serviceUrl = task.getResult().getData().getServiceUrl();
                                attention_task_tv.setVisibility(View.VISIBLE);
                            } else {
                                attention_task_tv.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    private void RequestList(String lastId) {
        // The page size is sent as the string "10", and an empty lastId means the first page.
        TaskRepository.getInstance().getTaskHistory("10", lastId).continueWith(new Continuation<TaskListResult, Object>() {
            @Override
            public Object then(Task<TaskListResult> task) throws Exception {
                if (task != null && task.getResult() != null) {
                    if (task.getResult().code == 1 && task.getResult().getData() != null) {
                        List<TaskListEntity> entities = task.getResult().getData();
                        task_rv.setVisibility(View.VISIBLE);
                        // Called before either branch, so the loading footer is reset after every
                        // successful reply.
                        taskListAdapter.loadMoreComplete();
                        // The first page replaces the data, and a short first page ends loading at
                        // once. Later pages append, and only an empty page ends loading. So 23
                        // tasks load as 10, 10 and 3, and a fourth request returns empty and ends
                        // it.
                        if (TextUtils.isEmpty(lastId)) {
                            taskListAdapter.setNewData(entities);
                            if (ListUtils.isEmpty(entities)) {
                                task_rv.setVisibility(View.GONE);
                            } else if (10 > entities.size()) {
                                taskListAdapter.loadMoreEnd();
                            }
                        } else {
                            if (ListUtils.isEmpty(entities)) {
                                taskListAdapter.loadMoreEnd();
                            } else {
                                taskListAdapter.addData(entities);
                            }
                        }
                    } else {
                        // A code other than 1 shows the server message. A missing task or result
                        // shows the server error screen instead.
                        showToast(task.getResult().msg+"");
                    }
                } else {
                  showServerErrorUI();
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }
}

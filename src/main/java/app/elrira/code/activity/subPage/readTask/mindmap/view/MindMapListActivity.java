/*
 * A screen that lists the mind-map exercises of one task. It reads a task id and a pass-time value
 * from the intent's "bundle" extra and binds an adapter that starts with an empty list. On every
 * resume it asks TaskRepository for that task's list and, on the UI thread, swaps the adapter's
 * data when the reply has code 1. The request uses the adapter created in processLogic, so that
 * method must run before the first onResume.
 */
package app.elrira.code.activity.subPage.readTask.mindmap.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.subPage.readTask.mindmap.adapter.MindMapListAdapter;
import app.elrira.code.entity.MindMapListDataBean;
import app.elrira.code.entity.MindMapListResult;
import app.elrira.code.task.TaskRepository;

import bolts.Task;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.YMLToolbar;
import com.elrira.framework.view.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MindMapListActivity extends BaseActivity {



    private YMLToolbar title_bar;
    private ImageView iv_title_bar_left;

    private PullToRefreshListView history_pl;

    private List<MindMapListDataBean> mindMaplist;

    private MindMapListAdapter mindMapListAdapter;

    private String taskId;

    /**
     * Passed to the adapter together with taskId; it stays 0 when there is no bundle or no key.
     */
    private int isPassTime;

    @Override
    protected int getFloatingType() {
        return 1;
    }

    @Override
    public boolean isSystemBar() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.mind_list_activity;
    }

    @Override
    protected void findViewById() {
        history_pl = (PullToRefreshListView) findViewById(R.id.history_pl);
        // This id comes from the com.elrira.video R class, not the app's own R.
        title_bar = (YMLToolbar) findViewById(com.elrira.video.R.id.title_bar);
        iv_title_bar_left = (ImageView) title_bar.findViewById(R.id.iv_title_bar_left);
    }

    @Override
    protected void setListener() {
        iv_title_bar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void processLogic() {
        iv_title_bar_left.setVisibility(View.VISIBLE);
        title_bar.setTitleText("思维导图拓展题");
        mindMaplist = new ArrayList<>();
        // Without this bundle, taskId stays null and the list request is sent with a null id.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if(bundle != null){
            taskId = bundle.getString("mId");
            isPassTime = bundle.getInt("isPassTime");
        }
        // The null check reuses an existing adapter if processLogic runs again.
        if (mindMapListAdapter == null) {
            mindMapListAdapter = new MindMapListAdapter(this);
        }
        // The empty list is shown until the first request returns.
        mindMapListAdapter.setData(mindMaplist);
        mindMapListAdapter.setMapInfo(isPassTime,taskId);
        history_pl.setAdapter(mindMapListAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requesting here rather than once at creation refreshes the list each time the user
        // returns to this screen.
        requestMapList();
    }

    private void requestMapList() {
        TaskRepository.getInstance().getMindList(taskId).continueWith(new ResultCallback<MindMapListResult, Object>() {
            @Override
            public Object onResult(Task<MindMapListResult> task) throws Exception {
                MindMapListResult result = task.getResult();
                // A reply that is null, has a code other than 1, or has null data leaves the
                // current list unchanged.
                if (task != null && result != null && result.code == 1) {
                    List<MindMapListDataBean> data = result.getData();
                    if(data != null){
                        mindMapListAdapter.setData(data);
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only reports the click to analytics; no view action depends on it.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}

/*
 * Shows the user's reading-evaluation reports in two vertical lists, current and past, both filled
 * by one repository call. Tapping a row in either list opens that row's report URL in
 * WebViewActivity. processLogic gives each RecyclerView its own CepingHistroyListAdapter, then
 * registers the click handlers, then starts the load, so the adapters must exist before either
 * later step. getEvaluationInfo shows a loading dialog and handles the reply on the UI thread. It
 * either fills the lists and toggles the per-section empty views, or shows the server's message.
 */
package app.elrira.code.activity.subPage.readTask;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import app.elrira.code.SensorsEventTracker;
import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.activity.subPage.discover.WebViewActivity;
import app.elrira.code.adapter.CepingHistroyListAdapter;
import app.elrira.code.entity.CepingHistoryListResult;
import app.elrira.code.task.TaskRepository;

import bolts.Continuation;
import bolts.Task;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;

import java.util.List;

/**
 * 测评历史
 */
@Route(path = "/eval/entryHistory")
public class ReadEvaluationHistoryActivity extends BaseYMActivity  {

    @BindView(R.id.history_list_rv)
    RecyclerView history_list_rv;

    @BindView(R.id.curr_list_rv)
    RecyclerView curr_list_rv;

    @BindView(R.id.back_iv)
    View back_iv;

    @BindView(R.id.curr_empty_view)
    View curr_empty_view;

    @BindView(R.id.history_ll)
    View history_ll;

    @BindView(com.elrira.video.R.id.emptyView)
    View emptyView;

    /**
     * Adapter for the current-evaluation list in curr_list_rv; created in processLogic and filled
     * by getEvaluationInfo.
     */
    private CepingHistroyListAdapter cepingHistroyListAdapter;

    /**
     * Adapter for the past-evaluation list in history_list_rv, using the same adapter type and row
     * layout as the current list.
     */
    private CepingHistroyListAdapter histroyListAdapter;

    @Override
    protected void processLogic() {
        // Each RecyclerView needs its own LinearLayoutManager, because a layout manager can be
        // attached to only one RecyclerView at a time.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        curr_list_rv.setLayoutManager(linearLayoutManager);
        cepingHistroyListAdapter = new CepingHistroyListAdapter(R.layout.ceping_history_list_item);
        curr_list_rv.setAdapter(cepingHistroyListAdapter);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        history_list_rv.setLayoutManager(linearLayoutManager2);
        histroyListAdapter = new CepingHistroyListAdapter(R.layout.ceping_history_list_item);
        history_list_rv.setAdapter(histroyListAdapter);

        initListener();
        getEvaluationInfo();
        SensorsEventTracker.trackHistoryReportList();
    }

    private void initListener ()
    {
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Reads the tapped row's entity from the adapter's data and opens WebViewActivity with its
        // report URL under the "url" key, but only when that URL is non-empty; rows without a URL
        // ignore the tap.
        cepingHistroyListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CepingHistoryListResult.CepingHistoryEntity cepingHistoryEntity  = (CepingHistoryListResult.CepingHistoryEntity) adapter.getData().get(position);
                String url = cepingHistoryEntity.getReportUrl();
                if(!TextUtils.isEmpty(url))
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("url",url);
                    gotoSubActivity(WebViewActivity.class,bundle);
                }
            }
        }) ;
        // Same behaviour as the current-list handler, bound to the past-evaluation adapter.
        histroyListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CepingHistoryListResult.CepingHistoryEntity cepingHistoryEntity  = (CepingHistoryListResult.CepingHistoryEntity) adapter.getData().get(position);
                String url = cepingHistoryEntity.getReportUrl();
                if(!TextUtils.isEmpty(url))
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("url",url);
                    gotoSubActivity(WebViewActivity.class,bundle);
                }
            }
        });
    }

    private void getEvaluationInfo() {
        // The loading dialog opened here is dismissed on each branch of the continuation below.
        showLoadingDialog("");
        // continueWith runs the callback on Task.UI_THREAD_EXECUTOR, which is what lets it change
        // views and adapters directly.
        TaskRepository.getInstance().listEvaluationSplitHistory().continueWith(new Continuation<CepingHistoryListResult, Object>() {
            @Override
            public Object then(Task<CepingHistoryListResult> task) throws Exception {
                // A null task or null result only closes the dialog, with no toast, and leaves
                // both lists empty; Bolts returns null from getResult for a faulted or cancelled
                // task.
                if(task==null||task.getResult()==null)
                {
                    dismissLoadingDialog();
                    return null;
                }
                // Success needs code 1 and non-null data. Any other code, or code 1 with null
                // data, falls to the else branch and toasts the server's msg.
                if(task.getResult().code == 1&&task.getResult().getData()!=null)
                {
                    CepingHistoryListResult.CepingHistoryData cepingHistoryListResult = task.getResult().getData();
                    List<CepingHistoryListResult.CepingHistoryEntity> currentEvaluation = cepingHistoryListResult.getCurrentEvaluation();
                    List<CepingHistoryListResult.CepingHistoryEntity> historyEvaluation = cepingHistoryListResult.getHistoryEvaluation();
                    // A non-empty current list hides both the page-wide and the current-section
                    // empty views. An empty or null list hides the RecyclerView and shows the
                    // current-section empty view instead.
                    if(!ListUtils.isEmpty(currentEvaluation))
                    {
                        // emptyView is only ever hidden here, so when both lists are empty it
                        // stays in whatever state the layout gives it.
                        emptyView.setVisibility(View.GONE);
                        curr_empty_view.setVisibility(View.GONE);
                        cepingHistroyListAdapter.setNewData(currentEvaluation);
                    }else
                    {
                        curr_list_rv.setVisibility(View.GONE);
                        curr_empty_view.setVisibility(View.VISIBLE);
                    }

                    // The past section appears only when it has rows; otherwise both the
                    // history_ll container and its list are hidden.
                    if(!ListUtils.isEmpty(historyEvaluation))
                    {
                        emptyView.setVisibility(View.GONE);
                        history_ll.setVisibility(View.VISIBLE);
                        histroyListAdapter.setNewData(historyEvaluation);
                    }else
                    {
                        history_ll.setVisibility(View.GONE);
                        history_list_rv.setVisibility(View.GONE);
                    }
                    dismissLoadingDialog();
                }
                else
                {
                    dismissLoadingDialog();
                    showToast(task.getResult().msg);
                }
                return null;
            }
        },Task.UI_THREAD_EXECUTOR);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.ceping_history_dialog_layout;
    }

    @Override
    public boolean isSystemBar() {
        return false;
    }
}

/*
 * Shows the user's reward records of type "2" as a pull-to-refresh, load-more list fetched from
 * TaskApi. The page field holds the last requested page number. processLogic loads page 0,
 * pull-to-refresh resets it to 0, and load-more raises it by one. Every response passes through
 * requestExpireRecord, which stops both loading indicators, replaces the rows for page 0, appends
 * them for later pages, and steps page back when a later page fails.
 */
package app.elrira.code.activity.subPage.mine;

import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseLazyFragment;
import app.elrira.code.adapter.RewardAdapter;
import app.elrira.code.entity.RewardRecordResult;
import app.elrira.code.task.TaskApi;

import bolts.Task;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.UserSession;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.ptr.PtrRecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class ExpireRewardRecordFragment extends BaseLazyFragment {
    @BindView(R.id.recycle_view)
    PtrRecyclerView recycleView;
    private RecyclerView mRecyclerView;
    /**
     * Zero-based page number shared by the load-more and refresh callbacks. requestExpireRecord
     * rolls it back after a failed load-more.
     */
    private int page;
    private RewardAdapter rewardAdapter;

    public static Fragment newInstance() {
        return new ExpireRewardRecordFragment();
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_expire_reward_record;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void processLogic() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(layoutManager);
        rewardAdapter = new RewardAdapter(R.layout.item_reward_record, 2);
        recycleView.setAdapter(rewardAdapter);
        // The adapter shows this view when it holds no rows, for example after a refresh that
        // returned an empty list.
        View emptyView = View.inflate(getActivity(), R.layout.empty_list_new, null);
        rewardAdapter.setEmptyView(emptyView);
        View footView = View.inflate(getActivity(), R.layout.item_reward_record_footview, null);
        TextView tv_des = footView.findViewById(com.elrira.video.R.id.tv_des);
        tv_des.setText("显示近30天奖励记录");
        rewardAdapter.addFooterView(footView);
        initListener();
        // 加载数据
        requestExpireRecord(0);
    }

    private void initListener() {

        rewardAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The counter moves before the request. A failure undoes the step, so the next
                // scroll asks for the same page again.
                page = page + 1;
                requestExpireRecord(page);
            }
        });

        recycleView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Resets paging, so the response replaces the rows through setNewData instead of
                // appending.
                page = 0;
                requestExpireRecord(page);
            }

        });
    }

    private void requestExpireRecord(final int pageNo) {
        TaskApi.getInstance().getRewardRecords(UserSession.getUserId(), "2", pageNo).continueWith(new ResultCallback<RewardRecordResult, Object>() {
            @Override
            public Object onResult(Task<RewardRecordResult> task) throws Exception {
                // Both indicators stop first, whatever the outcome, so neither spinner stays on
                // after an error.
                recycleView.refreshComplete();
                rewardAdapter.loadMoreComplete();
                if (task != null && task.getResult() != null && task.getResult().code == 1) {
                    if (pageNo == 0) {
                        rewardAdapter.setNewData(task.getResult().getData().getList());
                    } else {
                        rewardAdapter.addData(task.getResult().getData().getList());
                        // Load-more ends with its footer hidden once a page comes back empty;
                        // setNewData on a refresh turns paging back on.
                        if (task.getResult().getData().getList() == null || task.getResult().getData().getList().isEmpty()) {
                            rewardAdapter.loadMoreEnd(true);
                        }
                    }
                } else if (pageNo > 0) {
                    // Worked example: page is 2, load-more raises it to 3 and requests 3. On
                    // failure, page returns to 2, so the next load-more requests 3 again. A failed
                    // refresh (pageNo 0) keeps the old rows and page 0.
                    page = pageNo - 1;
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

}

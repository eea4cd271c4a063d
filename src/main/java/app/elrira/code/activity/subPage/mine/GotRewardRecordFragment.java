/*
 * Shows the current user's reward records as a pull-to-refresh list that loads more pages as the
 * user scrolls. processLogic builds the list, its empty view and a fixed footer, registers the
 * listeners, then requests page 0. Load-more and pull-to-refresh both feed requestGotRewardData
 * through the shared page counter: load-more increments it and refresh resets it to 0. The
 * response is handled on the UI thread, where page 0 replaces the list and later pages are
 * appended.
 */
package app.elrira.code.activity.subPage.mine;

import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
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

/**
 * 获得的奖励
 */
public class GotRewardRecordFragment extends BaseLazyFragment {

    public static Fragment newInstance() {
        return new GotRewardRecordFragment();
    }
    @BindView(R.id.recycle_view)
    PtrRecyclerView recycleView;
    private RewardAdapter rewardAdapter;//获得奖励适配器
    /**
     * Zero-based page number, starting at the int default 0, so the first load-more after the
     * initial request asks for page 1.
     */
    private int page; //分页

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
        rewardAdapter = new RewardAdapter(R.layout.item_reward_record, 1);
        recycleView.setAdapter(rewardAdapter);
        View emptyView = View.inflate(getActivity(), R.layout.empty_list_new, null);
        rewardAdapter.setEmptyView(emptyView);
        // The footer is attached once and stays below every page, whatever the page count.
        View footerView = View.inflate(getActivity(), R.layout.item_reward_record_footview, null);
        ((TextView)footerView.findViewById(com.elrira.video.R.id.tv_des)).setText("显示近30天奖励记录");
        rewardAdapter.addFooterView(footerView);
        initListener();
        // The first load matches the field's default page value of 0.
        requestGotRewardData(0);
    }

    private void initListener() {
        //上拉加载监听
        rewardAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before the request, so the request asks for the next page; for
                // example, after pages 0 and 1 the next load-more requests page 2.
                page++;
                requestGotRewardData(page);
            }
        });
        //下拉刷新监听
        recycleView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to 0 makes the response replace the list through setNewData rather
                // than append to it.
                page = 0;
                requestGotRewardData(page);
            }
        });
    }

    /**
     * 请求获得的奖励历史记录数据
     */
    private void requestGotRewardData(final int pageNo) {
        // The callback runs on the UI thread executor because it touches the list views.
        TaskApi.getInstance().getRewardRecords(UserSession.getUserId(), "1", pageNo).continueWith(new ResultCallback<RewardRecordResult, Object>() {
            @Override
            public Object onComplete(Task<RewardRecordResult> task) throws Exception {
                // Both indicators are stopped before the result is checked, so a failed or null
                // response still ends the spinner.
                recycleView.refreshComplete();
                rewardAdapter.loadMoreComplete();
                // Only result code 1 is handled; any other response leaves the list as it is.
                if (task != null && task.getResult() != null && task.getResult().code == 1) {
                    if (pageNo == 0) {
                        rewardAdapter.setNewData(task.getResult().getData().getList());
                    } else {
                        rewardAdapter.addData(task.getResult().getData().getList());
                        // An empty appended page ends load-more; the true argument hides the load-more
                        // footer.
                        if (task.getResult().getData().getList() == null || task.getResult().getData().getList().isEmpty()) {
                            rewardAdapter.loadMoreEnd(true);
                        }
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_got_reward_record;
    }

    @Override
    protected void onFirstUserVisible() {

    }
}

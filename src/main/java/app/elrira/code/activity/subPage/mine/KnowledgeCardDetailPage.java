/*
 * Fragment that lists knowledge-card records, with the balance shown both in the list header and
 * in the empty view. Records load by cursor. minId holds the id of the last row received, a fresh
 * load clears it and sets page to 0, and a pull-up increments page and sends the current minId.
 * Every request also refetches the balance. Each onResume posts setRefreshing on the list after
 * 100 ms. showPage replaces rows on page 0, appends them otherwise, and switches the pull mode.
 */
package app.elrira.code.activity.subPage.mine;

import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.elrira.code.AppConstants;
import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.activity.subPage.discover.WebViewActivity;
import app.elrira.code.adapter.GoldDetailAdapter;
import app.elrira.code.entity.GoldDetailEntity;
import app.elrira.code.entity.GoldDetailResults;
import app.elrira.code.entity.UserConchEntity;
import app.elrira.code.entity.UserConchResult;
import app.elrira.code.listener.NoDoubleListener;
import app.elrira.code.task.BookApi;
import app.elrira.code.task.RemoteApi;
import app.elrira.code.utils.DateGuard;

import bolts.Task;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.umeng.analytics.MobclickAgent;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.YMLToolbar;
import com.elrira.framework.view.refresh.PullToRefreshBase;
import com.elrira.framework.view.refresh.PullToRefreshListView;

import java.util.List;

public class KnowledgeCardDetailPage extends BaseSubFragment {

    private ImageView iv_des;
    private TextView tv_des;
    private YMLToolbar toolbar;
    /**
     * balance_num sits in the empty view and balance_num2 in the header. Both are set together so
     * the balance shows whether or not the list has rows.
     */
    TextView balance_num;
    TextView balance_num2;
    private PullToRefreshListView plistview;
    private View empty;
    private GoldDetailAdapter riceAdapter;
    private View header;

    /**
     * Only its difference from 0 matters: 0 replaces the adapter's rows, anything else appends.
     */
    private int page = 0;
    /**
     * Paging cursor. An empty string asks for the first batch.
     */
    private String minId = "";
    private Handler mHandler;

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            plistview.setRefreshing();
        }
    };

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.page_my_rice_detail,null);
    }

    @Override
    protected void findViewById(View v) {
        // The header and empty view are inflated standalone, not found in v, because they are
        // attached to the list separately.
        header = View.inflate(mActivity, R.layout.layout_recharge_header_v2, null);
        balance_num2 = (TextView)header.findViewById(R.id.balance_num);
        empty = View.inflate(mActivity, R.layout.layout_empty_knowledge_card_detail, null);
        iv_des = (ImageView) empty.findViewById(R.id.empty_icon);
        tv_des = (TextView) empty.findViewById(R.id.empty_hint);
        balance_num = (TextView) empty.findViewById(R.id.balance_num);
        toolbar = (YMLToolbar) v.findViewById(R.id.toolbar);
        plistview = (PullToRefreshListView) v.findViewById(R.id.plistview);
        ((ListView)plistview.getRefreshableView()).addHeaderView(header);
    }

    @Override
    protected void setListener() {
        toolbar.getLeftImage().setOnClickListener(this);
        plistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting page to 0 makes showPage replace the rows rather than append them.
                page = 0;
                requestTask(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page count goes up before the request. Only its difference from 0 matters in
                // showPage().
                page++;
                requestTask(false);
            }
        });

        toolbar.getRightImage().setOnClickListener(new NoDoubleListener() {
            @Override
            public void onNoDoubleClick(View v) {
                MobclickAgent.onEvent(mActivity, "kSta_M_Mine_ConchHistory_ConchRuleButton_Click");
                String encodeLegacy = DateGuard.encodeLegacy(AppConstants.CONCH_RULE_URL);
                mActivity.gotoSubActivity(WebViewActivity.class, WebViewActivity.buildBundle(encodeLegacy, ""));
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if(view.getId() == R.id.iv_title_bar_left){
            popBackStack();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void processLogic() {
        getActivity().getWindow().setBackgroundDrawable(null);
        toolbar.setTitleText(mActivity.getString(com.elrira.video.R.string.knowledge_card_detail_title));
        toolbar.getRightImage().setVisibility(View.GONE);
        toolbar.getRightImage().setImageResource(R.mipmap.icon_solicit_subscription_explain);
        tv_des.setText("暂时还没有知识卡明细哦～");
        // Created once here but only attached to the list when the first page has rows.
        riceAdapter = new GoldDetailAdapter(mActivity);
        mHandler = new Handler();
    }

    @Override
    protected boolean isHasToolBar() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mActivity != null){
            mActivity.showNetErrorUI(this.baseFgListener);
        }
        // Each resume schedules a list refresh, so the data reloads whenever the page comes back
        // into view.
        refresh();
    }

    @Override
    protected void onPageRefresh() {
        super.onPageRefresh();
        // A page-level refresh restarts from the first batch, just like a pull-down.
        page = 0;
        requestTask(true);
    }

    /**
     * Starts the balance fetch and the records fetch side by side. firstRequest clears the cursor
     * so the server returns the newest batch, while a pull-up sends the last id seen.
     */
    private void requestTask(boolean firstRequest) {
        requestCardNum();
        if(firstRequest){
            minId = "";
        }
        // Runs on the UI thread. A null task or result, or a code other than 1, shows the
        // server-error UI instead of a page.
        RemoteApi.getInstance().getVirtualCoinDetail(minId).continueWith(new ResultCallback<GoldDetailResults,Object>() {
            @Override
            public Object onResult(Task<GoldDetailResults> task) throws Exception {
                if(task != null && task.getResult() != null){
                    if(task.getResult().code == 1){
                        KnowledgeCardDetailPage.this.showPage(task.getResult().getData());
                    }else{
                        showServerErrorUI();
                    }
                }else{
                    showServerErrorUI();
                }
                return null;
            }
        },Task.UI_THREAD_EXECUTOR);

    }

    /**
     * Updates both balance labels only when the virtual-coin value is non-empty. A failed fetch or
     * a non-1 code shows the server-error UI. The returned Task is ignored by requestTask.
     */
    public Task<Void> requestCardNum() {
        return BookApi.getInstance().getVirtualCoinAndConch()
                .continueWith(new ResultCallback<UserConchResult, Void>() {
                    @Override
                    public Void onResult(Task<UserConchResult> task) {
                        if (task != null && task.getResult() != null && task.getResult().code == 1) {
                            UserConchEntity conchNum = task.getResult().getData();
                            if (conchNum != null && !TextUtils.isEmpty(conchNum.getVirtualCoin())) {
                                balance_num.setText(conchNum.getVirtualCoin());
                                balance_num2.setText(conchNum.getVirtualCoin());
                            }
                        } else {
                            showServerErrorUI();
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    private void showPage(List<GoldDetailEntity> data) {
        // Stops the refresh spinner before deciding how to show the data.
        plistview.onRefreshComplete();
        if(!ListUtils.isEmpty(data)){
            // Example: if the last row in the batch has id 103, minId becomes "103" and the next
            // pull-up asks for records after that cursor.
            minId = data.get(data.size() - 1).getId() + "";
        }
        if(page == 0){//第一页数据
            if(!ListUtils.isEmpty(data)){
                plistview.setAdapter(riceAdapter);
                riceAdapter.setData(data);
                // The pull mode is chosen from the batch size.
                ListUtils.setPullMode(plistview, data.size());
            }else{
                // With an empty first page, the adapter is detached so the empty view with the
                // balance shows, and only pull-down remains.
                plistview.setAdapter(null);
                plistview.setEmptyView(empty);
                ListUtils.setPullFromStartMode(plistview);
            }
        }else{
            if(!ListUtils.isEmpty(data)){
                riceAdapter.appendData(data);
                ListUtils.setPullMode(plistview, data.size());
            }else{
                //没有更多数据
                ListUtils.setPullFromStartMode(plistview);
                showToast("没有更多数据");
            }
        }
    }

    private void refresh() {
        // Guards against refresh running before processLogic has created the handler.
        if(mHandler == null){
            mHandler = new Handler();
        }
        // The 100 ms delay lets setRefreshing run after onResume returns rather than during it.
        mHandler.postDelayed(runnable,100);
    }
}

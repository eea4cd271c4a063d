/*
 * A fragment that lists the user's book orders page by page or, when opened with an "isRefund"
 * argument, the orders that can be refunded. processLogic picks the mode in initPage, builds the
 * adapter and loads page 0. Pulling down resets the shared page counter and pulling up advances
 * it, and initOrderList then fetches that page from OrderPayApi and also re-checks parent binding.
 * Results arrive on the UI thread in initlv, which replaces or appends items, steps the counter
 * back on failure and ends the refresh. Event-bus messages either mark one order as confirmed or
 * trigger a reload from the first page.
 */
package app.elrira.code.activity.subPage.discover;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.adapter.PayRecordAdapter;
import app.elrira.code.entity.BindResult;
import app.elrira.code.entity.OrderStateInfo;
import app.elrira.code.entity.PayOrderResults;
import app.elrira.code.listener.LOnClickListener;
import app.elrira.code.task.OrderPayApi;

import bolts.Task;

import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.DateUtils;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.utils.callback.ResultCallbacks;
import com.elrira.framework.view.customview.YMLToolbar;
import com.elrira.framework.view.refresh.LoadingLayoutProxy;
import com.elrira.framework.view.refresh.PullToRefreshBase;
import com.elrira.framework.view.refresh.PullToRefreshListView;

import java.util.List;

public class PayRecordPage extends BaseSubFragment {
    private PullToRefreshListView lv;
    private PayRecordAdapter payRecordAdapter;
    private YMLToolbar title_bar;
    /**
     * Inflated apart from the page layout and handed to the list only by emptyView; tv_des is
     * looked up inside it.
     */
    private View empty;
    private TextView tv_des;
    private TextView textView3;
    private TextView tv_isbind;
    private RelativeLayout rl_isbind;
    private String bindUrl;
    private LoadingLayoutProxy loadingLayoutProxy;
    /**
     * Preference key that holds the time of the previous pull-down, so the label can show when the
     * list was last refreshed.
     */
    private String tag_refresh = "PayRecordPage";
    private boolean isRefund;
    private String acticitid;
    /**
     * Read from the "activityType" argument in initPage and forwarded when this page is reopened
     * in refund mode.
     */
    private String orderType;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // Must be inflated here, before findViewById runs, because tv_des is found inside this
        // view.
        empty = View.inflate(mActivity, R.layout.empty_record, null);
        return inflater.inflate(R.layout.page_discover_pay_record, null);
    }

    @Override
    protected void findViewById(View view) {
        title_bar = view.findViewById(com.elrira.video.R.id.title_bar);
        lv = view.findViewById(com.elrira.video.R.id.lv);
        rl_isbind = view.findViewById(R.id.rl_isbind);
        tv_isbind = view.findViewById(R.id.tv_isbind);
        textView3 = view.findViewById(R.id.textView3);
        tv_des = empty.findViewById(com.elrira.video.R.id.tv_des);
        loadingLayoutProxy = lv.getLoadingLayoutProxy();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Only the toolbar's left icon is handled; the tracking call below still runs for every
        // click.
        if (view.getId() == R.id.iv_title_bar_left) {
            mActivity.finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and hold focus for its key listener to receive the back
        // key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacting only on ACTION_UP means one back press finishes the activity once
                // rather than on both down and up.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                    mActivity.finish();

                    return true;
                }
                return false;
            }
        });
    }


    @Override
    protected void setListener() {
        title_bar.getLeftImage().setOnClickListener(this);
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The stored time is read before it is overwritten, so the label shows the
                // previous refresh; on the first pull nothing is stored and the current time is
                // used instead.
                String label = SharedPreferencesUtils.getStringWithDefault(mActivity, tag_refresh,
                        DateUtils.getCurrentTime("yyyy-MM-dd HH:mm"));
                SharedPreferencesUtils.putString(mActivity, tag_refresh, DateUtils.getCurrentTime("yyyy-MM-dd HH:mm"));
                loadingLayoutProxy.setLastUpdatedLabel("最后更新: " + label);
                // With page at 0, initlv replaces the list rather than appending to it.
                page = 0;
                initOrderList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The counter is raised before the request; initlv steps it back if the request
                // fails, so the next pull-up asks for the same page again.
                page++;
                initOrderList();
            }
        });

        title_bar.getTvRight().setOnClickListener(new LOnClickListener() {
            @Override
            protected String getFirstEventId(View view) {
                return "kSta_M_Mine_BookOrderHistory_RefundButton_Click";
            }

            @Override
            protected void onSingleClick(View view) {
                // Opens a new instance of this same page in refund mode, passing orderType along.
                Bundle bundle = new Bundle();
                bundle.putBoolean("isRefund",true);
                bundle.putString("activityType", orderType);
                mActivity.gotoSubActivity(SubActivity.class, PayRecordPage.class.getName(), bundle);
            }
        });

        rl_isbind.setOnClickListener(new LOnClickListener() {
            @Override
            protected String getFirstEventId(View view) {
                return "Mine_BuyHistoryOrder_BindParent_Click";
            }

            @Override
            protected void onSingleClick(View view) {
                Bundle bundle=new Bundle();
                // bindUrl is only set after the binding check found no bound parent; otherwise the
                // web page opens with an empty bundle.
                if(bindUrl!=null){
                    bundle.putString("url", bindUrl);
                    bundle.putBoolean("from_record",true);
                }
                mActivity.gotoSubActivity(WebViewActivity.class, bundle);
            }
        });

    }

    @Override
    protected void processLogic() {
        initPage();
    }

    private void initPage() {
        // Without arguments the page falls back to the normal order list.
        if (getArguments() != null && getArguments().getBoolean("isRefund")) {
            isRefund = true;
            title_bar.setCenterTitle("申请退款");
            textView3.setVisibility(View.GONE);
            payRecordAdapter = new PayRecordAdapter(mActivity, true,this);
            // Only the refund adapter gets this callback, so a cancel from a refund row reloads
            // the list from the first page.
            payRecordAdapter.setRefreshListener(refreshData);

        } else {
            isRefund = false;
            textView3.setVisibility(View.GONE);
            payRecordAdapter = new PayRecordAdapter(mActivity, false,this);
            title_bar.setCenterTitle("我的订单");
            title_bar.getTvRight().setText("申请退款");
        }
        if(getArguments() != null){
            orderType = getArguments().getString("activityType");
            // "1" and "2" select the delivery note; any other value leaves the text unchanged.
            if ("1".equals(orderType)) {
                textView3.setText("订购书籍会统一发至学校，请耐心等待");
            } else if ("2".equals(orderType)) {
                textView3.setText("订购的书籍会邮寄到您填写的地址，请耐心等待");
            }
        }
        // BOTH enables pull-down refresh and pull-up loading.
        lv.setMode(PullToRefreshBase.Mode.BOTH);
        lv.setAdapter(payRecordAdapter);
        initOrderList();
    }

    /**
     * Zero-based page index, sent to the server as a string, e.g. 2 becomes "2".
     */
    private int page = 0;
    SubOrderBookCallback refreshData=new SubOrderBookCallback() {
        @Override
        public void onCancel() {
            page = 0;
            initOrderList();
        }

    };

    private void initOrderList() {
        showLoadingDialog("");
        if (isRefund) {
            initRefundList();
        } else {
            // The callback runs on the UI thread executor, so initlv can touch views directly.
            OrderPayApi.getInstance().getOrders("", page + "").continueWith(new ResultCallbacks<PayOrderResults, Object>() {
                @Override
                public Object onResult(Task<PayOrderResults> task) throws Exception {
                    initlv(task);
                    dismissLoadingDialog();
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        }
        // Runs on every load, including pull-up, and independently of the order request.
        OrderPayApi.getInstance().checkBindParentWithType("0","homeworkAndSeriesbook")
                .continueWith(new ResultCallbacks<BindResult, Object>() {
                    @Override
                    public Object onResult(Task<BindResult> task) {
                        // Code 1 is success; isBindParent 0 shows the bind banner in order mode
                        // and hides it in refund mode, any other value hides it. A failing code
                        // shows the server message, and a null result is ignored.
                        if(task!=null&&task.getResult()!=null&&task.getResult().code==1){
                            if(task.getResult().getData()!=null&&task.getResult().getData().getIsBindParent()==0){
                                if(isRefund){
                                    rl_isbind.setVisibility(View.GONE);
                                }else{
                                    rl_isbind.setVisibility(View.VISIBLE);
                                    tv_isbind.setText(task.getResult().getData().getBindMsg());
                                    bindUrl=task.getResult().getData().getBindUrl();
                                }
                            }else{
                                rl_isbind.setVisibility(View.GONE);
                            }
                        }else if(task!=null&&task.getResult()!=null){
                            showToast(task.getResult().msg);
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);

    }

    private void initRefundList() {
        // The refund list is fetched by page number alone.
        OrderPayApi.getInstance().getCanBackOrders("" + page).continueWith(new ResultCallbacks<PayOrderResults, Object>() {
            @Override
            public Object onResult(Task<PayOrderResults> task) throws Exception {
                dismissLoadingDialog();
                initlv(task);
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Shared by both list modes; it must run on the UI thread because it updates the list view.
     */
    private void initlv(Task<PayOrderResults> task) {
        mActivity.dismissLoadingDialog();
        if (task != null && task.getResult() != null) {
            if(task.getResult().code == 1){
                List<OrderStateInfo> list = task.getResult().getData();
                // A page-0 result replaces every item; an empty first page switches to the empty
                // view.
                if (page == 0) {// 下拉刷新
                    if (!ListUtils.isEmpty(list)) {
                        // The adapter is set again because emptyView may have detached it after an
                        // earlier empty result.
                        lv.setAdapter(payRecordAdapter);
                        payRecordAdapter.setItems(list);
                    } else {
                        emptyView();
                    }
                } else {// 上拉加载更多
                    if (!ListUtils.isEmpty(list)) {
                        payRecordAdapter.addItems(list);
                    } else {
                        // The counter is not stepped back here, so a later pull-up asks for the
                        // next page after this one.
                        showToast("没有更多数据");
                    }
                }
            }else{
                // For a non-success code the server message is shown and the counter goes back one
                // page, e.g. a failed page 3 leaves page at 2.
                showToast(task.getResult().msg);
                if (page > 0) {
                    page--;
                }
            }
        } else if (page > 0) {
            page--;
        }
        // Called on every path so the pull indicator never stays spinning.
        lv.onRefreshComplete();
    }

    public void emptyView() {
        // Detaching the adapter lets the list show the empty view, and its text depends on the
        // mode.
        lv.setAdapter(null);
        if (isRefund) {
            tv_des.setText("没有可申请退款的订单~");
        } else {
            tv_des.setText("暂无订购记录~");
        }
        lv.setEmptyView(empty);
    }

    @Override
    public void onEventMainThread(EventMessage message) {
        super.onEventMainThread(message);
        // Code 20001 from "ConfireBookPage" carries the confirmed order under "bean"; the list is
        // updated locally without a reload.
        if (message.getRequestCode() == 20001&&message.getSendType().equals("ConfireBookPage")) {
            if (message.getBundle() != null) {
                OrderStateInfo orderStateInfo = (OrderStateInfo) message.getBundle().getSerializable("bean");
                if(orderStateInfo!=null){
                    // Ids are compared ignoring case, and every matching row is set to state "4"
                    // and redrawn.
                    for (OrderStateInfo e : payRecordAdapter.items) {
                        if (e.getId().equalsIgnoreCase(orderStateInfo.getId())) {
                            e.setState("4");
                            payRecordAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }else if(message.getRequestCode() == 20098&&
                (message.getSendType().equals("EditSubOrderAddress")||message.getSendType().equals("LogisticsActivity"))){
            // Code 20098 after an address edit or from the logistics screen reloads the list from
            // the first page.
            page = 0;
            initOrderList();
        }
    }

}

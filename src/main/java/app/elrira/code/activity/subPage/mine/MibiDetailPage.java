/*
 * Shows a scrollable history of balance changes beneath a header card that holds the current
 * balance, an exchange entry and a list title. onRefresh resets the page counter and the minId
 * cursor, then starts two independent requests whose callbacks run on the UI thread. initdata
 * fetches the batch after minId and hands it to showPage, while initMyConch fills the header and
 * jumpUrl. showPage marks where each new day starts, replaces the adapter data on page 0 and
 * appends on later pages, and moves the cursor to the last entry's id. Scrolling recolors the
 * toolbar once the header has moved far enough.
 */
package app.elrira.code.activity.subPage.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.elrira.code.AppConstants;
import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.activity.subPage.discover.WebViewActivity;
import app.elrira.code.adapter.EmptyViewAdapter;
import app.elrira.code.adapter.GoldDetailAdapter2;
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
import com.elrira.framework.utils.DateUtils;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.YMLToolbar;
import com.elrira.framework.view.refresh.PullToRefreshBase;
import com.elrira.framework.view.refresh.PullToRefreshListView;

import java.util.List;

public class MibiDetailPage extends BaseSubFragment {
    private YMLToolbar toolbar;
    private PullToRefreshListView plistview;
    private GoldDetailAdapter2 riceAdapter;
    private EmptyViewAdapter emptyAdapter;
    private View headView, balanceParent;
    private TextView riceNum, riceHint, exchangeTip;
    /**
     * Id of the last entry loaded so far, sent as the cursor for the next request. showPage
     * advances it, onRefresh clears it, and an empty response leaves it unchanged.
     */
    private String minId = "";
    /**
     * Only tells showPage whether to replace the list (0) or append to it. The request itself is
     * driven by minId, so pull-up raises this before loading.
     */
    private int page = 0;
    private LinearLayout exchangeLinear;
    /**
     * Exchange target taken from the balance response. The exchange click falls back to the
     * default exchange URL while this is null or empty.
     */
    private String jumpUrl = "";

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.page_mibi_detail, null);

    }

    @Override
    protected void findViewById(View mParent) {
        toolbar = (YMLToolbar) mParent.findViewById(R.id.toolbar);
        plistview = (PullToRefreshListView) mParent.findViewById(R.id.plistview);
        // The header is inflated on its own and attached to the inner ListView, so its child views
        // are looked up in headView rather than in mParent.
        headView = View.inflate(mActivity, R.layout.header_rice_detail, null);
        riceNum = (TextView) headView.findViewById(R.id.balance_num);
        riceHint = (TextView) headView.findViewById(R.id.balance_desc);
        exchangeLinear = (LinearLayout) headView.findViewById(R.id.to_exchange_card);
        balanceParent = headView.findViewById(R.id.balance_parent);
        exchangeTip = (TextView) headView.findViewById(R.id.exchange_tip);
        // The toolbar starts fully transparent over the header; onScroll switches it between blue
        // and transparent afterwards.
        toolbar.getBackGround().setBackgroundColor(Color.parseColor("#00000000"));
        ((ListView) plistview.getRefreshableView()).addHeaderView(headView);
    }

    @Override
    protected void setListener() {
        toolbar.getLeftImage().setOnClickListener(this);
        exchangeLinear.setOnClickListener(new NoDoubleListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("url", jumpUrl);
                // Opens the web page for jumpUrl, or for the encoded default exchange URL when the
                // balance response supplied none.
                mActivity.gotoSubActivity(WebViewActivity.class,
                        WebViewActivity.buildBundle((jumpUrl != null && !jumpUrl.isEmpty()) ? jumpUrl : DateGuard.encodeLegacy(AppConstants.DEFAULT_EXCHANGE_URL), ""));
            }
        });
        plistview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {


            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // headView.getTop() turns negative as the header scrolls up, so its absolute value
                // is the scrolled distance. For example, a top of -200 gives 200, which is over
                // the 150 px threshold and paints the toolbar blue, while -100 keeps it
                // transparent.
                int scrollHeight = Math.abs(headView.getTop());
                if (scrollHeight > 150) {
                    toolbar.getBackGround().setBackgroundColor(getResources().getColor(com.elrira.video.R.color.blue_color));
                } else {
                    toolbar.getBackGround().setBackgroundColor(getResources().getColor(com.elrira.video.R.color.transparent));
                }

            }
        });
        plistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down reloads everything from the first batch, including the header balance.
                onRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up moves past page 0 so showPage appends, and the request continues after
                // the current minId.
                page++;
                initdata();
            }
        });

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_bar_left:
                popBackStack();
                break;
            // The right toolbar image, made visible in processLogic, opens the rules page after
            // logging a click event.
            case R.id.iv_title_bar_right:
                MobclickAgent.onEvent(mActivity, "kSta_M_Mine_ConchHistory_ConchRuleButton_Click");
                mActivity.gotoSubActivity(WebViewActivity.class,
                        WebViewActivity.buildBundle(DateGuard.encodeLegacy(AppConstants.CONCH_RULE_URL), ""));
                break;

            default:
                break;
        }
        // Runs after the switch, so every click routed here is tracked, including ids that match
        // no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Both resets must happen before initdata: page 0 makes showPage replace the list, and the
     * cleared cursor makes the request start again from the first batch.
     */
    void onRefresh() {
        page = 0;
        minId = "";
        initdata();
        initMyConch();
    }

    @Override
    protected void processLogic() {
        getActivity().getWindow().setBackgroundDrawable(null);
        riceHint.setText(com.elrira.video.R.string.current_rice_num_text);
        toolbar.setTitleText("米币明细");
        toolbar.getRightImage().setVisibility(View.VISIBLE);
        toolbar.getRightImage().setOnClickListener(this);
        toolbar.getRightImage().setImageResource(R.mipmap.icon_solicit_subscription_explain);
        // The adapter is created only once, so re-running processLogic reattaches the same
        // instance.
        if (riceAdapter == null) {
            riceAdapter = new GoldDetailAdapter2(mActivity, false);
        }
        plistview.setAdapter(riceAdapter);
        // The loading dialog is dismissed later by showPage or by the initMyConch callback.
        mActivity.showLoadingDialog("");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mActivity != null) {
            mActivity.showNetErrorUI(baseFgListener);
        }
        // Every resume reloads both the list and the header, for instance after coming back from
        // one of the web pages opened here.
        onRefresh();

    }

    @Override
    protected void onPageRefresh() {
        onRefresh();
    }

    private void initdata() {
        // Requests the batch after minId. The callback runs on the UI thread because it touches
        // views.
        RemoteApi.getInstance().getConchDetail(minId).continueWith(new ResultCallback<GoldDetailResults, Object>() {

            @Override
            public Object onResult(Task<GoldDetailResults> task) throws Exception {
                // Stops the pull indicator for every outcome, before the result is examined.
                if (plistview.isRefreshing()) {
                    plistview.onRefreshComplete();
                }
                // A code of 1 is success and goes to showPage. Any other code shows the server
                // message, and a missing task or result switches to the server-error screen.
                if (task != null && task.getResult() != null) {
                    if (task.getResult().code == 1) {
                        List<GoldDetailEntity> entityList = task.getResult().getData();
                        showPage(entityList);
                    } else {
                        showToast(task.getResult().msg);
                    }
                } else {
                    if (mActivity != null) {
                        mActivity.showServerErrorUI();
                    }
                }

                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);

    }


    /**
     * Returns the continuation task so a caller can chain on it; onRefresh starts it without
     * waiting.
     */
    public Task<Object> initMyConch() {
        return BookApi.getInstance().getVirtualCoinAndConch().continueWith(new ResultCallback<UserConchResult, Object>() {
            @Override
            public Object onResult(Task<UserConchResult> task) throws Exception {
                // Dismisses the loading dialog on every outcome of the balance request.
                mActivity.dismissLoadingDialog();
                if (plistview.isRefreshing()) {
                    plistview.onRefreshComplete();
                }
                if (task == null || task.getResult() == null) {
                    if (mActivity != null) {
                        mActivity.showServerErrorUI();
                    }
                    return null;
                }
                if (task.getResult().code != 1) {
                    showToast(task.getResult().msg);
                    return null;
                }
                UserConchEntity entity = task.getResult().getData();
                // A successful response with no data leaves the header as it was.
                if (entity == null) {
                    return null;
                }
                // The header is updated only when the balance text is non-empty. Parsing to long
                // normalises it, so "0120" shows as 120, and non-numeric text makes parseLong
                // throw NumberFormatException.
                if (!TextUtils.isEmpty(entity.getConch())) {
                    long rice = Long.parseLong(entity.getConch());
                    riceNum.setText(rice + "");
                    // The card background with exchange styling is used when allBuyNum is above 0;
                    // otherwise the no-exchange variant is used.
                    balanceParent.setBackgroundResource(entity.getAllBuyNum() > 0 ? R.mipmap.bg_header_knowledge_card : R.mipmap.bg_header_knowledge_card_no_exchange);
                    exchangeTip.setText(entity.getExchangeActionTipString());
                    jumpUrl = entity.getJumpUrl();
                    // The exchange entry is shown only when allBuyNum is above 0 and coin change
                    // is not hidden; otherwise GONE removes it from the layout.
                    exchangeLinear.setVisibility(entity.getAllBuyNum() > 0 && !entity.isCoinChangeHidden() ? View.VISIBLE : View.GONE);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    private void showPage(List<GoldDetailEntity> entityList) {
        mActivity.dismissLoadingDialog();
        plistview.onRefreshComplete();
        // The last entry's id becomes the cursor for the next pull-up; an empty batch keeps the
        // old one.
        if (!ListUtils.isEmpty(entityList)) {
            minId = "" + entityList.get(entityList.size() - 1).getId();
        }
        if (page == 0) {
            if (!ListUtils.isEmpty(entityList)) {
                // The first entry of a fresh list always starts a group. Each later entry gets
                // flag true only when its created time falls on a different day from the entry
                // before it.
                entityList.get(0).setFlag(true);
                int i = 0;
                while (!ListUtils.isEmpty(entityList) && i < entityList.size() - 1) {
                    String ysString = entityList.get(i).getCreatedTime();
                    // The ++i inside the index advances the loop and makes i the entry being
                    // flagged. For entries on days A, A, B the flags become true, false, true.
                    String ts = entityList.get(++i).getCreatedTime();
                    if (DateUtils.isSameDay(ysString, ts)) {
                        entityList.get(i).setFlag(false);
                    } else {
                        entityList.get(i).setFlag(true);
                    }
                }
                // The adapter is set again because an earlier empty result may have swapped in
                // emptyAdapter.
                plistview.setAdapter(riceAdapter);
                riceAdapter.setData(entityList);
                headView.findViewById(R.id.list_title).setVisibility(View.VISIBLE);
                // ListUtils chooses the pull mode from the batch size.
                ListUtils.setPullMode(plistview, entityList.size());
            } else {
                // An empty first page hides the list title and shows a placeholder adapter that is
                // built only once. Only pull-down stays enabled.
                headView.findViewById(R.id.list_title).setVisibility(View.INVISIBLE);
                if (emptyAdapter == null) {
                    emptyAdapter = new EmptyViewAdapter(mActivity, R.mipmap.icon_empty_content, "暂时还没有米币明细哦～");
                }
                plistview.setAdapter(emptyAdapter);
                ListUtils.setPullFromStartMode(plistview);
            }
        } else {
            if (!ListUtils.isEmpty(entityList)) {
                // Applies the same day-grouping rule as page 0, continued across the batch
                // boundary.
                for (int i = 0; i <= entityList.size() - 1; i++) {

                    if (i == 0) { // 如果是第一条 需要跟上一次加载全部数据的最后一条进行比较
                        String ysString = entityList.get(i).getCreatedTime();
                        String ts = riceAdapter.entities.get(riceAdapter.entities.size() - 1).getCreatedTime();
                        if (DateUtils.isSameDay(ysString, ts)) {
                            entityList.get(i).setFlag(false);
                        } else {
                            entityList.get(i).setFlag(true);
                        }
                    } else {// 如果不是第一条则与上一条比较
                        String ysString = entityList.get(i - 1).getCreatedTime();
                        String ts = entityList.get(i).getCreatedTime();
                        if (DateUtils.isSameDay(ysString, ts)) {
                            entityList.get(i).setFlag(false);
                        } else {
                            entityList.get(i).setFlag(true);
                        }
                    }
                }
                // Appended rows keep the flags computed here; rows already in the adapter are
                // untouched.
                riceAdapter.appendData(entityList);

                ListUtils.setPullMode(plistview, entityList.size());
            } else {
                // An empty later batch ends paging: pull-up is disabled and a toast is shown.
                ListUtils.setPullFromStartMode(plistview);
                showToast("没有更多数据");
            }
        }
    }
}

/*
 * Lists the user's card coupons page by page, in a pull-to-refresh, load-more recycler view. The
 * same activity serves both the valid and the expired list, chosen by the boolean extra
 * "mInvalidTicket" that gotoInvalideTicket passes when it opens a new copy of itself. processLogic
 * reads that flag, builds the adapter, sets the title and empty view, and in valid mode builds a
 * footer link to the expired list. It then starts an auto refresh. Refresh resets pageIndex to 0
 * and load-more increments it, and both call initdata. initdata requests one page and hands it to
 * the recycler view, showing the footer once a short or empty page comes back.
 */
package app.elrira.code.activity.subPage.mine;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.adapter.CardCoupnsAdapter;
import app.elrira.code.entity.TicketEntityResults;
import app.elrira.code.listener.LOnClickListener;
import app.elrira.code.task.RemoteApi;

import bolts.Task;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.DensityUtils;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.YMLToolbar;
import com.elrira.framework.view.customview.ptr.PtrRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Router path under which this activity can be opened.
 */
@Route(path = "/mine/ticket")
public class CardCouponsActivity extends BaseYMActivity {

    /**
     * True when showing expired coupons; read once from the intent, it picks the request type,
     * title, empty view and whether the footer exists.
     */
    private boolean mInvalidTicket;
    /**
     * Zero-based page number sent to the server; refresh sets it to 0 and each load-more adds 1.
     */
    private int pageIndex = 0;
    /**
     * Page size sent with each request, and also the threshold for treating a page as the last
     * one.
     */
    private final int pageSize = 10;
    @BindView(R.id.toolbar)
    YMLToolbar toolbar;

    @BindView(R.id.ptrRecyclerView)
    PtrRecyclerView ptrRecyclerView;

    private CardCoupnsAdapter cardCoupnsAdapter;

    /**
     * Footer linking to the expired list. It is built only in valid mode and stays null in expired
     * mode, which is why each use checks for null.
     */
    private TextView footTv;

    private BaseActivity mActivity;

    @Override
    @OnClick({})
    @SensorsDataInstrumented
    public void onClick(View v) {
        int viewId = v.getId();
        // Handles both the toolbar back image and the empty view's link to the expired list; every
        // click is still reported to analytics.
        if (viewId == R.id.iv_title_bar_left) {
            finish();
        } else if (viewId == R.id.look_invalide_ticket_tv) {
            gotoInvalideTicket();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Opens another CardCouponsActivity in expired mode rather than switching this one.
     */
    private void gotoInvalideTicket() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("mInvalidTicket", true);
        gotoSubActivity(CardCouponsActivity.class, bundle);
    }

    @Override
    protected void processLogic() {
        mActivity = this;
        toolbar.getLeftImage().setOnClickListener(this);
        if (getIntent() != null) {
            // Without the extra, the flag stays false and the valid list is shown.
            mInvalidTicket = getIntent().getBooleanExtra("mInvalidTicket", false);
        }
        // The adapter gets the mode flag too, so it can render rows for either list.
        cardCoupnsAdapter = new CardCoupnsAdapter(R.layout.item_card_coupons, mInvalidTicket);
        ptrRecyclerView.setAdapter(cardCoupnsAdapter);
        // Valid mode: the empty view offers a link to the expired list, and the footer is prepared
        // but hidden.
        if (!mInvalidTicket) {
            toolbar.setCenterTitle("我的卡券");
            View emptyView = View.inflate(mActivity, R.layout.empty_ticket, null);
            emptyView.findViewById(R.id.look_invalide_ticket_tv).setOnClickListener(this);
            ptrRecyclerView.setEmptyView(emptyView);
            footTv = new TextView(mActivity);
            footTv.setOnClickListener(new LOnClickListener() {
                @Override
                protected String getFirstEventId(View v) {
                    return "kSta_M_Mine_LookExpired_CardCouspons_Click";
                }

                @Override
                public void onSingleClick(View v) {
                    gotoInvalideTicket();
                }
            });
            // Full width and 100 dp tall, converted to pixels for this screen.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(mActivity, 100.0f));
            footTv.setLayoutParams(layoutParams);
            footTv.setGravity(Gravity.CENTER);
            footTv.setText("查看失效券 >");
            footTv.setTextColor(getResources().getColor(com.elrira.video.R.color.aeaeae));
            // Stays hidden until initdata sees a last page.
            footTv.setVisibility(View.GONE);
        } else {
            toolbar.setCenterTitle("失效券");
            ptrRecyclerView.setEmptyHint(R.drawable.changecard_empty_image, "暂时没有卡券哦");
        }
        ptrRecyclerView.setPtrHandler(new PtrRecyclerView.LoadMoreHandler() {
            @Override
            public void onLoadMoreRequested() {
                // Moves to the next page before requesting it.
                pageIndex++;
                initdata();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Hides the footer so it can only reappear after a fresh last page arrives.
                if (footTv != null) {
                    footTv.setVisibility(View.GONE);
                }
                pageIndex = 0;
                initdata();
            }
        });
        // Starts the first load through onRefreshBegin, so the first request is page 0.
        ptrRecyclerView.autoRefresh();
    }

    private void initdata() {
        // Sends "1" for the expired list and "0" for the valid list, along with the page number
        // and size as strings.
        RemoteApi.getInstance().getTicketList(mInvalidTicket ? "1" : "0", String.valueOf(pageIndex), String.valueOf(pageSize)).continueWith(new ResultCallback<TicketEntityResults, Object>() {
            @Override
            public Object onResult(Task<TicketEntityResults> task) throws Exception {
                if (task == null || task.getResult() == null || task.getResult().code != 1) {
                    showServerErrorUI();
                } else {
                    // Passes the page together with its index to the recycler view, which handles
                    // the data and the load-more check for that page.
                    ptrRecyclerView.setDataAndCheckLoadMore(task.getResult().getData(), pageIndex, true);
                    // A page that is empty or shorter than pageSize counts as the last one. With
                    // pageSize 10, a page of 7 shows the footer, and a page of 10 leaves it
                    // hidden.
                    if (ListUtils.isEmpty(task.getResult().getData()) || task.getResult().getData().size() < pageSize) {
                        if (footTv != null) {
                            // Removes any footer first, so repeated last pages do not add the same
                            // view twice.
                            cardCoupnsAdapter.removeAllFooterView();
                            cardCoupnsAdapter.addFooterView(footTv);
                            footTv.setVisibility(View.VISIBLE);
                        }
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume with the base class's listener, so the network-error state is
        // checked each time the screen returns.
        showNetErrorUI(baseActListener);
    }

    @Override
    protected void onNetErrorRefresh() {
        // Retry after a network error requests the current pageIndex again.
        initdata();
    }

    @Override
    protected int getTitleBarBottom() {
        // Title bar height plus the status bar height, in pixels.
        return (int) getResources().getDimension(com.elrira.video.R.dimen.title_bar_height) + getStatusHeight();
    }

    @Override
    public boolean isSystemBar() {
        return true;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.page_my_card_coupns;
    }

    @Override
    protected String getFloatingPageTitle() {
        return "我的卡券页";
    }

    @Override
    protected int getFloatingType() {
        return 1;
    }

    @Override
    public void finish() {
        // checkIfGoMain runs before the base finish on every close of this screen.
        checkIfGoMain(this);
        super.finish();
    }
}

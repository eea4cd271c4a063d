/*
 * Shows the user's activity list, reached through the "/dynamic/favoriteActivityList_MapUrl"
 * route. processLogic prepares the empty view and adapter, then starts the first load. Pull-down,
 * pull-up and the network-error retry all call initAcitvites, which fetches the whole list and
 * replaces the adapter contents instead of paging. Its callback runs on the UI thread, clears the
 * loading dialog and pull indicator, then shows either the rows or the empty view.
 */
package app.elrira.code.activity.subPage.mine;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.adapter.MyActivityAdapter;
import app.elrira.code.entity.MyActivityInfo;
import app.elrira.code.entity.MyActivitysResult;
import app.elrira.code.task.BookApi;

import bolts.Task;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.YMLToolbar;
import com.elrira.framework.view.refresh.PullToRefreshBase;
import com.elrira.framework.view.refresh.PullToRefreshListView;

import java.util.ArrayList;

@Route(path = "/dynamic/favoriteActivityList_MapUrl")
public class MyActivitysActivity extends BaseYMActivity {

    /**
     * Filled by MyActivitysActivity_ViewBinding, so these fields cannot be private.
     */
    @BindView(R.id.toolbar)
    YMLToolbar toolbar;
    @BindView(R.id.plistview)
    PullToRefreshListView plistview;


    /**
     * Points at this activity; it is set in processLogic before being used to inflate the empty
     * view.
     */
    private BaseActivity mActivity;
    private View empty;
    private MyActivityAdapter mAdpater;
    private TextView tv_des;


    @Override
    protected int getStatusColor() {
        return getResources().getColor(com.elrira.video.R.color.status_base_color);
    }

    @Override
    protected void setListener() {
        toolbar.getLeftImage().setOnClickListener(this);
        // Both pull directions run the same full reload, so pull-up refetches the list rather than
        // loading more.
        plistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                initAcitvites();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                initAcitvites();
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_bar_left:
                finish();
                break;

            default:
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void processLogic() {
        getWindow().setBackgroundDrawable(null);
        mActivity = this;
        toolbar.setTitleText("活动列表");
        // The empty view is built once and reused for every empty result.
        empty = View.inflate(mActivity, R.layout.empty_list_task, null);
        tv_des = (TextView) empty.findViewById(com.elrira.video.R.id.tv_des);
        tv_des.setText("暂无活动～");
        mAdpater = new MyActivityAdapter(this);
        plistview.setAdapter(mAdpater);
        initAcitvites();
    }

    private Task<Object> initAcitvites() {
        // Shown on every load, including pull refreshes, and dismissed first thing in the
        // callback.
        showLoadingDialog("");
        return BookApi.getInstance().getMyActivities().continueWith(new ResultCallback<MyActivitysResult, Object>() {
            @Override
            public Object onResult(Task<MyActivitysResult> task) throws Exception {
                dismissLoadingDialog();
                plistview.onRefreshComplete();
                // A missing task, a missing result or any code other than 1 goes to the
                // server-error screen. By then the dialog and pull indicator have already been
                // cleared.
                if (task == null || task.getResult() == null || task.getResult().code != 1) {
                    showServerErrorUI();
                    return null;
                }
                if (task.getResult().code == 1) {
                    if (ListUtils.isEmpty(task.getResult().getData())) {
                        // An empty list clears the adapter and shows the "no activities" view as
                        // the list's empty view.
                        mAdpater.setActivities(new ArrayList<MyActivityInfo>());
                        plistview.setEmptyView(empty);
                    } else {
                        // When data is present, the empty view is detached before the rows are
                        // set.
                        plistview.removeView(empty);
                        mAdpater.setActivities(task.getResult().getData());
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-registers the network-error listener on every resume; onNetErrorRefresh then reloads
        // the list.
        showNetErrorUI(baseActListener);
    }

    @Override
    protected void onNetErrorRefresh() {
        initAcitvites();
    }

    @Override
    protected int getTitleBarBottom() {
        // Title bar height in pixels plus the status bar height, e.g. 144 + 72 = 216 px.
        return (int) getResources().getDimension(com.elrira.video.R.dimen.title_bar_height) + getStatusHeight();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.page_sub_message;
    }

    @Override
    protected String getFloatingPageTitle() {
        return "我的活动列表页";
    }

    @Override
    protected int getFloatingType() {
        return 1;
    }

    @Override
    public boolean isSystemBar() {
        return true;
    }
}

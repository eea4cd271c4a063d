/*
 * Shows a pull-to-refresh list of comments fetched through getMyCommentParentList, paged with a
 * lastTime cursor that each response returns. initPage reads the arguments and attaches the
 * adapter. It loads only when the network is up and otherwise shows the network-break view. The
 * UI-thread callback stores the new cursor and calls showPage, which replaces the list on page 0
 * and appends on later pages. setModel then allows pull-up only while a cursor exists, and failed
 * requests swap the list's empty view for the network or server break layout depending on
 * connectivity.
 */
package app.elrira.code.activity.subPage.mine;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseFragment;
import app.elrira.code.adapter.CommentListAdapter;
import app.elrira.code.entity.CommentInfo;
import app.elrira.code.entity.CommentParentResult;
import app.elrira.code.task.RemoteApi;
import app.elrira.code.utils.ImageLoadUtils;

import bolts.Task;

import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ConnectManager;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.YMLToolbar;
import com.elrira.framework.view.refresh.PullToRefreshBase;
import com.elrira.framework.view.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MyCommentPage extends BaseFragment {
    private YMLToolbar toolbar;
    private PullToRefreshListView comment_lv;

    private View empty, empty_server, empty_net;
    private TextView tv_des;
    private ImageView iv_des;
    private View tv_load_again;

    private CommentListAdapter commentAdapter;
    /**
     * Only 0 versus non-zero matters: in showPage it decides whether the batch replaces or extends
     * the list.
     */
    private long page = 0;
    /**
     * Taken from a non-empty "id" argument, which also switches the title to the given name.
     */
    private String id = "";
    private String isFromMyComment = "";
    /**
     * Cursor sent with each request. Null asks for the first batch, and pull-down restores it to
     * null.
     */
    private String lastTime = null;


    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // The three alternate empty views are inflated up front and swapped in with setEmptyView.
        empty = View.inflate(mActivity, R.layout.empty_list_task, null);
        empty_server = View.inflate(mActivity, com.elrira.video.R.layout.common_layout_server_break, null);
        empty_net = View.inflate(mActivity, com.elrira.video.R.layout.common_layout_net_break, null);
        return inflater.inflate(R.layout.page_sub_my_comment, null);
    }

    @Override
    protected void findViewById(View mParent) {
        comment_lv = (PullToRefreshListView) mParent.findViewById(R.id.comment_lv);
        iv_des = (ImageView) empty.findViewById(R.id.iv_des);
        tv_des = (TextView) empty.findViewById(com.elrira.video.R.id.tv_des);
        // The retry button lives in the network-break view, not in the page layout.
        tv_load_again = empty_net.findViewById(R.id.tv_load_again);
        toolbar = (YMLToolbar) mParent.findViewById(R.id.toolbar);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_bar_left:
                popBackStack();
                break;
            case R.id.tv_load_again:
                // Retry resets page so showPage treats the result as a fresh list.
                page = 0;
                initdata();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void setListener() {
        toolbar.getLeftImage().setOnClickListener(this);

        tv_load_again.setOnClickListener(this);
        comment_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down clears both page and cursor, so the first batch is requested and
                // replaces the list.
                page = 0;
                lastTime = null;
                initdata();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up keeps the cursor from the last response and appends.
                page++;
                initdata();
            }
        });
    }

    @Override
    protected void processLogic() {
        initPage();
    }

    private void initPage() {

        ImageLoadUtils.loadImageResource(getContext(), R.drawable.reading_zone_empty_picture, iv_des);
        tv_des.setText("暂无书评~");
        toolbar.setTitleText("我的点评");
        // The toolbar is hidden, so the titles set here only show if it is made visible again.
        toolbar.setVisibility(View.GONE);
        commentAdapter = new CommentListAdapter(mActivity, true);
        comment_lv.setAdapter(commentAdapter);
        // A non-empty "id" argument sets whose comments the title names; without it,
        // isFromMyComment is set to "1".
        if (getArguments() != null) {
            if (!TextUtils.isEmpty(getArguments().getString("id"))) {
                id = getArguments().getString("id");
                toolbar.setTitleText(getArguments().getString("name") + "的点评");
            } else {
                isFromMyComment = "1";
            }
        }
        // 网络判断
        if (ConnectManager.isNetworkConnected(AppLike.getInstance())) {
            // The loading dialog is shown only when a request is actually made. Without a
            // connection, the network-break view waits for its retry button.
            mActivity.showLoadingDialog("");
            initdata();
        } else {
            comment_lv.setEmptyView(empty_net);
        }
    }

    private void initdata() {

        RemoteApi.getInstance().getMyCommentParentList(lastTime).continueWith(new ResultCallback<CommentParentResult, Object>() {

            @Override
            public Object onResult(Task<CommentParentResult> task) throws Exception {
                mActivity.dismissLoadingDialog();
                comment_lv.onRefreshComplete();
                // A failed or unsuccessful response only changes the empty view, so rows already
                // in the adapter stay visible.
                if (task == null || task.getResult() == null || task.getResult().code != 1) {
                    showEmpty();
                    return null;
                }
                if (task != null && task.getResult() != null) {
                    if (task.getResult().code == 1) {
                        // Stored before showPage() runs, so setModel sees the cursor from this
                        // response.
                        lastTime = task.getResult().getData().getLastTime();
                        ArrayList<CommentInfo> taskInfoList = task.getResult().getData().getList();
                        showPage(taskInfoList, page);
                    }
                } else {
                    showServerErrorUI();
                }

                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    private void showEmpty() {
        // Connectivity is checked at callback time to choose between the network and server break
        // layouts.
        if (!ConnectManager.isNetworkConnected(mActivity)) {
            comment_lv.setEmptyView(empty_net);
        } else {
            comment_lv.setEmptyView(empty_server);
        }
    }

    private void showPage(List<CommentInfo> infoList, long page) {

        if (page == 0) {
            // An empty first page removes the adapter so the no-comments empty view is displayed.
            if (infoList == null || infoList.isEmpty()) {
                comment_lv.setAdapter(null);
                comment_lv.setEmptyView(empty);
            } else {
                // Undoes an earlier empty state by clearing the empty view and reattaching the
                // adapter before setting data.
                comment_lv.setEmptyView(null);
                comment_lv.setAdapter(commentAdapter);
                commentAdapter.setData(infoList, "2");
            }
        } else {
            // A null later batch appends nothing, but the pull mode below is still updated.
            if (infoList != null) {
                commentAdapter.appendData(infoList);
            }
        }
        setModel();
    }

    void setModel() {
        // No cursor means there is no further batch, so only pull-down remains. A null lastTime
        // leaves PULL_FROM_START, while any non-empty value enables BOTH.
        if (lastTime == null || TextUtils.isEmpty(lastTime)) {
            comment_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            comment_lv.setMode(PullToRefreshBase.Mode.BOTH);
        }

    }

    @Override
    public void onEventMainThread(EventMessage message) {
    }
}

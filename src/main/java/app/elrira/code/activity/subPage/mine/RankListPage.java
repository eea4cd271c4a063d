/*
 * Shows a reading ranking as a pull-to-refresh list and opens a user's comment page when a row is
 * tapped. processLogic creates the adapter, then either shows the offline empty view or shows a
 * loading dialog and fetches. Pull-down and the public refresh both go through initdata. initdata
 * asks BookApi for the ranking and, on the UI thread, fills the shared adapter or swaps in the
 * empty view, then ends the refresh animation in every case.
 */
package app.elrira.code.activity.subPage.mine;

import bolts.Task;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.adapter.AgreeAdapter;
import app.elrira.code.task.BookApi;
import app.elrira.code.entity.AgreeInfo;
import app.elrira.code.entity.AgreeInfoResult;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.utils.ImageLoadUtils;

import com.common.util.ListUtils;
import com.common.util.NetworkUtils;
import com.common.util.task.ApiCallback;
import com.common.widget.YMLToolbar;
import com.event.EventBus;
import com.elrira.framework.view.refresh.LoadingLayoutProxy;
import com.elrira.framework.view.refresh.PullToRefreshBase;
import com.elrira.framework.view.refresh.PullToRefreshListView;
import com.student.yuwen.yimilan.R;

public class RankListPage extends BaseSubFragment {
    public static final String Tag = "RankListPage";
    private AgreeAdapter commentRankAdapter;
    private PullToRefreshListView comment_lv;
    private YMLToolbar toolbar;
    private LoadingLayoutProxy loadingLayoutProxy;
    private View empty;
    private ImageView iv_des;
    private TextView tv_des;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.page_main_rank_list, null);
    }

    @Override
    protected void findViewById(View view) {
        //初始化缺省界面
        empty = View.inflate(mActivity, R.layout.empty_list_task, null);
        iv_des = (ImageView) empty.findViewById(R.id.iv_des);
        tv_des = (TextView) empty.findViewById(R.id.tv_des);

        toolbar = (YMLToolbar) view.findViewById(R.id.toolbar);
        comment_lv = (PullToRefreshListView) view.findViewById(R.id.comment_lv);
        loadingLayoutProxy = comment_lv.getLoadingLayoutProxy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_title_bar_left) {
            popBackStack();
        } else if (id == R.id.iv_title_bar_left) {
            popBackStack();
        }
    }

    @Override
    protected void setListener() {
        toolbar.getLeftImage().setOnClickListener(this);
        comment_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //点赞列表
                initdata();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });

        comment_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //我的评论列表
                Bundle extras = new Bundle();
                // The list position counts the pull-to-refresh header row, so one is subtracted:
                // tapping the first ranked row gives position 1 and adapter item 0.
                AgreeInfo message = (AgreeInfo) commentRankAdapter.getItem(position - 1);
                // Appending the user id to an empty string turns it into the string extra that
                // MyCommentPage receives along with the name.
                extras.putString("id", message.getUserId() + "");
                extras.putString("name", message.getUserName());
                mActivity.gotoSubActivity(SubActivity.class, MyCommentPage.class.getName(), extras);
            }
        });


    }

    @Override
    protected void processLogic() {
        toolbar.setTitle("读书排行榜");
        // The isRegistered check keeps a repeated processLogic call from registering the fragment
        // twice with the event bus.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        ImageLoadUtils.loadImageResource(getContext(), R.drawable.reading_zone_empty_picture, iv_des);
        tv_des.setText("暂无数据");
        commentRankAdapter = new AgreeAdapter(mActivity);
        comment_lv.setAdapter(commentRankAdapter);
        // With no network, no request is made and no dialog appears; the empty view shows the
        // offline message. A later pull-down still calls initdata.
        if (!NetworkUtils.isNetworkAvailable(AppLike.getInstance())) {
            tv_des.setText("网络连接不可用~");
            comment_lv.setEmptyView(empty);
        } else {
            mActivity.showLoadingDialog("");
            initPage();
        }
    }


    private void initPage() {
        initdata();
    }

    private void initdata() {
        AppCommonUtils.updateRefreshLabel(comment_lv, Tag);
        BookApi.getInstance().getCommentRanking().continueWith(new ApiCallback<AgreeInfoResult, Object>() {
            @Override
            public Object onResult(Task<AgreeInfoResult> response) throws Exception {
                mActivity.dismissLoadingDialog();
                // A null task, null result or any code other than 1 leaves the rows already shown
                // untouched.
                if (response != null && response.getResult() != null && response.getResult().code == 1) {
                    if (!ListUtils.isEmpty(response.getResult().getData())) {
                        // The adapter is attached again because an earlier empty response set it
                        // to null. An empty or null data list detaches it so the empty view shows
                        // instead.
                        comment_lv.setAdapter(commentRankAdapter);
                        commentRankAdapter.setAgrees(response.getResult().getData());
                    } else {
                        comment_lv.setAdapter(null);
                        comment_lv.setEmptyView(empty);
                    }

                }

                // This runs after every outcome, so the pull-down indicator never keeps spinning.
                comment_lv.onRefreshComplete();
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);

    }

    public void refresh(){
        initdata();
    }

}

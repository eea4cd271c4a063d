/*
 * Shows the reading ranking in a pull-to-refresh list. processLogic registers with EventBus,
 * prepares a separate empty view and attaches the adapter. It then either shows a
 * network-unavailable message or opens a loading dialog and calls initdata. initdata requests
 * DiscussRemote's rank list and fills the adapter or swaps in the empty view. Pulling the list and
 * the public refresh() both call initdata again, and tapping an entry opens MyCommentPage for that
 * user.
 */
package app.elrira.code.activity.subPage.MySelf;

import a.l;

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
import app.elrira.code.adapter.RankListAdapter;
import app.elrira.code.entity.AgreeInfo;
import app.elrira.code.entity.AgreeInfoResult;
import app.elrira.code.remote.DiscussRemote;
import app.elrira.code.utils.ImageLoader;
import app.elrira.code.utils.ImageUtils;

import com.common.utils.ListUtils;
import com.common.utils.NetworkUtils;
import com.common.utils.callback.ResultCallback;
import com.common.widget.YMLToolbar;
import com.event.EventBus;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.a_2;
import com.student.yuwen.yimilan.R;

public class RankListPage extends BaseSubFragment {
    public static final String Tag ="RankListPage";
    private YMLToolbar toolbar;
    private PullToRefreshListView comment_lv;//评论集合
    private RankListAdapter commentRankAdapter;
    private a_2 loadingLayoutProxy;
    private ImageView iv_des;
    private TextView tv_des;
    private View empty;


    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.page_main_rank_list,null);
    }

    @Override
    protected void findViewById(View contentView) {
        // The empty view is inflated on its own and only attached through setEmptyView when there
        // is nothing to show.
        empty = View.inflate(mActivity, R.layout.empty_list_task, null);
        iv_des = (ImageView) empty.findViewById(R.id.iv_des);
        tv_des = (TextView) empty.findViewById(R.id.tv_des);
        toolbar = (YMLToolbar) contentView.findViewById(R.id.toolbar);
        comment_lv = (PullToRefreshListView) contentView.findViewById(R.id.comment_lv);
        // Proxy passed to ImageUtils.setLastRefreshTime under the Tag key before each request.
        loadingLayoutProxy=comment_lv.getLoadingLayoutProxy();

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
        // Only the a callback reloads data; b is left empty.
        comment_lv.setOnRefreshListener(new PullToRefreshBase.f<ListView>() {
            @Override
            public void a(PullToRefreshBase<ListView> refreshView) {
                initdata();
            }

            @Override
            public void b(PullToRefreshBase<ListView> refreshView) {

            }
        });
        comment_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Subtracts one from the clicked position before reading the adapter, so position
                // 1 reads item 0.
                AgreeInfo agreeInfo = (AgreeInfo) commentRankAdapter.getItem(position - 1);
                // The user id is turned into a string by concatenation with "".
                bundle.putString("id", "" + agreeInfo.getUserId());
                bundle.putString("name", agreeInfo.getUserName());
                mActivity.gotoSubActivity(SubActivity.class, MyCommentPage.class.getName(), bundle);

            }
        });
    }

    @Override
    protected void processLogic() {
        toolbar.setTitle("读书排行榜");
        // Guards the registration so a second processLogic run does not register the same instance
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);

        }
        ImageLoader.display(getContext(), R.drawable.reading_zone_empty_picture, iv_des);
        tv_des.setText("暂无数据");
        commentRankAdapter = new RankListAdapter(mActivity);
        comment_lv.setAdapter(commentRankAdapter);
        // With no network no request is made, and the empty view shows "网络连接不可用~".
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
        ImageUtils.setLastRefreshTime(loadingLayoutProxy, Tag);
        DiscussRemote.getInstance().getRankList().a(new ResultCallback<AgreeInfoResult, Object>() {
            @Override
            public Object onResult(l<AgreeInfoResult> task) throws Exception {
                // Dismissed on every response, including pull refreshes that never opened the
                // dialog.
                mActivity.dismissLoadingDialog();
                // A non-empty result re-attaches the adapter, which an earlier empty result may
                // have removed. An empty result detaches it and shows the empty view. Any other
                // result code leaves the list as it was.
                if (task != null && task.e().code == 1) {
                    if (!ListUtils.isEmpty(task.e().getData())) {
                        comment_lv.setAdapter(commentRankAdapter);
                        commentRankAdapter.setData(task.e().getData());
                    } else {
                        comment_lv.setAdapter(null);
                        comment_lv.setEmptyView(empty);
                    }
                }
                comment_lv.f();

                return null;
            }

        }, l.b);
    }
    /**
     * Public entry point that reloads the same way a pull does.
     */
    public void refresh() {
        initdata();
    }

}

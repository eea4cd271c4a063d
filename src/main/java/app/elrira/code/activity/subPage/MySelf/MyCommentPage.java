/*
 * Shows a paged, pull-to-refresh list of comments: those of the user named by an "id" argument,
 * or, when the arguments carry no id, the current user's own. processLogic sets up the empty view,
 * the adapter and the toolbar. It then either shows the offline empty view or sends the first
 * request. A pull-down resets page to 0 and a pull-up advances it before initdata asks for that
 * page. A successful response goes to task(), which replaces the list on page 0 and appends to it
 * on later pages.
 */
package app.elrira.code.activity.subPage.MySelf;

import a.l;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseFragment;
import app.elrira.code.adapter.CommentAdapter;
import app.elrira.code.entity.CommentInfo;
import app.elrira.code.entity.CommentInfoResult;
import app.elrira.code.api.ApiClient;
import app.elrira.code.util.ImageLoader;

import com.common.util.ListUtils;
import com.common.util.NetworkUtils;
import com.common.util.task.ResultCallback;
import com.common.widget.YMLToolbar;
import com.event.EventMessage;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.student.yuwen.yimilan.R;

import java.util.ArrayList;
import java.util.List;

public class MyCommentPage extends BaseFragment {
    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup group) {
        // The empty view is inflated here, before findViewById runs, because that method looks up
        // iv_des and tv_des inside it.
        empty = View.inflate(mActivity, R.layout.empty_list_task, null);
        return inflater.inflate(R.layout.page_sub_my_comment, null);
    }

    private PullToRefreshListView comment_lv;
    private TextView tv_des;
    private ImageView iv_des;
    private View empty;
    /**
     * Zero-based page index sent with each request. Only the two pull listeners and the failure
     * path in initdata write it.
     */
    private long page = 0;
    private String id = "";
    private CommentAdapter commentAdapter;
    private String isFromMyComment = "";
    private YMLToolbar toolbar;

    @Override
    protected void findViewById(View view) {
        comment_lv = (PullToRefreshListView) view.findViewById(R.id.comment_lv);
        iv_des = (ImageView) empty.findViewById(R.id.iv_des);
        tv_des = (TextView) empty.findViewById(R.id.tv_des);
        toolbar = (YMLToolbar) view.findViewById(R.id.toolbar);
    }

    @Override
    public void onClick(View view) {
        // Only the view with id iv_title_bar_left pops the back stack; clicks on any other view do
        // nothing.
        if (view.getId() == R.id.iv_title_bar_left) {
            this.popBackStack();
        }
    }

    @Override
    protected void setListener() {
        toolbar.getLeftImage().setOnClickListener(this);
        comment_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> base) {
                // 下拉刷新 动作
                page = 0;
                initdata();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> base) {
                // 上拉加载更多
                page++;
                initdata();
            }

        });

    }

    @Override
    protected void processLogic() {
        initPage();

    }

    /**
     * 初始化点评列表
     */
    private void initPage() {
        ImageLoader.loadResource(getContext(), R.drawable.reading_zone_empty_picture, iv_des);
        tv_des.setText("期待你的精彩推荐");
        toolbar.setTitle("我的点评");
        toolbar.setVisibility(View.GONE);
        commentAdapter = new CommentAdapter(mActivity,true);
        comment_lv.setAdapter(commentAdapter);
        // With no arguments, id and isFromMyComment both stay empty strings. With arguments, a
        // non-empty id selects that user's comments and sets the toolbar title to the name
        // followed by "的点评". An empty id instead sets isFromMyComment to "1".
        if (getArguments() != null) {
            if(!TextUtils.isEmpty(getArguments().getString("id"))) {
                id = getArguments().getString("id");
                toolbar.setTitle(getArguments().getString("name") +"的点评");
            }else{
                this.isFromMyComment="1";
            }
        }
        // When offline, no request is sent and no loading dialog is shown; the empty view carries
        // the network message until the user pulls to refresh.
        if (!NetworkUtils.isNetworkAvailable(AppLike.getInstance())) {
            tv_des.setText("网络连接不可用~");
            comment_lv.setEmptyView(empty);
        } else {
            mActivity.showLoadingDialog("");
            initdata();
        }
    }

    private void initdata() {
        // page is sent as a decimal string (page 2 becomes "2"), together with id and the
        // isFromMyComment flag.
        ApiClient.getInstance().getCommentList("" + page, id,isFromMyComment).a(new ResultCallback<CommentInfoResult, Object>() {

            @Override
            public Object onTaskResult(l<CommentInfoResult> task) throws Exception {
                mActivity.dismissLoadingDialog();
                // A null task, a null e() or any code other than 1 stops the refresh indicator,
                // takes page back so the next pull-up asks for it again, and leaves the list as it
                // was.
                if (task != null && task.e() != null) {
                    if (task.e().code ==1) {
                        ArrayList<CommentInfo> data = task.e().getData();
                        task(data, page);
                        return null;
                    }
                }
                if (page > 0) {
                    page--;
                }
                comment_lv.onRefreshComplete();
                return null;
            }
        }, l.b);
    }

    /**
     * The page parameter is the field value passed in by the callback. Page 0 replaces the list:
     * an empty result detaches the adapter so the empty view shows, and otherwise the adapter is
     * reattached before its data is replaced. A later page appends, or shows a toast when nothing
     * came back, and page is not stepped back in that case.
     */
    private void task(List<CommentInfo> list, long page) {
        if (page == 0) {
            if (ListUtils.isEmpty(list)) {
                comment_lv.setAdapter(null);
                comment_lv.setEmptyView(empty);
            }else{
                comment_lv.setAdapter(commentAdapter);
                commentAdapter.setData(list,"1");
            }

        } else {
            if (!ListUtils.isEmpty(list)) {
                commentAdapter.addData(list);
            } else {
                showToast("没有更多数据");
            }
        }
        mActivity.dismissLoadingDialog();
        comment_lv.onRefreshComplete();
    }


    @Override
    public void onEventMainThread(EventMessage event) {
    }
}

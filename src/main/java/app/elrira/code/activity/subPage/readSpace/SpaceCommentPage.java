/*
 * Shows a pull-to-refresh list of class comments loaded in pages, where the cursor sent with each
 * request is the lastTime value taken from the previous response. Loading starts from
 * processLogic, or from setUserVisibleHint once the views are prepared. initPage builds the
 * adapter and either shows the offline empty view or calls initInterenetdata. The response is
 * handled on the UI thread and passed to initlv, which fills or extends the adapter and, through
 * setModel, allows pull-up only while lastTime is non-empty. An empty lastTime marks the last page
 * and adds an invite footer.
 */
package app.elrira.code.activity.subPage.readSpace;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import app.elrira.code.activity.subPage.readSpace.together.ReadSpaceActivity;
import app.elrira.code.adapter.CommentListAdapter;
import app.elrira.code.entity.CommentInfo;
import app.elrira.code.entity.CommentParentResult;
import app.elrira.code.task.BookApi;
import app.elrira.code.utils.ImageLoadUtils;

import bolts.Task;

import com.event.EventMessage;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ConnectManager;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.refresh.PullToRefreshBase;
import com.elrira.framework.view.refresh.PullToRefreshListView;
import com.elrira.framework.view.refresh.LoadingLayoutProxy;

import java.util.List;

public class SpaceCommentPage extends BaseSubFragment {
    public static final String Tag = "SpaceCommentPage";
    /**
     * Set once initPage runs, so a later visible hint does not load again; isPrepared becomes true
     * in processLogic, when the views exist.
     */
    private boolean isAleadyInitialize = false;
    private boolean isPrepared = false;
    private PullToRefreshListView comment_lv;
    private View empty;
    private ImageView iv_des;
    private TextView tv_des;
    private CommentListAdapter commentAdapter;
    /**
     * Only compared with zero in initlv to tell the first page from later ones; the request itself
     * is keyed by lastTime alone.
     */
    private long page = 0;
    private String scope = "";


    public static SpaceCommentPage getInstance(Bundle params) {
        SpaceCommentPage spaceCommentPage = new SpaceCommentPage();
        spaceCommentPage.setArguments(params);
        return spaceCommentPage;
    }



    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        empty = View.inflate(mActivity, R.layout.empty_list_task, null);
        return inflater.inflate(R.layout.read_space_commment, null);
    }
    private boolean refresh = false;//刷新

    @Override
    protected void findViewById(View view) {
        comment_lv = (PullToRefreshListView) view.findViewById(R.id.comment_lv);
        loadingLayoutProxy = comment_lv.getLoadingLayoutProxy();
        iv_des = (ImageView) empty.findViewById(R.id.iv_des);
        tv_des = (TextView) empty.findViewById(com.elrira.video.R.id.tv_des);

    }

    private boolean isvisiable;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isvisiable = isVisibleToUser;
        // Loads on becoming visible only after processLogic has run and only if initPage has not
        // run yet.
        if (isVisibleToUser && isPrepared && !isAleadyInitialize) {
            initPage();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void setListener() {
        comment_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The adapter index is position minus one, so list position 1 maps to the first
                // comment; that row's book id opens the reading-together screen.
                mActivity.gotoSubActivity(ReadSpaceActivity.class, ReadSpaceActivity.getIntentBundle("",""+commentAdapter.getComment(position-1).getBookId(),"同学在读更多"));
            }
        });
        comment_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts from the first page: page 0 makes initlv replace the adapter
                // data, the empty lastTime requests from the start, and mode BOTH re-enables
                // pull-up.
                page = 0;
                lastTime = "";
                comment_lv.setMode(PullToRefreshBase.Mode.BOTH);
                initInterenetdata();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page only moves off zero here; the next request uses the lastTime kept from the
                // previous response.
                page++;
                initInterenetdata();
            }
        });
    }

    @Override
    protected void processLogic() {
        isPrepared = true;
        initPage();
    }

    private void initPage() {
        if (getArguments() != null) {
            // scope is later handed to the adapter together with the first page's rows.
            scope = getArguments().getString("scope");

        }
        ImageLoadUtils.loadImageResource(getContext(), R.drawable.reading_zone_empty_picture, iv_des);
        isAleadyInitialize = true;
        commentAdapter = new CommentListAdapter(mActivity, true);
        // Offline at start, the empty view shows the no-network text and no request is sent.
        if (!ConnectManager.isNetworkAvailable(getActivity())) {
            tv_des.setText("网络连接不可用~");
            comment_lv.setEmptyView(empty);
        } else {
            mActivity.showLoadingDialog("");
            initInterenetdata();
        }
    }

    private boolean isInternetIng = false;

    private String lastTime = "";
    private List<CommentInfo> newList;

    /**
     * 网络请求数据
     */
    private void initInterenetdata() {
        isInternetIng = true;

        BookApi.getInstance().getClassComments(lastTime).continueWithTask(new ResultCallback<CommentParentResult, Task<CommentParentResult>>() {
            @Override
            public Task<CommentParentResult> handleResult(Task<CommentParentResult> task) {
                // The refresh indicator is stopped first, so it ends whether or not the result can
                // be used.
                comment_lv.onRefreshComplete();
                if (null != task && null != task.getResult()) {
                    // Code 1 is success. On any other code the toast is shown, lastTime keeps
                    // its previous value, no rows are passed, and initlv still runs, so the dialog
                    // is dismissed.
                    if (task.getResult().code == 1) {
                        lastTime = task.getResult().getData().getLastTime();
                        newList = task.getResult().getData().getList();
                    } else {
                        showToast(task.getResult().msg);
                        newList = null;
                    }
                    initlv(newList, page,lastTime);
                } else {
                    // A null task or null result is handled like an empty response for the current
                    // page.
                    initlv(null, page, lastTime);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    private LoadingLayoutProxy loadingLayoutProxy;
    private View foot_view;

    /**
     * Example: a first response with ten rows and a non-empty lastTime sets the adapter and mode
     * BOTH; a pull-up (page 1) appends its rows; once a response brings an empty lastTime, the
     * footer is added and pull-up is turned off.
     */
    private void initlv(List<CommentInfo> list, long pager,String lastTime) {
        if (pager == 0) {//第一页
            if (!ListUtils.isEmpty(list)) {
                commentAdapter.setData(list, scope);
                comment_lv.setAdapter(commentAdapter);
                setModel();
            } else {//无数据---显示空视图
                // The empty-view text is chosen in this order: no network, then a current user
                // without a class id, then plain no data.
                if (!ConnectManager.isNetworkAvailable(getActivity())) {
                    tv_des.setText("网络连接不可用~");
                } else if (TextUtils.isEmpty(AppLike.getAppLike().getCurrentUser().getClassId())) {
                    tv_des.setText("您还没有完善班级信息\n请先前往【我的】完善班级信息");
                } else {
                    tv_des.setText("暂无数据~");
                }
                // Detaching the adapter lets the empty view show in place of any rows from an
                // earlier load.
                comment_lv.setAdapter(null);
                comment_lv.setEmptyView(empty);
                comment_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);//禁用上滑
            }
        } else {//非第一页
            if (!ListUtils.isEmpty(list)) {//下一页有数据
                commentAdapter.appendData(list);
            }
            // Runs even when the next page is empty, so an empty lastTime still ends paging.
            setModel();
        }
        // Reached on each path through initlv, so the dialog shown by initPage is dismissed once a
        // response is handled.
        mActivity.dismissLoadingDialog();
        isInternetIng = false;
    }

    void setModel() {//根据是否还有下一页设置刷新模式
        // Reads the field lastTime, which handleResult set before calling initlv, not initlv's
        // parameter.
        if (lastTime == null || TextUtils.isEmpty(lastTime)) {//是最后一页
            initFootView();//添加底部邀请视图
            comment_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);//禁用上滑
        } else {
            comment_lv.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    private void initFootView() {
        // The footer view is inflated once and reused; later calls only hand it to the adapter
        // again.
        if (foot_view == null) {
            foot_view = View.inflate(mActivity, R.layout.read_space_foot_view, null);
            TextView foot_tv = (TextView) foot_view.findViewById(R.id.foot_tv);
            SpannableStringBuilder style = new SpannableStringBuilder("已显示全部，邀请更多同学");
            //设置文字的前景色
            style.setSpan(new ForegroundColorSpan(getResources().getColor(com.elrira.video.R.color.blue_color)), 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            foot_tv.setText(style);
            foot_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.gotoSubActivity(SubActivity.class, InvationClassmatePage.class.getName(),null);
                }
            });
        }
        commentAdapter.addFooter(foot_view);
    }



    public void refresh(){//外部调用刷新调用。
        if(comment_lv!=null){
            // The mode field is set to pull-from-start before setRefreshing, so the refresh it
            // starts counts as a pull from the start. Nothing happens before the list view exists.
            comment_lv.currentMode = PullToRefreshBase.Mode.PULL_FROM_START;
            comment_lv.setRefreshing(true);
        }
    }

    @Override
    public void onEventMainThread(EventMessage event) {
        super.onEventMainThread(event);
        // Only events with request code 20006 whose send type equals this page's Tag start a
        // refresh; comment_lv must already exist when such an event arrives.
        if (
                event.getRequestCode()==20006
                        &&event.getSendType().equals(this.Tag))
        {
            comment_lv.setRefreshing(true);
        }
    }
}

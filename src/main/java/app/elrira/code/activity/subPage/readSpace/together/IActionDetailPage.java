/*
 * Shows one action record, passed in as the "bean" argument, in a list header, with a
 * pull-to-refresh list below it that lists the nice records first and the latest records after
 * them. A pull down resets the paging cursor and runs initData and initNiceDate together, and
 * initlv renders the page once both have finished. A pull up loads the next page of latest records
 * through initData alone and appends it. The fields list, niceList, page and minId are shared by
 * these callbacks, which all run on the UI thread executor. A scroll listener labels flag_tv with
 * the section at the top of the list, and a matching event reloads the latest records and scrolls
 * to them.
 */
package app.elrira.code.activity.subPage.readSpace.together;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.activity.subPage.readSpace.PublishTheSameBookActivity;
import app.elrira.code.adapter.ActionRecordAdapter;
import app.elrira.code.entity.SameActivityInfo;
import app.elrira.code.entity.SameActivityInfoResults;
import app.elrira.code.task.BookApi;
import app.elrira.code.utils.AppCommonUtils;

import bolts.Task;

import com.common.utils.DateUtil;
import com.event.EventMessage;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.view.customview.YMLToolbar;
import com.elrira.framework.view.refresh.PullToRefreshBase;
import com.elrira.framework.view.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class IActionDetailPage extends BaseSubFragment {
    public static final String Tag = "QuestionDeatilPage";

    private YMLToolbar title_bar;
    private PullToRefreshListView action_lv;
    private ActionRecordAdapter iActionAdapter;
    TextView user_name_tv;
    TextView question_content_tv;
    TextView time_tv;
    TextView question_tv;
    private View ll_root;
    /**
     * Zero-based page counter; at 0 the next initlv call replaces the adapter data, and above 0 it
     * appends.
     */
    private int page = 0;
    /**
     * Holds only the batch from the most recent initData call, which initlv reads; each page
     * reassigns it instead of adding to it.
     */
    private List<SameActivityInfo> list;
    /**
     * Only a pull down refreshes this; the scroll listener and the post-load selection both use
     * its size to find where the latest records begin.
     */
    private List<SameActivityInfo> niceList;
    private SameActivityInfo sameActivityInfo;
    /**
     * Paging cursor sent to getActionList: empty for the first page, otherwise the id of the last
     * record initlv received.
     */
    private String minId = "";
    private View headerView;
    private View emptyView;
    private TextView tv_des;
    private View des_ll;

    private TextView flag_tv;
    /**
     * Set by the event handler so that the next first-page render jumps past the nice records;
     * initlv clears it after one use.
     */
    private boolean scrollToLatest;

    private View view3;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.page_answer_detail, null);
    }

    @Override
    protected void findViewById(View view) {
        action_lv = (PullToRefreshListView) view.findViewById(R.id.answer_lv);
        title_bar = view.findViewById(com.elrira.video.R.id.title_bar);
        flag_tv = view.findViewById(R.id.flag_tv);
        // The header is inflated on its own and added to the list in processLogic, so its views
        // are looked up on headerView rather than on the page root.
        headerView = View.inflate(mActivity, R.layout.listview_answer_detail, null);
        user_name_tv = headerView.findViewById(R.id.user_name_tv);
        question_content_tv = headerView.findViewById(R.id.question_content_tv);
        time_tv = headerView.findViewById(R.id.time_tv);
        question_tv = headerView.findViewById(R.id.question_tv);
        ll_root = headerView.findViewById(R.id.ll_root);
        emptyView = headerView.findViewById(com.elrira.video.R.id.empty_view);
        tv_des = (TextView) headerView.findViewById(com.elrira.video.R.id.tv_des);
        des_ll = headerView.findViewById(R.id.des_ll);

        tv_des.setText("期待精彩记录~");

        view3 = headerView.findViewById(R.id.view3);
    }

    @Override
    protected void setListener() {
        action_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                flag_tv.setVisibility(View.GONE);
                // Page and cursor are reset before loading so that the request starts from the
                // first page and initlv replaces the data instead of appending it.
                page = 0;
                minId = "";
                List<Task<Object>> list = new ArrayList<>();
                list.clear();
                list.add(initData());
                list.add(initNiceDate());
                // Waits for both the latest and the nice requests, so initlv sees the new niceList
                // when it builds the first page.
                Task.whenAll(list).continueWith(new ResultCallback<Void, Object>() {
                    @Override
                    public Object then(Task<Void> task) throws Exception {
                        initlv(IActionDetailPage.this.list, page);
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is incremented before the request, and initData sends the minId left by
                // the previous initlv, so the new batch follows the last record shown.
                page++;
                initData().continueWith(new ResultCallback<Object, Object>() {
                    @Override
                    public Object then(Task<Object> task) throws Exception {
                        initlv(IActionDetailPage.this.list, page);
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
            }
        });
        ll_root.setOnClickListener(this);
        title_bar.getLeftImage().setOnClickListener(this);
        action_lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Positions 0 and 1 are the two header rows, so records start at position 2; with
                // no nice records, every record is a latest one.
                if (ListUtils.isEmpty(niceList)) {
                    if (firstVisibleItem >= 2) {
                        flag_tv.setVisibility(View.VISIBLE);
                        flag_tv.setText("最新记录");
                    } else {
                        flag_tv.setVisibility(View.GONE);
                    }
                } else {
                    // Nice records fill positions 2 to size+1 and latest ones start at size+2;
                    // with 3 nice records, positions 2 to 4 get the nice label and positions from
                    // 5 on get the latest label.
                    if (firstVisibleItem >= 2 && firstVisibleItem <= (niceList.size() + 1)) {
                        flag_tv.setVisibility(View.VISIBLE);
                        flag_tv.setText("精彩记录");
                    } else if (firstVisibleItem >= (niceList.size() + 2)) {
                        flag_tv.setVisibility(View.VISIBLE);
                        flag_tv.setText("最新记录");
                    } else {
                        flag_tv.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_bar_left:
                popBackStack();
                break;
            case R.id.ll_root:
                // When the login check returns true, the click ends without opening the publish
                // screen.
                if (AppCommonUtils.checkLoginOrRegister(mActivity)) {
                    return;
                }
                Bundle bundle = new Bundle();
                // The ids are converted to strings for the bundle; sameActivityInfo must already
                // have been set from the arguments before this click.
                bundle.putString("bookActivityId", sameActivityInfo.getBookActivityId() + "");
                bundle.putString("questionId", sameActivityInfo.getId() + "");
                bundle.putString("questionName", sameActivityInfo.getContent());
                mActivity.gotoSubActivity(PublishTheSameBookActivity.class, bundle);
                break;

        }
    }

    @Override
    protected void processLogic() {
        title_bar.setTitle("回答详情");
        iActionAdapter = new ActionRecordAdapter(mActivity, false, false);
        // The header is added before setAdapter, because older ListView versions reject
        // addHeaderView once an adapter is set.
        action_lv.getRefreshableView().addHeaderView(headerView);
        action_lv.setAdapter(iActionAdapter);
        if(getArguments() != null){
            sameActivityInfo = (SameActivityInfo) getArguments().getSerializable("bean");
            if(sameActivityInfo != null){
                user_name_tv.setText(sameActivityInfo.getAuthor());
                question_content_tv.setText(sameActivityInfo.getContent());
                time_tv.setText(DateUtil.formatChatTime(sameActivityInfo.getPublishTime()));
                question_tv.setText("行动"+getArguments().getString("position"));
                des_ll.setVisibility(View.GONE);
                view3.setVisibility(View.GONE);
                // The refresh is started only when a bean was passed, because initData and
                // initNiceDate both read sameActivityInfo.
                action_lv.setRefreshing(true);
            }
        }

    }

    /**
     * @描述: 获取行动记录列表
     */
    private Task<Object> initData() {
        // Requests up to 10 latest records after minId for this book activity and record; the
        // result is stored in list, not in the returned task.
        return BookApi.getInstance().getActionList(sameActivityInfo.getBookActivityId() + "", sameActivityInfo.getId() + "", minId, 10)
                .continueWith(new ResultCallback<SameActivityInfoResults, Object>() {
                    @Override
                    public Object then(Task<SameActivityInfoResults> task) throws Exception {
                        // A missing result clears list so the previous response is not shown again.
                        if (task != null && task.getResult() != null) {
                            list = task.getResult().getData();
                        } else {
                            list = null;
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * @描述: 获取精彩记录
     */
    public Task<Object> initNiceDate() {
        return BookApi.getInstance().getNiceActionList(sameActivityInfo.getId() + "")
                .continueWith(new ResultCallback<SameActivityInfoResults, Object>() {
                    @Override
                    public Object then(Task<SameActivityInfoResults> task) throws Exception {
                        // On a code other than 1 the server message is shown and niceList keeps
                        // its earlier value; a missing result also leaves it unchanged.
                        if (task != null && task.getResult() != null) {
                            if (task.getResult().code == 1) {
                                niceList = task.getResult().getData();
                            } else {
                                showToast(task.getResult().msg);
                            }
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * @描述: 显示列表数据
     */
    private void initlv(List<SameActivityInfo> list, int page) {
        // The cursor moves to the id of the batch's last record on every page, so each pull up
        // continues from the end of the previous batch; an empty batch leaves the cursor where it
        // was.
        if (!ListUtils.isEmpty(list)) {
            minId = list.get(list.size() - 1).getId() + "";
        }
        if (page == 0) {
            if (!ListUtils.isEmpty(list)) {
                // A first page resets the adapter and gives it the latest and nice lists together.
                action_lv.setAdapter(iActionAdapter);
                emptyView.setVisibility(View.GONE);
                iActionAdapter.setData(list, niceList,"",null);
                if (scrollToLatest) {
                    scrollToLatest = false;
                    // Posted so the selection runs after the new rows are laid out. It skips the two
                    // header rows plus the nice records. For example, 3 nice records select
                    // position 5.
                    action_lv.post(new Runnable() {
                        @Override
                        public void run() {
                            action_lv.setSelection(ListUtils.isEmpty(niceList) ? 2 : 2 + niceList.size());
                        }
                    });

                }
            } else {
                // An empty first page shows the empty view inside the header.
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            // Later pages are appended to the adapter; an empty one only shows a toast, and page
            // stays incremented.
            if (!ListUtils.isEmpty(list)) {
                iActionAdapter.appendItems(list);
            } else {
                showToast("没有更多数据");
            }
        }
        // Both branches reach this point, so the loading dialog and the pull indicator are cleared
        // after every load.
        mActivity.dismissLoadingDialog();
        action_lv.onRefreshComplete();
    }

    @Override
    public void onEventMainThread(EventMessage eventMessage) {
        super.onEventMainThread(eventMessage);
        // Only this request code from the ReadTogetherPage2 sender reloads. It fetches the first
        // page of latest records again but keeps the current niceList, and scrollToLatest makes
        // initlv jump to the first latest record.
        if (eventMessage.getRequestCode() == 200034 && eventMessage.getSendType().equals("ReadTogetherPage2")) {
            minId = "";
            page = 0;
            scrollToLatest = true;
            initData().continueWith(new ResultCallback<Object, Object>() {
                @Override
                public Object then(Task<Object> task) throws Exception {
                    initlv(IActionDetailPage.this.list, page);
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        }
    }
}

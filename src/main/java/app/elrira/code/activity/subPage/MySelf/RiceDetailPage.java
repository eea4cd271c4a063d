/*
 * Shows a paged list of gold-detail entries in a pull-to-refresh list, loading them from one of
 * two ApiClient endpoints chosen by the isFromConch argument. Each request passes minId, the id of
 * the last entry already loaded, as its cursor. task() then either replaces the adapter contents
 * (page 0 or an empty adapter) or appends to them. It marks each entry with a flag that is true
 * where its created time starts a new day. Pull-down resets page and minId; pull-up increments
 * page and keeps minId.
 */
package app.elrira.code.activity.subPage.MySelf;

import tasks.Task;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseFragment;
import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.adapter.RiceAdapter;
import app.elrira.code.entity.GoldDetailEntity;
import app.elrira.code.entity.GoldDetailResults;
import app.elrira.code.net.ApiClient;

import com.common.util.DateUtils;
import com.common.util.ListUtils;
import com.common.util.callback.ResultCallback;
import com.common.widget.YMLToolbar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.student.yuwen.yimilan.R;

import java.util.List;

public class RiceDetailPage extends BaseSubFragment {
    private YMLToolbar toolbar;
    private PullToRefreshListView plistview;
    /**
     * Cursor sent with each request: the id of the last entry of the latest non-empty result, as a
     * string; empty for a fresh load.
     */
    private String minId = "";
    /**
     * Zero means the next result replaces the list and any higher value means it is appended; the
     * count itself is never sent to the server.
     */
    private int page = 0;
    private RiceAdapter riceAdapter;
    private ImageView iv_des;
    private TextView tv_des;
    /**
     * Inflated on its own rather than from the page layout, and attached to the list only when a
     * fresh load returns nothing.
     */
    private View empty;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.page_my_rice_detail, null);
        return root;
    }

    @Override
    protected void findViewById(View view) {
        empty = View.inflate(mActivity, R.layout.empty_list_task, null);
        iv_des = (ImageView) empty.findViewById(R.id.iv_des);
        tv_des = (TextView) empty.findViewById(R.id.tv_des);
        toolbar = (YMLToolbar) view.findViewById(R.id.toolbar);
        plistview = (PullToRefreshListView) view.findViewById(R.id.plistview);

    }

    @Override
    protected void setListener() {
        toolbar.getLeftImage().setOnClickListener(this);
        plistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Both must be reset before loading, otherwise task() would append results fetched
                // after the old cursor.
                page = 0;
                minId = "";
                initdata();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Only the nonzero value matters here; minId still holds the last loaded id, so
                // the request continues from there.
                page++;
                initdata();
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_bar_left:
                popBackStack();
                break;
            default:
                break;
        }
    }

    @Override
    protected void processLogic() {
        // Dismissed in task() once a page of results is handled, or in the callback when a load
        // fails.
        mActivity.showLoadingDialog("");
        // Created with false here; the conch branch of initdata keeps using this instance, while
        // the other branch swaps in one created with true on page 0.
        riceAdapter = new RiceAdapter(mActivity, false);
        initdata();
    }

    private void initdata() {
        // The branch is decided on every load, so title and empty-view text are set again each
        // time, before the request.
        if(getArguments()!=null&&getArguments().getBoolean("isFromConch")){
            toolbar.setTitle("\u7c73\u5e01\u660e\u7ec6");
            tv_des.setText("\u6682\u65e0\u7c73\u5e01\u660e\u7ec6\uff5e");
            // The callback runs on the UI thread executor, so it may touch the list and dialog
            // directly. Code 1 is the only success; any other code shows the server message, and a
            // null task or result just ends the loading state.
            ApiClient.getInstance().getConchDetails(minId).continueWith(new ResultCallback<GoldDetailResults, Object>() {
                @Override
                public Object then(Task<GoldDetailResults> task) throws Exception {
                    if (task != null && task.getResult() != null) {
                        if (task.getResult().code == 1) {
                            task(task.getResult().getData());
                        } else {
                            BaseFragment.showToast(task.getResult().msg);
                            mActivity.dismissLoadingDialog();
                            plistview.onRefreshComplete();
                        }
                    } else {
                        mActivity.dismissLoadingDialog();
                        plistview.onRefreshComplete();
                    }


                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        }else{
            // 加载更多时保留已有数据的适配器
            if (page == 0) {
                // A page-0 load in this branch therefore starts from a new, empty adapter.
                riceAdapter = new RiceAdapter(mActivity, true);
            }
            toolbar.setTitle("\u6d3b\u52a8\u5956\u52b1");
            tv_des.setText("\u6682\u65e0\u7c73\u7c92\u660e\u7ec6\uff5e");
            // Same handling as the conch callback above, against the other endpoint.
            ApiClient.getInstance().getRiceDetails(minId).continueWith(new ResultCallback<GoldDetailResults, Object>() {
                @Override
                public Object then(Task<GoldDetailResults> task) throws Exception {
                    if (task != null && task.getResult() != null) {
                        if (task.getResult().code == 1) {
                            task(task.getResult().getData());
                        } else {
                            BaseFragment.showToast(task.getResult().msg);
                            mActivity.dismissLoadingDialog();
                            plistview.onRefreshComplete();
                        }
                    } else {
                        mActivity.dismissLoadingDialog();
                        plistview.onRefreshComplete();
                    }
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        }

    }

    /**
     * Called only from the success paths of initdata, on the UI thread, so it ends the dialog and
     * the refresh indicator itself.
     */
    private void task(List<GoldDetailEntity> list) {
        if (!ListUtils.isEmpty(list)) {
            // Advanced before the branch below so that an appended page also moves the cursor; an
            // empty list leaves it where it was.
            minId = list.get(list.size() - 1).getId() + "";
        }
        // An empty adapter counts as a fresh load too, since the append branch needs a previous
        // last item to compare with.
        if (page == 0 || ListUtils.isEmpty(riceAdapter.items)) {
            if (!ListUtils.isEmpty(list)) {
                list.get(0).setFlag(true);
                // The flag of item i+1 is true when its day differs from item i. For created times
                // on days A, A, B the flags come out true, false, true, so the first entry of each
                // day is marked.
                for (int i = 0; !ListUtils.isEmpty(list) && i < list.size() - 1; i++) {
                    if (DateUtils.isSameDay(list.get(i).getCreatedTime(), list.get(i + 1).getCreatedTime())) {
                        list.get(i + 1).setFlag(false);
                    } else {
                        list.get(i + 1).setFlag(true);
                    }
                }
                // The adapter is set on the list again on each fresh load, because an earlier
                // empty result detached it with setAdapter(null).
                plistview.setAdapter(riceAdapter);
                riceAdapter.setData(list);
            } else {
                plistview.setAdapter(null);
                plistview.setEmptyView(empty);
            }
        } else {
            if (!ListUtils.isEmpty(list)) {
                for (int i = 0; i <= list.size() - 1; i++) {
                    if (i == 0) {  //第一个数据 需要判断是否与老数据为同一天
                        // For example, if the old list ends on day A and the new page starts on
                        // day A, the new first item gets false and the day is not marked twice.
                        if (DateUtils.isSameDay(list.get(i).getCreatedTime(), riceAdapter.items.get(riceAdapter.items.size() - 1).getCreatedTime())) {
                            list.get(i).setFlag(false);
                        } else {
                            list.get(i).setFlag(true);
                        }
                    } else {                 //后面的数据 只需要与前一个数据进行比对 判断是否加时间标签
                        if (DateUtils.isSameDay(list.get(i - 1).getCreatedTime(), list.get(i).getCreatedTime())) {
                            list.get(i).setFlag(false);
                        } else {
                            list.get(i).setFlag(true);
                        }
                    }
                }
                // Flags are set before addData, so the appended items arrive already marked.
                riceAdapter.addData(list);
            } else {
                // An empty appended page only shows a toast; the existing rows stay and page
                // remains incremented.
                showToast("\u6ca1\u6709\u66f4\u591a\u6570\u636e");
            }
        }
        mActivity.dismissLoadingDialog();
        plistview.onRefreshComplete();


    }

}

/*
 * Shows a paged idiom list in a pull-to-refresh list, plus a search overlay that queries as the
 * user types. Paging uses minPublishDate as a cursor. Each successful load stores the publish date
 * of the last item held, and the next load sends it. Pulling down resets both the cursor and the
 * page counter. Search replies are applied only if the edit text still holds the query they were
 * made for. processLogic sets up the adapters and listeners, and it does so before it starts the
 * first load.
 */
package app.elrira.code.activity.subPage.readSpace.idiom;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.adapter.IdiomListAdapter;
import app.elrira.code.adapter.IdiomSearchAdapter;
import app.elrira.code.entity.IdiomEntityResult;
import app.elrira.code.entity.IdiomListEntity;
import app.elrira.code.entity.IdiomSearchResult;
import app.elrira.code.task.BookApi;

import bolts.Task;

import butterknife.BindView;

import com.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.umeng.analytics.MobclickAgent;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.refresh.PullToRefreshBase;
import com.elrira.framework.view.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class IdiomListActivity extends BaseYMActivity {
    @BindView(R.id.idiomlist_pl)
    PullToRefreshListView idiomlist_pl;
    @BindView(R.id.idiom_search_ll)
    LinearLayout idiom_search_ll;
    @BindView(R.id.idiom_search_et)
    EditText idiom_search_et;
    @BindView(R.id.idiom_cancle)
    TextView idiom_cancle;
    @BindView(R.id.idiom_search_list)
    ListView idiom_search_list;
    @BindView(R.id.idiomlist_back)
    ImageView idiomlist_back;
    @BindView(R.id.search_clear)
    ImageView search_clear;
    @BindView(R.id.goto_search)
    TextView goto_search;
    /**
     * Holds every item loaded so far, across pages. The same list object is passed to the adapter
     * after each load.
     */
    private List<IdiomListEntity> list = new ArrayList<>();
    private List<IdiomListEntity> searchList;
    private IdiomListAdapter idiomListAdpter;
    private IdiomSearchAdapter idiomSearchAdapter;
    /**
     * Compared only against 0. It decides whether the next non-empty response replaces the list or
     * is appended to it.
     */
    private int page = 0;
    private View emptyView;
    /**
     * Starts as null, so the first load sends null. A pull-down refresh sends "" instead.
     */
    private String minPublishDate;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.idiomlist_layout;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.idiomlist_back://后退按钮
                finish();
                break;
            case R.id.goto_search:
                MobclickAgent.onEvent(this, "kSta_R_IdiomList_Search_Clicked");//成语列表 首页搜索框 点击
                // Clearing the text fires afterTextChanged, which hides the clear icon, empties
                // the search adapter and hides the empty view, so the overlay opens blank.
                idiom_search_et.setText("");
                idiom_search_ll.setVisibility(View.VISIBLE);
                idiom_search_et.setFocusable(true);
                idiom_search_et.setFocusableInTouchMode(true);
                idiom_search_et.requestFocus();
                showSoftInput(goto_search);
                break;
            case R.id.idiom_cancle:
                idiom_search_ll.setVisibility(View.GONE);
                break;
            case R.id.search_clear:
                idiom_search_et.setText("");
                break;
        }
        // Runs after the switch, so every click is tracked whatever its id.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean isSystemBar() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The overlay is closed whenever the activity resumes, so coming back always shows the
        // list.
        idiom_search_ll.setVisibility(View.GONE);
    }

    @Override
    protected void processLogic() {
        goto_search.setOnClickListener(this);
        idiomlist_back.setOnClickListener(this);

        idiom_cancle.setOnClickListener(this);
        search_clear.setOnClickListener(this);
        // BOTH enables pull-down refresh and pull-up paging; the callbacks for each are registered
        // in initListener.
        idiomlist_pl.setMode(PullToRefreshBase.Mode.BOTH);
        idiomListAdpter = new IdiomListAdapter(this);
        idiomlist_pl.setAdapter(idiomListAdpter);

        searchList = new ArrayList<>();

        // The empty view is added to the search list's parent so that it is already in the view
        // hierarchy when requestSearchList later sets it with setEmptyView.
        emptyView = View.inflate(this, com.elrira.video.R.layout.empty_list_view, null);
        TextView tv_des = (TextView) emptyView.findViewById(com.elrira.video.R.id.tv_des);
        tv_des.setText("抱歉，暂未收录该成语");
        ((ViewGroup) idiom_search_list.getParent()).addView(emptyView);
        idiomSearchAdapter = new IdiomSearchAdapter(this);
        idiom_search_list.setAdapter(idiomSearchAdapter);
        initListener();
        // The listeners are registered first, so a refresh gesture made during the first load goes
        // through the same callbacks.
        initIdiomList();
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        idiomlist_pl.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A refresh restarts from the first page. Sending "" in place of a date asks for
                // the newest items again.
                page = 0;
                minPublishDate = "";
                initIdiomList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The cursor is left as stored by the previous load, so the next request continues
                // after the last item shown.
                page += 1;
                initIdiomList();
            }
        });
        idiom_search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String key = s + "";
                // Only plain spaces are removed. For example, "一 心" is searched as "一心", and the
                // same stripping is applied again when the reply is checked.
                key = key.replace(" ", "");
                if (TextUtils.isEmpty(key)) {
                    search_clear.setVisibility(View.GONE);
                    // An empty key clears the results locally without making a request.
                    idiomSearchAdapter.setIdioms(null, "");
                    emptyView.setVisibility(View.GONE);
                } else {
                    search_clear.setVisibility(View.VISIBLE);
                    // A request is sent on every edit. Replies for older keys are discarded in
                    // requestSearchList.
                    requestSearchList(key);
                }

            }
        });
    }

    /**
     * Loads one page starting after minPublishDate and merges it into list on the UI thread.
     */
    public void initIdiomList() {
        BookApi.getInstance().getIdiomList(minPublishDate).continueWith(new ResultCallback<IdiomEntityResult, Object>() {
            @Override
            public Object onResult(Task<IdiomEntityResult> task) throws Exception {
                if (task != null && task.getResult() != null) {
                    if (task.getResult().code == 1) {
                        List<IdiomListEntity> newGivenCommentList = task.getResult().getData().getIdiomList();
                        // The list is cleared only when page is 0 and the response has items, so a
                        // refresh that returns nothing keeps the old items on screen.
                        if (page == 0 && !ListUtils.isEmpty(newGivenCommentList)) {
                            list.clear();
                        }
                        if (!ListUtils.isEmpty(newGivenCommentList)) {
                            list.addAll(newGivenCommentList);
                        } else {
                            // An empty response always shows this toast, on a refresh as well as
                            // on paging.
                            ToastUtils.show(IdiomListActivity.this, "没有更多了");
                        }
                        idiomListAdpter.setIdioms(list);
                        if (!list.isEmpty()) {
                            // Stores the new cursor. Because list accumulates every page, this is
                            // the date of the oldest item loaded so far.
                            minPublishDate = list.get(list.size() - 1).getPublishDate();
                        }
                    } else {
                        showToast(task.getResult().msg);
                    }
                }
                // These run for every outcome, including a null task and an error code, so the
                // refresh indicator never stays spinning.
                dismissLoadingDialog();
                idiomlist_pl.onRefreshComplete();
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Searches idioms for keyword and shows the hits in the overlay list.
     */
    public void requestSearchList(final String keyword) {
        BookApi.getInstance().searchIdioms(keyword).continueWith(new ResultCallback<IdiomSearchResult, Object>() {
            @Override
            public Object onResult(Task<IdiomSearchResult> task) throws Exception {
                String currentKey = (idiom_search_et.getText() + "").replace(" ", "");
                // Drops replies for stale keys. If "一" was sent and the text is now "一心", the
                // reply for "一" is ignored.
                if (!keyword.equals(currentKey)) {
                    return null;
                }
                if (task != null && task.getResult() != null) {
                    if (task.getResult().code == 1) {
                        searchList = task.getResult().getData();
                        idiomSearchAdapter.setIdioms(searchList, keyword);
                        // The empty view is attached and made visible only when the result is
                        // empty.
                        if (ListUtils.isEmpty(searchList)) {
                            idiom_search_list.setEmptyView(emptyView);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ToastUtils.show(IdiomListActivity.this, task.getResult().msg + "");
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

}

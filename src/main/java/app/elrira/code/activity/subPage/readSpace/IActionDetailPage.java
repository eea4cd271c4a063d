/*
 * Shows one action record in a list header with the related records listed below it, paged by an
 * ID cursor. processLogic reads the SameActivityInfo bean from the arguments, fills the header and
 * starts a refresh. Pull-down resets paging and passes the first-page and nice-record requests to
 * l.a, rendering through initlv in its callback. Pull-up loads the next page after minId. page,
 * minId, list and niceList are shared by the requests, by initlv, and by the scroll listener that
 * labels sections. Event 200034 reloads from the start and then scrolls past the nice records.
 */
package app.elrira.code.activity.subPage.readSpace;

import a.l;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.adapter.IActionAdapter;
import app.elrira.code.api.ActivityApi;
import app.elrira.code.entity.SameActivityInfo;
import app.elrira.code.entity.SameActivityInfoResults;
import app.elrira.code.utils.CommonUtils;

import com.common.utils.DateUtil;
import com.common.utils.ListUtils;
import com.common.utils.task.ApiCallback;
import com.common.widget.YMLToolbar;
import com.event.EventMessage;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.student.yuwen.yimilan.R;

import java.util.ArrayList;
import java.util.List;

public class IActionDetailPage extends BaseSubFragment {

    public static final String Tag = "QuestionDeatilPage";
    TextView user_name_tv, question_content_tv, time_tv, question_tv;
    private YMLToolbar title_bar;
    private PullToRefreshListView action_lv;
    private List<SameActivityInfo> list;
    private View headerView;
    private IActionAdapter iActionAdapter;
    private View emptyView;
    /**
     * 0 means the first page, which initlv sets as the adapter data; any higher value appends.
     */
    private int page = 0;
    /**
     * Set by event 200034 and cleared by the next first-page render, which then scrolls to the
     * latest records.
     */
    private boolean flag;
    private List<SameActivityInfo> niceList;
    private View ll_root;
    private String minId = "";//分页用的最小记录ID
    private SameActivityInfo sameActivityInfo;
    private TextView tv_des;
    private View des_ll;
    private View view3;
    private TextView flag_tv;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.page_answer_detail, null);
    }

    @Override
    protected void findViewById(View view) {
        action_lv = (PullToRefreshListView) view.findViewById(R.id.answer_lv);
        title_bar = (YMLToolbar) view.findViewById(R.id.title_bar);
        flag_tv = (TextView) view.findViewById(R.id.flag_tv);
        // The header is inflated here and added to the list in processLogic; its empty_view is
        // shown when the first page has no records.
        headerView = View.inflate(mActivity, R.layout.listview_answer_detail, null);
        user_name_tv = (TextView) headerView.findViewById(R.id.user_name_tv);
        question_content_tv = (TextView) headerView.findViewById(R.id.question_content_tv);
        time_tv = (TextView) headerView.findViewById(R.id.time_tv);
        question_tv = (TextView) headerView.findViewById(R.id.question_tv);
        ll_root = headerView.findViewById(R.id.ll_root);
        emptyView = headerView.findViewById(R.id.empty_view);
        tv_des = (TextView) headerView.findViewById(R.id.tv_des);
        des_ll = headerView.findViewById(R.id.des_ll);
        tv_des.setText("期待精彩记录~");
        view3 = headerView.findViewById(R.id.view3);
    }

    @Override
    protected void setListener() {
        action_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // Pull-down restarts from the first page: hides the section label and clears the
            // cursor so initData requests from the start.
            @Override
            public void a(PullToRefreshBase<ListView> refreshView) {
                flag_tv.setVisibility(View.GONE);
                page = 0;
                minId = "";
                List<l<Object>> dataList = new ArrayList<>();
                dataList.clear();
                dataList.add(initData());
                dataList.add(initNiceDate());
                l.a(dataList)
                        .a(new ApiCallback<Void, Object>() {
                            @Override
                            public Object onComplete(l<Void> parent) throws Exception {
                                initlv(list, page);
                                return null;
                            }
                        }, l.b);
            }

            @Override
            public void b(PullToRefreshBase<ListView> refreshView) {
                // Pull-up bumps the page before requesting so initlv appends; the request
                // continues from the minId left by the previous render.
                page++;
                initData().a(new ApiCallback<Object, Object>() {
                    @Override
                    public Object onComplete(l<Object> parent) throws Exception {
                        initlv(list, page);
                        return null;
                    }
                }, l.b);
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
                // Rows before index 2 are treated as header rows. With no nice records, any later
                // row is labelled latest records. With 3 nice records, rows 2 to 4 show 精彩记录 and
                // row 5 onward shows 最新记录.
                if (ListUtils.isEmpty(niceList)) {
                    if (firstVisibleItem >= 2) {
                        flag_tv.setVisibility(View.VISIBLE);
                        flag_tv.setText("最新记录");
                    } else {
                        flag_tv.setVisibility(View.GONE);
                    }
                } else {
                    if (firstVisibleItem >= 2 && firstVisibleItem <= niceList.size() + 1) {
                        flag_tv.setVisibility(View.VISIBLE);
                        flag_tv.setText("精彩记录");
                    } else if (firstVisibleItem >= niceList.size() + 2) {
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
                // When shouldIntercept returns true, the click does nothing.
                if (CommonUtils.shouldIntercept(mActivity)) return;
                Bundle bundle = new Bundle();
                // The ids are passed as strings by concatenating with "", so a numeric id 12 is
                // sent as "12".
                bundle.putString("bookActivityId", "" + sameActivityInfo.getBookActivityId());
                bundle.putString("questionId", "" + sameActivityInfo.getId());
                bundle.putString("questionName", sameActivityInfo.getContent());
                mActivity.gotoSubActivity(PublishTheSameBookActivity.class, bundle);
                break;
        }
    }

    @Override
    protected void processLogic() {
        title_bar.setTitle("回答详情");

        iActionAdapter = new IActionAdapter(mActivity, false, false);

        ((ListView) action_lv.getRefreshableView()).addHeaderView(headerView);

        action_lv.setAdapter(iActionAdapter);

        if (getArguments() != null) {
            sameActivityInfo = (SameActivityInfo) getArguments().getSerializable("bean");
            if (sameActivityInfo != null) {
                user_name_tv.setText(sameActivityInfo.getAuthor());
                question_content_tv.setText(sameActivityInfo.getContent());
                time_tv.setText(DateUtil.formatTime(sameActivityInfo.getPublishTime()));
                question_tv.setText("行动" + getArguments().getString("position"));
                des_ll.setVisibility(View.GONE);
                view3.setVisibility(View.GONE);
                // The header and refresh are set up only when a bean was passed; without one, no
                // records are requested here.
                action_lv.setRefreshing(true);
            }
        }
    }

    /**
     * Requests 10 records after minId and overwrites list with the response data, or null when
     * there is none; appending to what is shown is left to initlv.
     */
    private l<Object> initData() {
        return ActivityApi.getInstance()
                .getActivityRecords("" + sameActivityInfo.getBookActivityId(), "" + sameActivityInfo.getId(), minId, 10)
                .a(new ApiCallback<SameActivityInfoResults, Object>() {
                    @Override
                    public Object onComplete(l<SameActivityInfoResults> parent) throws Exception {
                        if (parent != null && parent.e() != null) {
                            list = parent.e().getData();
                        } else {
                            list = null;
                        }
                        return null;
                    }
                }, l.b);
    }

    /**
     * niceList is replaced only on code 1; any other code shows the message and keeps the previous
     * nice records.
     */
    public l<Object> initNiceDate() {
        return ActivityApi.getInstance()
                .getNiceRecords("" + sameActivityInfo.getId())
                .a(new ApiCallback<SameActivityInfoResults, Object>() {
                    @Override
                    public Object onComplete(l<SameActivityInfoResults> parent) throws Exception {
                        if (parent != null && parent.e() != null) {
                            if (parent.e().code == 1) {
                                niceList = parent.e().getData();
                            } else
                                showToast(parent.e().msg);
                        }
                        return null;
                    }
                }, l.b);
    }

    /**
     * minId moves to the last record's ID before rendering, so the next pull-up continues after
     * it; an empty result keeps the old cursor. On page 0 with data, the adapter is reset with
     * both lists. When flag is set, it scrolls after layout to row niceList.size() + 1, for
     * example row 4 with 3 nice records. An empty later page only shows a toast.
     */
    private void initlv(List<SameActivityInfo> list, int Page) {
        if (!ListUtils.isEmpty(list)) {
            minId = "" + list.get(list.size() - 1).getId();
        }

        if (Page == 0) {
            if (!ListUtils.isEmpty(list)) {
                action_lv.setAdapter(iActionAdapter);
                emptyView.setVisibility(View.GONE);
                iActionAdapter.setData(list, niceList, "", null);

                if (flag) {
                    flag = false;
                    action_lv.post(new Runnable() {
                        @Override
                        public void run() {
                            action_lv.setSelection(ListUtils.isEmpty(niceList) ? 1 : niceList.size() + 1);
                        }
                    });
                }
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }

        } else {
            if (!ListUtils.isEmpty(list)) {
                iActionAdapter.addData(list);
            } else {
                showToast("没有更多数据");
            }
        }

        // The loading dialog is dismissed on every path, including empty results.
        mActivity.dismissLoadingDialog();

        action_lv.f();
    }

    @Override
    public void onEventMainThread(EventMessage msg) {
        super.onEventMainThread(msg);
        // Only event 200034 from ReadTogetherPage2 reloads. It resets the cursor and page, and
        // sets flag so the rendered first page scrolls past the nice records.
        if (msg.getRequestCode() == 200034) {
            if (msg.getSendType().equals("ReadTogetherPage2")) {
                minId = "";
                page = 0;
                flag = true;
                initData().a(new ApiCallback<Object, Object>() {
                    @Override
                    public Object onComplete(l<Object> parent) throws Exception {
                        initlv(list, page);
                        return null;
                    }
                }, l.b);

            }
        }
    }
}

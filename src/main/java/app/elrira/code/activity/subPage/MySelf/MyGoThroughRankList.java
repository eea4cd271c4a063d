/*
 * Shows a paged, pull-to-refresh ranking list in one of two modes: a school ranking when a
 * "shcoolId" argument is non-empty, and otherwise a global ranking. initPage creates the adapter
 * with a flag matching the mode and requests page 0. Pulls reset or advance page and repeat the
 * same mode check. Both request callbacks pass a non-null response to init, which fills or extends
 * the list. For page 0, init also sends the data onward in an EventBus message and, in school
 * mode, directly to the parent fragment's header. Tapping a row opens that user's reading record.
 */
package app.elrira.code.activity.subPage.MySelf;

import a.l;

import android.os.Bundle;
import android.text.TextUtils;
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
import app.elrira.code.adapter.GoThroughRankAdapter;
import app.elrira.code.entity.BookRoundRandEntityResults;
import app.elrira.code.api.ApiService;
import app.elrira.code.util.ImageLoader;

import com.common.util.ListUtils;
import com.common.util.task.ResultCallback;
import com.common.widget.YMLToolbar;
import com.event.EventBus;
import com.event.EventMessage;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.student.yuwen.yimilan.R;

public class MyGoThroughRankList extends BaseSubFragment {
    private YMLToolbar toolbar;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup group) {
        // Inflated before findViewById, which reads iv_des and tv_des from it; the list layout is
        // the same one the comment page uses.
        empty = View.inflate(mActivity, R.layout.empty_list_task, null);
        return inflater.inflate(R.layout.page_sub_my_comment, null);

    }

    private PullToRefreshListView comment_lv;
    private TextView tv_des;
    private ImageView iv_des;
    private View empty;
    /**
     * Zero-based page index set by the pulls. No failure path steps it back, so a failed pull-up
     * leaves it advanced.
     */
    private int page = 0;
    private String schoolId;

    private GoThroughRankAdapter goThroughRankAdapter;

    @Override
    protected void findViewById(View view) {
        comment_lv = (PullToRefreshListView) view.findViewById(R.id.comment_lv);
        toolbar = (YMLToolbar) view.findViewById(R.id.toolbar);
        iv_des = (ImageView) empty.findViewById(R.id.iv_des);
        tv_des = (TextView) empty.findViewById(R.id.tv_des);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void setListener() {
        comment_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the tapped user's reading record in a SubActivity. With the header
                // counted, the first ranked row arrives as position 1 and maps to rank item 0.
                Bundle bundle = new Bundle();
                //列表头占一个位置，需减1
                bundle.putBoolean("fromRank",true);
                bundle.putString("userId", goThroughRankAdapter.getRankItem(position - 1).getId());

                mActivity.gotoSubActivity(SubActivity.class, ReadRecordPage.class.getName(), bundle);
            }
        });
        comment_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> base) {
                page = 0;
                if (!TextUtils.isEmpty(schoolId)) {
                    schoolRank();
                }else{
                    GloadRank();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> base) {
                page++;
                if (!TextUtils.isEmpty(schoolId)) {
                    schoolRank();
                }else{
                    GloadRank();
                }
            }
        });

    }

    @Override
    protected void processLogic() {
        toolbar.setVisibility(View.GONE);
        ImageLoader.loadResource(getContext(), R.drawable.reading_zone_empty_picture, iv_des);
        tv_des.setText("暂无数据");
        if (getArguments() != null) {
            // Without arguments, the pull mode and loading dialog are left unchanged, but initPage
            // still requests the global ranking because schoolId stays null.
            comment_lv.setMode(PullToRefreshBase.Mode.BOTH);
            // Only whether this value is empty matters, because schoolRank sends the current
            // user's school id rather than this argument.
            schoolId = getArguments().getString("shcoolId");
            mActivity.showLoadingDialog("");
        }
        initPage();
    }

    /**
     * 初始化
     */
    private void initPage() {
        if (!TextUtils.isEmpty(schoolId)) {
            // The adapter flag is true for the school ranking and false for the global one.
            goThroughRankAdapter = new GoThroughRankAdapter(mActivity, true);
            schoolRank();
        } else {
            goThroughRankAdapter = new GoThroughRankAdapter(mActivity, false);
            GloadRank();
        }

    }

    private void GloadRank() {
        ApiService.getInstance().getGlobalRank(page).a(new ResultCallback<BookRoundRandEntityResults, Object>() {

            @Override
            public Object onTaskResult(l<BookRoundRandEntityResults> task) throws Exception {

                // A null task or result closes the dialog and the pull indicator without touching
                // the list or page.
                if (task == null || task.e() == null) {
                    mActivity.dismissLoadingDialog();
                    comment_lv.onRefreshComplete();
                    return null;
                }
                init(task);
                return null;
            }

        }, l.b);
    }

    private void schoolRank() {
        ApiService.getInstance().getSchoolRank(AppLike.getAppLike().getCurrentUser().getSchoolId(), page)
                .a(new ResultCallback<BookRoundRandEntityResults, Object>() {

                    @Override
                    public Object onTaskResult(l<BookRoundRandEntityResults> task) throws Exception {

                        if (task == null || task.e() == null) {
                            mActivity.dismissLoadingDialog();
                            comment_lv.onRefreshComplete();
                            return null;
                        }
                        init(task);
                        return null;
                    }

                }, l.b);
    }

    /**
     * Expects a non-null task and result, which both callers check first. On code 1, page 0
     * replaces the list, or shows the empty view when the data or its rank list is missing. Later
     * pages append, or show a toast when nothing came back. Any other code shows the server
     * message.
     */
    public void init(l<BookRoundRandEntityResults> task) {
        mActivity.dismissLoadingDialog();
        if (task.e().code ==1) {
            if (page == 0) {
                if (task.e().getData()==null||ListUtils.isEmpty(task.e().getData().getRankList())) {
                    comment_lv.setAdapter(null);
                    comment_lv.setEmptyView(empty);
                } else {
                    comment_lv.setAdapter(goThroughRankAdapter);
                    goThroughRankAdapter.setData(task.e().getData().getRankList());
                }
            } else {
                if (task.e().getData() == null || ListUtils.isEmpty(task.e().getData().getRankList()))
                    showToast("没有更多数据");
                else
                    goThroughRankAdapter.addData(task.e().getData().getRankList());
            }
            comment_lv.onRefreshComplete();
            // Only the first page is broadcast. Event code 200040, addressed to
            // GoThroughRankListManager, carries the data under "bean2" for the global ranking or
            // "bean1" for the school ranking, and is posted even when that data is null.
            if (page==0) {
                Bundle bundle = new Bundle();
                if (TextUtils.isEmpty(schoolId)) {
                    bundle.putSerializable("bean2", task.e().getData());
                }else{
                    // In school mode the parent fragment must be a GoThroughRankListManager,
                    // because it is cast and its header is filled directly from the same data.
                    bundle.putSerializable("bean1", task.e().getData());
                    ((GoThroughRankListManager) getParentFragment()).initheader(task.e().getData());
                }
                EventMessage event = new EventMessage(200040, "GoThroughRankListManager", bundle);
                EventBus.getDefault().post(event);
            }
        } else {
            showToast(task.e().msg);
        }
    }

}

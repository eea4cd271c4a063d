/*
 * Shows who liked a comment, loading the list once for the commentId passed in the fragment
 * arguments. findViewById inflates a separate empty-state view and looks up the list and toolbar.
 * processLogic then sets up the toolbar, fills the empty view, disables pull-to-refresh and calls
 * BookApi under a loading dialog. The callback runs on the UI thread and either attaches the
 * adapter with the returned data or clears the adapter and shows the empty view.
 */
package app.elrira.code.activity.subPage.readSpace;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.adapter.AgreeAdapter;
import app.elrira.code.entity.AgreeInfoResult;
import app.elrira.code.task.BookApi;
import app.elrira.code.utils.ImageLoadUtils;

import bolts.Task;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.view.customview.YMLToolbar;
import com.elrira.framework.view.refresh.PullToRefreshBase;
import com.elrira.framework.view.refresh.PullToRefreshListView;
import com.elrira.framework.view.refresh.LoadingLayoutProxy;

/**
 * Description:点赞列表
 */
public class AgreeListPage extends BaseSubFragment {
    public static final String Tag = "AgreeListPage";
    //toolbar
    private YMLToolbar toolbar;
    //空提示
    private View empty;
    //空提示图片
    private ImageView iv_des;
    //空提示文字
    private TextView tv_des;
    //列表
    private PullToRefreshListView comment_lv;
    private LoadingLayoutProxy loadingLayoutProxy;

    //适配器
    private AgreeAdapter agreeAdapter;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.page_main_rank_list, null);
    }

    @Override
    protected void findViewById(View view) {
        // The empty-state view is inflated on its own rather than from the page layout; it only
        // appears once it is handed to setEmptyView when the result has no data.
        empty = View.inflate(mActivity, R.layout.empty_list_task, null);

        iv_des = (ImageView) empty.findViewById(R.id.iv_des);
        // The text id comes from com.elrira.video.R, not this app's R class.
        tv_des = (TextView) empty.findViewById(com.elrira.video.R.id.tv_des);

        comment_lv = (PullToRefreshListView) view.findViewById(R.id.comment_lv);
        loadingLayoutProxy = comment_lv.getLoadingLayoutProxy();
        toolbar = (YMLToolbar) view.findViewById(R.id.toolbar);

    }

    /**
     * No listeners are set here: the toolbar's back image is wired in initPage instead.
     */
    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_bar_left:
                //返回
                popBackStack();
                break;
        }
    }


    @Override
    protected void processLogic() {
        initPage();
    }

    private void initPage() {

        toolbar.setTitleText("点赞列表");
        toolbar.setVisibility(View.VISIBLE);
        toolbar.getLeftImage().setOnClickListener(this);

        //空提示
        ImageLoadUtils.loadImageResource(getContext(), R.drawable.reading_zone_empty_picture, iv_des);
        tv_des.setText("暂无数据");
        tv_des.setTextColor(getResources().getColor(R.color.white));

        // With refreshing disabled there is no pull to reload, so the list reflects this one
        // request only.
        comment_lv.setMode(PullToRefreshBase.Mode.DISABLED);
        agreeAdapter = new AgreeAdapter(mActivity);

        mActivity.showLoadingDialog("");
        // The arguments bundle must exist, or this line throws; a missing commentId is passed on
        // as null, and the dialog shown above is dismissed first thing in the callback whatever
        // the outcome.
        BookApi.getInstance().getCommentPraiseList(getArguments().getString("commentId"))
                .continueWith(new com.elrira.framework.utils.callback.ResultCallback<AgreeInfoResult, Object>() {
                    @Override
                    public Object onResult(Task<AgreeInfoResult> task) throws Exception {
                        mActivity.dismissLoadingDialog();
                        if (task != null) {
                            // Any code other than 1 leaves the list untouched, showing neither
                            // data nor the empty view.
                            if (task.getResult().code == 1) {
                                if (!ListUtils.isEmpty(task.getResult().getData())) {
                                    comment_lv.setAdapter(agreeAdapter);
                                    agreeAdapter.setAgrees(task.getResult().getData());
                                } else {
                                    // Setting the adapter to null drops any earlier rows before
                                    // the empty view takes over.
                                    comment_lv.setAdapter(null);
                                    comment_lv.setEmptyView(empty);
                                }
                            }
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);

    }


}

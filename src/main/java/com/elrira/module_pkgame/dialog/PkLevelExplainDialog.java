/*
 * Shows a centered dialog with a pull-to-refresh ranking list that loads more rows on demand, a
 * header row with the current user's own rank, and an empty view that can take the list's place.
 * pageIndex is shared by the refresh handler, the load-more handler and requestData. Refresh sets
 * it to 0 and load-more adds one. Each path where a later page fails or comes back empty takes
 * that one away again. Responses are handled on the UI thread, and only the first page fills the
 * own-rank header. Nothing is requested until autoRefresh runs in initData.
 */
package com.elrira.module_pkgame.dialog;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseDialog;

import bolts.Task;

import com.elrira.framework.utils.ImageLoader;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.task.ResultCallback;
import com.elrira.framework.view.customview.ptr.PtrRecyclerView;
import com.elrira.library.util.GlideImageLoader;
import com.elrira.module_pkgame.R;
import com.elrira.module_pkgame.adapter.PkLevelExplainAdapter;
import com.elrira.module_pkgame.api.PkApi;
import com.elrira.module_pkgame.entities.PkMatchRankEntity;
import com.elrira.module_pkgame.entities.PkMatchRankResult;
import com.elrira.module_pkgame.entities.RankMySelfEntity;
import com.elrira.module_pkgame.entities.RankStudentListEntity;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class PkLevelExplainDialog extends BaseDialog {
    private View ivExplainClose;
    private PtrRecyclerView ptrRecycleview;
    private PkLevelExplainAdapter adapter;
    /**
     * Container of the own-rank header; it gets its background only once the header has been
     * filled from page 0.
     */
    private View constrainRoot;
    private TextView tvNo;
    private ImageView ivExplainAvatar;
    private View viewHead;
    private TextView tvExplainName;
    private TextView tvExplainLevel;
    private TextView tvExplainTimus;
    private TextView tvEmptyDes;
    /**
     * Shown in place of llListParent by showEmpty; the response handler toggles the two as a pair,
     * so only one of them is visible.
     */
    private View emptyListParent;
    private View llListParent;
    /**
     * Zero-based page sent with each request. It starts at 0 and only load-more raises it.
     */
    private int pageIndex;

    public PkLevelExplainDialog(@NonNull Context context) {
        super(context, R.style.center_in_center_out);
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_pk_level_explain;
    }

    @Override
    protected void initView() {
        ivExplainClose=findViewByID(R.id.iv_explain_close);
        ptrRecycleview= (PtrRecyclerView) findViewByID(R.id.ptr_recycleview);
        constrainRoot=findViewByID(R.id.rl_explain_root);
        tvNo=(TextView)findViewByID(R.id.tv_no);
        ivExplainAvatar=(ImageView)findViewByID(R.id.iv_explain_avatar);
        viewHead=findViewByID(R.id.view_head);
        tvExplainName=(TextView)findViewByID(R.id.tv_explain_name);
        tvExplainLevel=(TextView)findViewByID(R.id.tv_explain_level);
        tvExplainTimus=(TextView)findViewByID(R.id.tv_explain_timus);
        tvEmptyDes=(TextView)findViewByID(R.id.tv_empty_des);
        emptyListParent=findViewByID(R.id.rl_empty_root);
        llListParent=findViewByID(R.id.ll_list_parent);
    }

    @Override
    protected void setListner() {
        ivExplainClose.setOnClickListener(v->{dismiss();});
    }

    @Override
    protected void initData() {
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ptrRecycleview.setLayoutManager(linearLayoutManager);
        adapter=new PkLevelExplainAdapter(R.layout.item_pk_explain,new ArrayList<>());
        ptrRecycleview.setAdapter(adapter);
        // Load-more raises pageIndex before it requests, so the response handler can undo the step
        // when that page brings nothing.
        ptrRecycleview.setPtrHandler(new PtrRecyclerView.LoadMoreHandler() {
            @Override
            public void onLoadMoreRequested() {
                pageIndex++;
                requestData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageIndex=0;
                requestData();
            }
        });
        // initData never calls requestData itself, so loading the first page depends on this
        // refresh reaching onRefreshBegin.
        ptrRecycleview.autoRefresh();
        // Image loading is paused while the user drags and resumed only when the list is idle.
        // Settling changes nothing, so a fling keeps loading paused until the list stops.
        ptrRecycleview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE: {
                        ImageLoader.resumeLoading(mContext);
                        break;
                    }
                    case RecyclerView.SCROLL_STATE_DRAGGING: {
                        ImageLoader.pauseLoading(mContext);
                        break;
                    }
                    case RecyclerView.SCROLL_STATE_SETTLING: {
                        break;
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    protected WindowManager.LayoutParams setGravityInWindow(WindowManager.LayoutParams params) {
        params.gravity= Gravity.CENTER;
        return params;
    }

    private void requestData() {
        // The request uses pageIndex as it is when the call is made. The callback reads and rolls
        // back the field as it is when the response arrives, so a refresh or load-more started in
        // between changes what the callback sees.
        PkApi.getInstance().getMatchRankForUserId(pageIndex).continueWith(new ResultCallback<PkMatchRankResult,Object>(){

            @Override
            public Object onResult(Task<PkMatchRankResult> task) throws Exception {
                if(task != null && task.getResult()!=null ){
                    if(task.getResult().code==1){
                        PkMatchRankEntity data = task.getResult().getData();
                        // Missing data on a later page undoes the load-more step; on page 0 every
                        // view stays as it was.
                        if (data==null){if (pageIndex>0){pageIndex--;} return null;}
                        List<RankStudentListEntity> rankStudentList = data.getRankStudentList();
                        // An empty load-more page keeps the loaded list and header and ends
                        // load-more.
                        if (pageIndex>0 && ListUtils.isEmpty(rankStudentList)){
                            pageIndex--;
                            ptrRecycleview.loadMoreEndGone(true);
                            return null;
                        }
                        // The own-rank header is hidden whenever the first page has no
                        // students.
                        constrainRoot.setVisibility(ListUtils.isEmpty(rankStudentList)?View.GONE:View.VISIBLE);
                        // An empty first page swaps the whole list area for the empty view.
                        if (ListUtils.isEmpty(rankStudentList)){
                            showEmpty();
                            return null;
                        }
                        // Hiding the empty view here is needed when an earlier empty result had
                        // swapped it in.
                        emptyListParent.setVisibility(View.GONE);
                        llListParent.setVisibility(View.VISIBLE);
                        ptrRecycleview.setDataAndCheckLoadMore(rankStudentList,pageIndex,true);
                        // Load-more is ended once the adapter holds exactly 100 rows in total.
                        if (adapter.getData() != null && adapter.getData().size()==100){
                            ptrRecycleview.loadMoreEndGone(true);
                        }
                        if (pageIndex==0){//填充排名
                            RankMySelfEntity rankMySelf = data.getRankMySelf();
                            // Without own-rank data the header stays visible and keeps whatever it
                            // showed before.
                            if (rankMySelf==null){return null;}
                            // Appending "" turns the number into text. Passing the int straight to
                            // setText would make it be read as a string resource id.
                            tvNo.setText(rankMySelf.getRankCount()+"");
                            tvNo.setTextColor(Color.WHITE);
                            tvNo.setTextSize(13);
                            GlideImageLoader.loadCircleImage(mContext,rankMySelf.getStudentAvatar(),R.mipmap.morentouxiang,ivExplainAvatar);
                            tvExplainName.setText(rankMySelf.getStudentName());
                            tvExplainName.setTextColor(Color.WHITE);
                            tvExplainLevel.setText(rankMySelf.getLevelName());
                            tvExplainLevel.setTextColor(Color.WHITE);
                            tvExplainTimus.setText(rankMySelf.getPkCount()+"");
                            tvExplainTimus.setTextColor(Color.WHITE);
                            // The background is swapped only after the header fields are filled,
                            // so a response without own-rank data keeps the layout's default.
                            constrainRoot.setBackground(mContext.getResources().getDrawable(R.drawable.shape_3f60f2_corners10_top_lr));
                        }

                    }else if (pageIndex>0){
                        // A failed load-more keeps the loaded list and lets the next load-more
                        // ask for the same page again.
                        pageIndex--;
                    }else{
                        // A code other than 1 on the first page shows the empty view. A null task
                        // or result leaves every view as it was.
                        showEmpty();
                    }
                }else if (pageIndex>0){
                    // The same rollback applies when a later page returns a null task or result.
                    pageIndex--;
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Only toggles the two containers. The adapter keeps its rows and the header's visibility is
     * left as it is.
     */
    private void showEmpty() {
        emptyListParent.setVisibility(View.VISIBLE);
        llListParent.setVisibility(View.GONE);
    }
}

/*
 * Wraps a RecyclerView inside a PtrRiceFrameLayout, both inflated from ptr_recycleview.
 * Pull-to-refresh goes to the frame, while load-more, end-of-list and item-child clicks go to the
 * adapter. The adapter must be set before any load-more call, because those methods work only with
 * a BaseQuickAdapter and throw RuntimeException for any other. setDataAndCheckLoadMore is the main
 * feed path: it replaces or appends data, shows an empty view on an empty refresh, closes the
 * matching refresh or load-more state, and marks the list ended on short pages.
 */
package com.elrira.framework.view.customview.ptr;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrira.framework.R;
import com.elrira.framework.utils.ListUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装recyclerview,ptr刷新和加载更多操作
 */

public class PtrRecyclerView extends FrameLayout {

    private PtrRiceFrameLayout frameLayout;
    private RecyclerView recyclerView;
    /**
     * Image resource and text for the default empty view, read only when setDataAndCheckLoadMore
     * first inflates it.
     */
    private int emptyImageRes;
    private String emptyText;
    /**
     * Kept so the load-more methods can check whether it is a BaseQuickAdapter; it stays null
     * until setAdapter, and in that case those methods throw.
     */
    private RecyclerView.Adapter adapter;

    public PtrRecyclerView(Context context) {
        super(context);
        initView();
    }

    public PtrRecyclerView(Context context, AttributeSet attrs){
        super(context, attrs);
        initView();
    }

    public PtrRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){

        View view = View.inflate(getContext(), R.layout.ptr_recycleview, this);
        frameLayout = view.findViewById(R.id.ptrRiceFrameLayout);
        recyclerView = view.findViewById(R.id.ptr_recyclerView);
    }

    /**
     * A vertical LinearLayoutManager is added only when none is set, so a manager passed to
     * setLayoutManager beforehand is kept.
     */
    public void setAdapter(@NonNull RecyclerView.Adapter adapter){
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        if(recyclerView.getLayoutManager() == null){
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(manager);}
    }
    public void setLayoutManager(LinearLayoutManager manager){
        recyclerView.setLayoutManager(manager);
    }

    public RecyclerView getRecyclerView(){
        return recyclerView;
    }

    public void setPtrHandler(@NonNull PtrHandler handler){
        frameLayout.setPtrHandler(handler);
    }

    /**
     * The handler is placed on the frame before the adapter check, so with a non-BaseQuickAdapter
     * the refresh side is already wired when the exception is thrown; call setAdapter first.
     */
    public void setPtrHandler(@NonNull final LoadMoreHandler loadMoreHandler){
        frameLayout.setPtrHandler(loadMoreHandler);
        if(adapter instanceof BaseQuickAdapter){
            ((BaseQuickAdapter)adapter).setOnLoadMoreListener(loadMoreHandler,recyclerView);
        }else{
            throw new RuntimeException("此adapter不支持");
        }
    }

    public void autoRefresh(){
        frameLayout.autoRefresh();
    }

    public void refreshComplete(){
        frameLayout.refreshComplete();
    }

    public void loadMoreEnd2(){
        if(adapter instanceof BaseQuickAdapter){
            ((BaseQuickAdapter)adapter).loadMoreEnd();
        }else{
            throw new RuntimeException("此adapter不支持");
        }
    }

    public void loadMoreEndGone(boolean gone){
        if(adapter instanceof BaseQuickAdapter){
            ((BaseQuickAdapter)adapter).loadMoreEnd(gone);
        }else{
            throw new RuntimeException("此adapter不支持");
        }
    }

    public void loadMoreComplete2(){
        if(adapter instanceof BaseQuickAdapter){
            ((BaseQuickAdapter)adapter).loadMoreComplete();
        }else{
            throw new RuntimeException("此adapter不支持");
        }
    }

    /**
     * When set, this replaces the default empty layout, and the hint from setEmptyHint is not
     * used.
     */
    private View emptyView;
    public void setEmptyHint(@NonNull int hintImg, @NonNull String emptyText){
        this.emptyImageRes = hintImg;
        this.emptyText = emptyText;
    }
    public void setEmptyView(View emptyView){
        this.emptyView = emptyView;
    }

    /**
     * One object serves as both the refresh handler and the adapter's load-more listener, as
     * setPtrHandler(LoadMoreHandler) requires.
     */
    public abstract static class LoadMoreHandler extends PtrDefaultHandler implements BaseQuickAdapter.RequestLoadMoreListener{

    }

    /**
     * Unlike the load-more methods, this does nothing instead of throwing when the adapter is not
     * a BaseQuickAdapter.
     */
    public void setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener){
        if(adapter instanceof BaseQuickAdapter){
            ((BaseQuickAdapter)adapter).setOnItemChildClickListener(onItemChildClickListener);
        }
    }

    /**
     * Adds rather than replaces, so each call registers another listener.
     */
    public void setOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        recyclerView.addOnScrollListener(onScrollListener);
    }

    public void setData(List data, int loadType){
        setDataAndCheckLoadMore(data,loadType,false);
    }

    /**
     * checkCanDoRefresh always returns false, so pulling never starts a refresh after this call.
     */
    public void resetPtrHandler(){
        frameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return false;
            }
        });
    }

    /**
     * loadType 0 means refresh: replace the data, then call refreshComplete. Any other value
     * appends and calls loadMoreComplete2. For example, loadType 1 with 7 items appends them and
     * completes the load-more; since 7 < 10, paging then ends through
     * loadMoreEndGone(showLoadEndGone). With 10 or more items, paging stays open.
     */
    public void setDataAndCheckLoadMore(List data, int loadType, final boolean showLoadEndGone){
        if(adapter instanceof BaseQuickAdapter){
            BaseQuickAdapter baseQuickAdapter = (BaseQuickAdapter)adapter;
            if(loadType == 0){
                // On an empty refresh the current items are cleared and the empty view is set.
                if(!ListUtils.isEmpty(data)){
                    baseQuickAdapter.setNewData(data);
                }else{
                    baseQuickAdapter.setNewData(new ArrayList());
                    if(emptyView == null){
                        // Inflated once and then reused, so setEmptyHint calls made after this do
                        // not change it.
                        emptyView = View.inflate(getContext(), R.layout.empty_list_view, null);
                        ImageView iv = emptyView.findViewById(R.id.list_empty_image);
                        TextView tv = emptyView.findViewById(R.id.tv_des);
                        iv.setImageResource(emptyImageRes);
                        tv.setText(emptyText);
                    }
                    //移除emptyView空视图
                    if(emptyView.getParent() != null){
                        ((ViewGroup)emptyView.getParent()).removeView(emptyView);
                        baseQuickAdapter.notifyDataSetChanged();
                    }
                    // A View can have only one parent, so it is detached from any previous parent
                    // above before the adapter takes it again.
                    baseQuickAdapter.setEmptyView(emptyView);
                }
                refreshComplete();
            }else{
                if(!ListUtils.isEmpty(data)){
                    baseQuickAdapter.addData(data);
                }
                loadMoreComplete2();
            }
            {
                // Pages shorter than 10 items, or empty, are treated as the last page; this
                // includes an empty refresh.
                if(ListUtils.isEmpty(data) || data.size()<10){
                    loadMoreEndGone(showLoadEndGone);
                }
            }
        }else{
            throw new RuntimeException("此adapter不支持");
        }
    }
}

/*
 * Wraps a RecyclerView inside a PtrRiceFrameLayout, both inflated from one layout, so one view
 * gives callers pull-to-refresh, paged load-more and an empty placeholder. The load-more methods,
 * setData and the BaseQuickAdapter handler overload all cast the stored adapter to
 * BaseQuickAdapter and throw a RuntimeException when it is any other type. The three
 * click-listener setters just do nothing in that case. Callers set the adapter first, then the
 * handlers, then pass each fetched page to setData. setData chooses refresh or load-more
 * completion by page index and closes load-more when a page comes back short.
 */
package com.elrira.yuwen.livelibrary.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrira.library.util.ListUtils;
import com.elrira.yuwen.livelibrary.R;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class PtrRecyclerView extends FrameLayout {
    private PtrRiceFrameLayout ptrFrameLayout;

    private RecyclerView recyclerView;

    /**
     * Kept alongside the RecyclerView so the paging and listener methods can test it and cast it
     * to BaseQuickAdapter.
     */
    private RecyclerView.Adapter adapter;

    /**
     * Either supplied through setEmptyView(View) or built once by setData from the default layout,
     * then reused for every later empty first page.
     */
    private View emptyView;

    private int emptyImageRes;

    private String emptyText;

    /**
     * Static, so every instance shares it; setData treats any page with fewer items than this as
     * the last one.
     */
    public static int pageSize = 20;

    /**
     * When false, an empty first page gets no placeholder view.
     */
    private boolean emptyEnabled=true;


    public PtrRecyclerView(Context context) {
        super(context);
        initView();
    }

    public PtrRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PtrRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the layout's children directly to this FrameLayout.
        View view = View.inflate(getContext(), R.layout.live_ptr_recycleview, this);
        ptrFrameLayout = view.findViewById(R.id.ptrRiceFrameLayout);
        // Passing true sets the frame's pullEnabled flag, so a drag that moves more sideways than
        // down bypasses pull handling.
        ptrFrameLayout.disableWhenHorizontalMove(true);
        recyclerView = view.findViewById(R.id.recyclerView);
    }


    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public void setAdapter(@NonNull RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        // A default vertical manager is added only when none is set, so a manager set earlier
        // survives and one set later replaces it.
        if(recyclerView.getLayoutManager()==null){
            LinearLayoutManager manager=new LinearLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(manager);
        }
    }

    public void setLayoutManager(LinearLayoutManager layoutManager){
        recyclerView.setLayoutManager(layoutManager);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setPtrHandler(@NonNull PtrHandler handler){
        ptrFrameLayout.setPtrHandler(handler);
    }

    public void setPtrHandler(@NonNull PtrLoadMoreHandler handler){
        // The pull handler is installed before the adapter check, so this must follow setAdapter;
        // the same object then also becomes the adapter's load-more listener.
        ptrFrameLayout.setPtrHandler(handler);
        if(!(adapter instanceof BaseQuickAdapter)){
            throw new RuntimeException("此adapter不支持");
        }else{
            ((BaseQuickAdapter) adapter).setOnLoadMoreListener(handler,recyclerView);
        }

    }

    public void setOnLoadMoreListener(LoadMoreListener loadMoreListener){
        if(!(adapter instanceof BaseQuickAdapter)){
            throw new RuntimeException("此adapter不支持");
        }else{
            ((BaseQuickAdapter)adapter).setOnLoadMoreListener(loadMoreListener,recyclerView);
        }
    }



    public void clearPtrHandler(){
        // The check always answers false, so pulling no longer starts a refresh.
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

            }
        });
    }

    public void startRefresh(){
        // Starts a refresh from code; the frame then calls the installed handler's onRefreshBegin.
        ptrFrameLayout.autoRefresh();
    }

    public void finishRefresh(){
        // Closes the pull header once the refresh work ends; setData calls it for page zero.
        ptrFrameLayout.refreshComplete();
    }

    public void finishLoadMoreEnd(){
        if(!(adapter instanceof BaseQuickAdapter)){
            throw new RuntimeException("此adapter不支持");
        }else{
            ((BaseQuickAdapter)adapter).loadMoreEnd();
        }
    }
    /**
     * With gone true the load-more footer is hidden entirely; with false the end-of-list footer
     * stays visible.
     */
    public void setLoadMoreEnd(boolean gone){
        if(!(adapter instanceof BaseQuickAdapter)){
            throw new RuntimeException("此adapter不支持");
        }else{
            ((BaseQuickAdapter)adapter).loadMoreEnd(gone);
        }
    }
    public void finishLoadMore(){
        if(!(adapter instanceof BaseQuickAdapter)){
            throw new RuntimeException("此adapter不支持");
        }else{
            ((BaseQuickAdapter)adapter).loadMoreComplete();
        }
    }

    /**
     * These values only reach the default empty view when setData first builds it; that view is
     * then cached, so later calls do not change it.
     */
    public void setEmptyImageAndText(@NonNull int imageRes,@NonNull String emptyhint){
        this.emptyImageRes=imageRes;
        this.emptyText=emptyhint;
    }

    public void setEmptyView(@NonNull String emptyText){
        this.emptyText=emptyText;
    }

    public void setEmptyView(View emptyView){
        this.emptyView=emptyView;
    }

    public void setEmptyEnable(boolean isEnable){
        this.emptyEnabled=isEnable;
    }

    /**
     * Unlike the load-more methods, the three listener setters silently skip an adapter that is
     * not a BaseQuickAdapter.
     */
    public void setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener listener){
        if(adapter instanceof BaseQuickAdapter){
            ((BaseQuickAdapter) adapter).setOnItemChildClickListener(listener);
        }
    }

    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener listener){
        if(adapter instanceof BaseQuickAdapter){
            ((BaseQuickAdapter) adapter).setOnItemClickListener(listener);
        }
    }

    public void setOnItemLongClickListener(BaseQuickAdapter.OnItemLongClickListener listener){
        if(adapter instanceof BaseQuickAdapter){
            ((BaseQuickAdapter) adapter).setOnItemLongClickListener(listener);
        }
    }

    public void setOnScrollListener(RecyclerView.OnScrollListener listener){
        // Listeners accumulate: each call adds one more rather than replacing the previous one.
        recyclerView.addOnScrollListener(listener);
    }

    public void setData(List datas){
        setData(datas,0);
    }

    public void setData(List datas, int pageIndex){
        setData(datas,pageIndex,false);
    }

    /**
     * A pageIndex of 0 means a fresh first page, and any other value means an appended page; touch
     * is passed on as the gone flag when load-more is closed.
     */
    public void setData(List datas, int pageIndex, boolean touch){
        if(!(adapter instanceof BaseQuickAdapter)){
            throw new RuntimeException("此adapter不支持");
        }else{
            BaseQuickAdapter baseQuickAdapter=(BaseQuickAdapter)adapter;
            if(pageIndex==0){
                // Replaces all rows, so a refresh discards earlier pages.
                baseQuickAdapter.setNewData(datas);
                if(ListUtils.isEmpty(datas)&&emptyEnabled){
                    if(emptyView==null){
                        emptyView= View.inflate(getContext(), R.layout.live_empty_list_view, null);
                        ImageView emptyIv=emptyView.findViewById(R.id.list_empty_image);
                        TextView emptyTv=emptyView.findViewById(R.id.tv_des);
                        if(emptyImageRes!=0){
                            emptyIv.setImageResource(emptyImageRes);
                        }
                        if(!TextUtils.isEmpty(emptyText)){
                            emptyTv.setText(emptyText);
                        }
                    }
                    // A view can have only one parent, so the cached empty view is detached from
                    // wherever it was last shown before the adapter takes it again.
                    if(emptyView.getParent()!=null){
                        ((ViewGroup)emptyView.getParent()).removeView(emptyView);
                        baseQuickAdapter.notifyDataSetChanged();
                    }
                    baseQuickAdapter.setEmptyView(emptyView);
                }
                // On the first-page path only the pull header is closed; load-more completion is
                // not signalled here.
                finishRefresh();
            }else{
                // An empty later page adds nothing, but load-more is still completed below.
                if(!ListUtils.isEmpty(datas)){
                    baseQuickAdapter.addData(datas);
                }
                finishLoadMore();
            }
            // With pageSize 20, a page of 13 items, an empty list or null closes load-more. A full
            // page of 20 leaves it open, so a last page of exactly 20 is only closed by the next,
            // empty, request.
            if(ListUtils.isEmpty(datas)||datas.size()<pageSize){
                setLoadMoreEnd(touch);
            }
        }
    }

    /**
     * One object serves both gestures: PtrDefaultHandler supplies the check for when a pull may
     * start, and both callbacks forward to the two abstract methods that subclasses implement.
     */
    public static abstract class PtrLoadMoreHandler extends PtrDefaultHandler implements BaseQuickAdapter.RequestLoadMoreListener {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            refreshBegin(frame);
        }

        @Override
        public void onLoadMoreRequested() {
            loadMore();
        }

        public abstract void refreshBegin(PtrFrameLayout frame);

        public abstract void loadMore();


    }

    /**
     * Load-more-only callback, for screens that use a separate pull handler or none.
     */
    public static abstract class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
        @Override
        public void onLoadMoreRequested() {
            loadMore();
        }

        public abstract void loadMore();
    }
}

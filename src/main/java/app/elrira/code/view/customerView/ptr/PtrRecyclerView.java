/*
 * Wraps a RecyclerView inside a pull-to-refresh frame, both inflated from one layout, and feeds
 * paged results into the adapter. Callers must set the adapter first, because the load-more,
 * empty-view and paging methods read that stored adapter. Most of them throw unless it is a
 * BaseQuickAdapter. applyListData treats page 0 as a refresh that replaces the data or shows an
 * empty view, and any other page as an appended load-more page. It ends load-more when fewer than
 * ten items arrive.
 */
package app.elrira.code.view.customerView.ptr;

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
import com.common.utils.CollectionUtils;
import com.student.yuwen.yimilan.R;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

/**
 * 描述：带刷新的回收器
 */

public class PtrRecyclerView extends FrameLayout {

    private RecyclerView recyclerView;
    private PtrRiceFrameLayout ptrFrameLayout;
    private RecyclerView.Adapter adapter;
    /**
     * Used only when applyListData inflates the default empty view, so set it through setEmptyHint
     * before an empty first page arrives.
     */
    private int emptyImageRes;
    private String emptyText;
    /**
     * Either supplied by the caller or inflated on the first empty page, then reused for every
     * later empty refresh.
     */
    private View emptyView;

    public PtrRecyclerView(Context context) {
        super(context);
        initViews();
    }

    public PtrRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PtrRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflating with this view as root attaches the layout directly; the two IDs must exist in
     * ptr_recycleview, or the fields stay null.
     */
    private void initViews() {
        View view = View.inflate(getContext(), R.layout.ptr_recycleview, this);
        ptrFrameLayout = view.findViewById(R.id.ptrRiceFrameLayout);
        recyclerView = view.findViewById(R.id.ptr_recyclerView);
    }

    /**
     * A vertical LinearLayoutManager is installed only when none is set, so a manager given
     * earlier through setLayoutManager is kept.
     */
    public void setAdapter(@NonNull RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        if (recyclerView.getLayoutManager() == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
        }
    }

    public void setLayoutManager(LinearLayoutManager linearLayoutManager) {
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setPtrHandler(@NonNull PtrHandler ptrHandler) {
        ptrFrameLayout.setPtrHandler(ptrHandler);
    }

    /**
     * Registers one handler for both pull-to-refresh and load-more. It must come after setAdapter,
     * since a null or non-BaseQuickAdapter adapter throws.
     */
    public void setPtrHandler(@NonNull LoadMoreHandler ptrHandler) {
        ptrFrameLayout.setPtrHandler(ptrHandler);
        if (adapter instanceof BaseQuickAdapter) {
            ((BaseQuickAdapter) adapter).setOnLoadMoreListener(ptrHandler, recyclerView);
        } else {
            throw new RuntimeException("此adapter不支持");
        }
    }

    public void refreshComplete() {
        ptrFrameLayout.refreshComplete();
    }

    public void startRefresh() {
        ptrFrameLayout.autoRefresh();
    }

    public void showLoadMoreEnd() {
        if (adapter instanceof BaseQuickAdapter) {
            ((BaseQuickAdapter) adapter).loadMoreEnd();
        } else {
            throw new RuntimeException("此adapter不支持");
        }
    }

    /**
     * The flag goes straight to BaseQuickAdapter.loadMoreEnd; applyListData passes its isLoad
     * value here.
     */
    public void setLoadMoreEnd(boolean gone) {
        if (adapter instanceof BaseQuickAdapter) {
            ((BaseQuickAdapter) adapter).loadMoreEnd(gone);
        } else {
            throw new RuntimeException("此adapter不支持");
        }
    }

    public void showLoadMoreComplete() {
        if (adapter instanceof BaseQuickAdapter) {
            ((BaseQuickAdapter) adapter).loadMoreComplete();
        } else {
            throw new RuntimeException("此adapter不支持");
        }
    }

    /**
     * Takes effect only while no empty view exists; once the default one is inflated, later values
     * are ignored.
     */
    public void setEmptyHint(@NonNull int emptyImageRes, @NonNull String emptyText) {
        this.emptyImageRes = emptyImageRes;
        this.emptyText = emptyText;
    }


    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }


    /**
     * Unlike the load-more methods, this silently does nothing for other adapter types.
     */
    public void setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener) {
        if (adapter instanceof BaseQuickAdapter) {
            ((BaseQuickAdapter) adapter).setOnItemChildClickListener(onItemChildClickListener);
        }
    }

    public void setOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        recyclerView.addOnScrollListener(onScrollListener);
    }

    /**
     * Same as applyListData with isLoad false.
     */
    public void setListData(List list, int page) {
        applyListData(list, page, false);
    }
    /**
     * checkCanDoRefresh returns false, so a user pull never starts a refresh.
     */
    public void setDefaultPtrHandler() {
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

    /**
     * Example: page 0 with 10 items replaces the data, ends the refresh and keeps load-more open.
     * Page 2 with 4 items appends them, completes the load and, since 4 is under 10, ends
     * load-more. Page 0 with an empty list shows the empty view and ends load-more.
     */
    public void applyListData(List list, int page, boolean isLoad) {
        if (!(adapter instanceof BaseQuickAdapter)) {
            throw new RuntimeException("此adapter不支持");
        }
        BaseQuickAdapter adapter = (BaseQuickAdapter) this.adapter;
        if (page == 0) {
            if (!CollectionUtils.isEmpty(list)) {
                adapter.setNewData(list);
            } else {

                if (emptyView == null) {
                    emptyView = View.inflate(getContext(), R.layout.empty_list_view, null);
                    ImageView emptyImage = emptyView.findViewById(R.id.list_empty_image);
                    TextView emptyTextView = emptyView.findViewById(R.id.tv_des);
                    emptyImage.setImageResource(emptyImageRes);
                    emptyTextView.setText(emptyText);
                }
                // A view can have only one parent, so an empty view still attached from an earlier
                // refresh is detached before setEmptyView attaches it again.
                if (emptyView.getParent() != null) {
                    ((ViewGroup) emptyView.getParent()).removeView(emptyView);
                    adapter.notifyDataSetChanged();
                }
                adapter.setEmptyView(emptyView);
            }
            // Any page-0 result ends the pull-to-refresh animation, whether it had data or not.
            refreshComplete();

        } else {
            if (!CollectionUtils.isEmpty(list)) {
                adapter.addData(list);
            }
            showLoadMoreComplete();
        }
        // Fewer than ten items, or none, is taken as the last page.
        if (CollectionUtils.isEmpty(list) || list.size() < 10) {
            setLoadMoreEnd(isLoad);
        }
    }

    /**
     * Combines the pull-to-refresh callbacks with the load-more request so that one object can be
     * passed to setPtrHandler(LoadMoreHandler).
     */
    public static abstract class LoadMoreHandler extends PtrDefaultHandler implements BaseQuickAdapter.RequestLoadMoreListener {

    }
}

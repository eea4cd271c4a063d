/*
 * Extends the pull-to-refresh base for a refreshable view that is an AbsListView. list() casts the
 * refreshable view, and the adapter, click, scroll and selection calls pass straight to the list.
 * setEmptyView places the empty view in the wrapper frame over the list and registers it with the
 * list. The two readiness checks tell the base when a pull may start at the top or at the bottom.
 * If the refreshable view is not an AbsListView, the first such call throws ClassCastException.
 */
package com.elrira.framework.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.elrira.framework.view.refresh.internal.EmptyViewMethodAccessor;

/**
 * Pull-to-refresh wrapper around a list or a grid: it takes the adapter, the item clicks and the
 * empty view, and pulls when the list shows its first or last item.
 */
public abstract class PullToRefreshAdapterViewBase<T extends View> extends PullToRefreshBase<T> {
    /**
     * The empty view now in the wrapper, kept so that the next setEmptyView call can remove it.
     */
    private View emptyView;

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshAdapterViewBase(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshAdapterViewBase(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    private AbsListView list() {
        return (AbsListView) getRefreshableView();
    }

    public void setAdapter(ListAdapter adapter) {
        list().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        list().setOnItemClickListener(listener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        list().setOnScrollListener(listener);
    }

    public void setSelection(int position) {
        list().setSelection(position);
    }

    /** Shows newEmptyView over the list while the list's adapter is empty. */
    public final void setEmptyView(View newEmptyView) {
        FrameLayout wrapper = getRefreshableViewWrapper();
        // The old empty view leaves the wrapper first, so calling again with a new view or with
        // null never leaves two in place.
        if (emptyView != null) {
            wrapper.removeView(emptyView);
        }
        if (newEmptyView != null) {
            // Made clickable so that taps on the empty view do not reach the views beneath it.
            newEmptyView.setClickable(true);
            ViewParent parent = newEmptyView.getParent();
            // A view can have only one parent, and addView throws if it already has one, so it is
            // detached first.
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(newEmptyView);
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            ViewGroup.LayoutParams given = newEmptyView.getLayoutParams();
            // The view's own width and height override the full-size default while the gravity
            // stays centred; for example, WRAP_CONTENT for both centres a small view in the frame.
            if (given != null) {
                lp.width = given.width;
                lp.height = given.height;
            }
            wrapper.addView(newEmptyView, lp);
        }
        // Either way the list takes the view; passing null clears it there as well.
        if (getRefreshableView() instanceof EmptyViewMethodAccessor) {
            ((EmptyViewMethodAccessor) getRefreshableView()).setEmptyViewInternal(newEmptyView);
        } else {
            list().setEmptyView(newEmptyView);
        }
        emptyView = newEmptyView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        AbsListView list = list();
        ListAdapter adapter = list.getAdapter();
        // With no adapter, no items or no laid-out children there is nothing to scroll, so a pull
        // is allowed at both ends.
        if (adapter == null || adapter.isEmpty() || list.getChildCount() == 0) {
            return true;
        }
        // Ready only when the first item is the first visible one and its top is not above the top
        // padding. With padding 10 and a child top of 4, the list has scrolled 6 px and must
        // scroll back before a pull can start.
        return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        AbsListView list = list();
        ListAdapter adapter = list.getAdapter();
        if (adapter == null || adapter.isEmpty() || list.getChildCount() == 0) {
            return true;
        }
        int lastIndex = list.getCount() - 1;
        // An item past the last visible one means more content remains, so no pull is allowed yet.
        if (list.getLastVisiblePosition() < lastIndex) {
            return false;
        }
        // The last child is now the last item, and its bottom must lie at or above the inner
        // bottom edge. With height 800 and bottom padding 20, a bottom of 780 allows the pull and
        // 790 does not.
        return list.getChildAt(list.getChildCount() - 1).getBottom() <= list.getHeight() - list.getPaddingBottom();
    }
}

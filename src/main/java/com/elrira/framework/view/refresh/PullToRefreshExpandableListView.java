/*
 * Supplies an ExpandableListView as the refreshable child of PullToRefreshAdapterViewBase, with
 * pulling fixed to vertical. createRefreshableView builds it through createExpandableListView,
 * which picks an overscroll-reporting subclass on API 9 and above and gives the view the id
 * android.R.id.list. Both inner classes are non-static so they can reach the enclosing view:
 * setEmptyView calls on the list are forwarded to it, and the over-scroll subclass reports each
 * overScrollBy together with it to OverScrollHelper.
 */
package com.elrira.framework.view.refresh;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

import com.elrira.framework.view.refresh.internal.EmptyViewMethodAccessor;

public class PullToRefreshExpandableListView extends PullToRefreshAdapterViewBase<ExpandableListView> {

    @Override
    protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
        return createExpandableListView(context, attrs);
    }

    public PullToRefreshExpandableListView(Context context) {
        super(context);
    }

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshExpandableListView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshExpandableListView(Context context, Mode mode,
                                           AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    /**
     * Protected and non-final, so a subclass can supply its own list.
     */
    protected ExpandableListView createExpandableListView(Context context, AttributeSet attrs) {
        ExpandableListView expandableListView;
        // View.overScrollBy exists from API 9, hence this version check and the @TargetApi on the
        // subclass.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            expandableListView = new InternalExpandableListViewSDK9(context, attrs);
        } else {
            expandableListView = new InternalExpandableListView(context, attrs);
        }
        expandableListView.setId(android.R.id.list);
        return expandableListView;
    }

    @TargetApi(9)
    final class InternalExpandableListViewSDK9 extends InternalExpandableListView {

        public InternalExpandableListViewSDK9(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                       int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {

            // The list's own over-scroll result is computed first and returned unchanged. The
            // helper only receives the same deltas, passed in deltaX, scrollX, deltaY, scrollY
            // order.
            final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
                    scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);

            OverScrollHelper.overScrollBy(PullToRefreshExpandableListView.this, deltaX, scrollX, deltaY, scrollY, isTouchEvent);

            return returnValue;
        }
    }

    class InternalExpandableListView extends ExpandableListView implements EmptyViewMethodAccessor {

        public InternalExpandableListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * Redirected to the outer view, so callers holding the inner list still reach the
         * wrapper's empty-view handling.
         */
        @Override
        public void setEmptyView(View emptyView) {
            PullToRefreshExpandableListView.this.setEmptyView(emptyView);
        }

        /**
         * The only route to ExpandableListView's own setEmptyView, since setEmptyView above is
         * overridden.
         */
        @Override
        public void setEmptyViewInternal(View emptyView) {
            super.setEmptyView(emptyView);
        }

    }

}

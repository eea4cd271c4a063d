/*
 * Supplies a GridView as the refreshable child of PullToRefreshAdapterViewBase, with vertical
 * pulling only. On API 9 and above, createGridView picks a subclass that also reports each
 * overScrollBy to OverScrollHelper. It tags the grid with R.id.ptr_gridview. The inner classes
 * forward setEmptyView to the enclosing view and keep GridView's own version reachable through
 * setEmptyViewInternal.
 */
package com.elrira.framework.view.refresh;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.elrira.framework.R;
import com.elrira.framework.view.refresh.internal.EmptyViewMethodAccessor;

public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        return createGridView(context, attrs);
    }

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshGridView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshGridView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    /**
     * Final, so subclasses can change the grid only by overriding createRefreshableView; the id is
     * set on either variant.
     */
    protected final GridView createGridView(Context context, AttributeSet attrs) {
        final GridView gv;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            gv = new InternalGridViewSDK9(context, attrs);
        } else {
            gv = new InternalGridView(context, attrs);
        }
        gv.setId(R.id.ptr_gridview);
        return gv;
    }

    @TargetApi(9)
    final class InternalGridViewSDK9 extends InternalGridView {
        public InternalGridViewSDK9(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                       int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {

            // The grid's own result is returned unchanged. OverScrollHelper receives this call's
            // deltas and scroll positions together with the outer view.
            final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                    maxOverScrollX, maxOverScrollY, isTouchEvent);

            OverScrollHelper.overScrollBy(PullToRefreshGridView.this, deltaX, scrollX, deltaY, scrollY, isTouchEvent);

            return returnValue;
        }
    }

    class InternalGridView extends GridView implements EmptyViewMethodAccessor {

        public InternalGridView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * Forwarded outward, so an empty view set on the inner grid goes through the wrapper.
         */
        @Override
        public void setEmptyView(View emptyView) {
            PullToRefreshGridView.this.setEmptyView(emptyView);
        }

        @Override
        public void setEmptyViewInternal(View emptyView) {
            // Reaches GridView's own implementation, bypassing the override above.
            super.setEmptyView(emptyView);
        }
    }

}

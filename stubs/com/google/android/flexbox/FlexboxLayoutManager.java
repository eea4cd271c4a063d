/*
 * Stand-in for Flexbox's FlexboxLayoutManager (com.google.android.flexbox); the support-library
 * builds are not served, and 3.x needs androidx. It places a RecyclerView's items in rows that wrap,
 * shares each row's spare width among items with a flex grow, and scrolls vertically.
 */
package com.google.android.flexbox;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Flexbox, this stub ignores flexDirection and alignSelf. Items always run in left-to-right
 * rows that scroll vertically. Every item is bound and attached in one pass, and none is recycled
 * as it scrolls off.
 */
public class FlexboxLayoutManager extends RecyclerView.LayoutManager {
    private int flexDirection = FlexDirection.ROW;
    private int flexWrap = FlexWrap.WRAP;
    private int alignItems = AlignItems.STRETCH;
    private int scrollY;
    private int contentHeight;

    public static class LayoutParams extends RecyclerView.LayoutParams {
        private float flexGrow;
        private int alignSelf = -1;

        public LayoutParams(Context c, android.util.AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public void setFlexGrow(float flexGrow) {
            this.flexGrow = flexGrow;
        }

        public float getFlexGrow() {
            return flexGrow;
        }

        public void setAlignSelf(int alignSelf) {
            this.alignSelf = alignSelf;
        }
    }

    public FlexboxLayoutManager() {
    }

    public FlexboxLayoutManager(Context context) {
    }

    public void setFlexDirection(int flexDirection) {
        this.flexDirection = flexDirection;
        requestLayout();
    }

    public void setFlexWrap(int flexWrap) {
        this.flexWrap = flexWrap;
        requestLayout();
    }

    public void setAlignItems(int alignItems) {
        this.alignItems = alignItems;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, android.util.AttributeSet attrs) {
        return new LayoutParams(c, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return new LayoutParams(lp);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return lp instanceof LayoutParams;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        List<View> row = new ArrayList<>();
        int x = 0, y = getPaddingTop();
        for (int i = 0; i < state.getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int w = getDecoratedMeasuredWidth(view) + margins(view);
            // With NOWRAP every item stays on one row and runs past its width. Flexbox items carry
            // a flex shrink that squeezes them to fit, which this stub lacks.
            if (!row.isEmpty() && x + w > width && flexWrap != FlexWrap.NOWRAP) {
                y += layoutRow(row, y, width - x);
                row.clear();
                x = 0;
            }
            row.add(view);
            x += w;
        }
        if (!row.isEmpty()) y += layoutRow(row, y, width - x);
        contentHeight = y + getPaddingBottom();
        scrollY = Math.max(0, Math.min(scrollY, contentHeight - getHeight()));
        offsetChildrenVertical(-scrollY);
    }

    private static int margins(View view) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        return lp.leftMargin + lp.rightMargin;
    }

    private int layoutRow(List<View> row, int top, int spare) {
        float grow = 0;
        int rowHeight = 0;
        for (View view : row) {
            grow += ((LayoutParams) view.getLayoutParams()).getFlexGrow();
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            rowHeight = Math.max(rowHeight, getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin);
        }
        int left = getPaddingLeft();
        for (View view : row) {
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            int w = getDecoratedMeasuredWidth(view);
            // Flex grow is the only flex property honoured here; Flexbox's flex shrink and flex
            // basis percent have no counterpart.
            if (grow > 0 && spare > 0) w += (int) (spare * lp.getFlexGrow() / grow);
            int h = alignItems == AlignItems.STRETCH ? rowHeight - lp.topMargin - lp.bottomMargin : getDecoratedMeasuredHeight(view);
            if (w != getDecoratedMeasuredWidth(view) || h != getDecoratedMeasuredHeight(view)) {
                Rect insets = new Rect();
                calculateItemDecorationsForChild(view, insets);
                view.measure(View.MeasureSpec.makeMeasureSpec(w - insets.left - insets.right, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(h - insets.top - insets.bottom, View.MeasureSpec.EXACTLY));
            }
            left += lp.leftMargin;
            layoutDecorated(view, left, top + lp.topMargin, left + w, top + lp.topMargin + h);
            left += w + lp.rightMargin;
        }
        return rowHeight;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int max = Math.max(0, contentHeight - getHeight());
        int consumed = Math.max(-scrollY, Math.min(dy, max - scrollY));
        scrollY += consumed;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}

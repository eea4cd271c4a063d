/*
 * Stand-in for AndroidSwipeLayout (com.daimajia.swipe), which no registry serves: the top child
 * can be dragged from its drag edge to show the child beneath, and springs back when let go;
 * c() (as its callers name it) turns dragging off.
 */
package com.daimajia.swipe;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {
    /**
     * There are only two edges, whereas the library's DragEdge also has Top and Bottom.
     */
    public enum DragEdge {
        Left, Right
    }

    private DragEdge dragEdge = DragEdge.Right;
    private boolean swipeEnabled = true;
    private final ViewDragHelper dragHelper;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return swipeEnabled && child == surface();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                View bottom = getChildAt(0);
                int reach = bottom == null || bottom == child ? 0 : bottom.getWidth();
                return dragEdge == DragEdge.Left ? Math.max(0, Math.min(left, reach)) : Math.min(0, Math.max(left, -reach));
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return getWidth();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // The surface always springs back to closed, unlike AndroidSwipeLayout, which
                // opens or closes it by release speed and drag distance, so the view beneath never
                // stays shown here.
                dragHelper.settleCapturedViewAt(0, releasedChild.getTop());
                invalidate();
            }
        });
    }

    private View surface() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    public void setDragEdge(DragEdge dragEdge) {
        this.dragEdge = dragEdge;
        swipeEnabled = true;
    }

    public void c() {
        swipeEnabled = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return swipeEnabled && dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnabled) return super.onTouchEvent(event);
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) postInvalidateOnAnimation();
    }
}

/*
 * A two-child FrameLayout for swipe-to-reveal: the first child is laid out at the left and the
 * second just past its right edge. ViewDragHelper drags either child sideways, and
 * onViewPositionChanged moves the other by the same dx so they stay side by side. On release the
 * pair settles open or closed at a half-width threshold, computeScroll drives that animation, and
 * a single tap while open closes it.
 */
package app.elrira.code.view.customerView;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 实现侧滑效果的FrameLayout
 */
public class SwipeView extends FrameLayout {
    private ViewDragHelper dragHelper;
    private View firstChild;
    private View secondChild;
    /**
     * Field initializers run after the superclass constructor, so getContext() already returns the
     * context here.
     */
    private GestureDetector gestureDetector = new GestureDetector(getContext(), new TapToCloseListener());

    public SwipeView(Context context) {
        super(context);
        initDragHelper();
    }

    public SwipeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDragHelper();
    }

    public SwipeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDragHelper();
    }

    /**
     * 初始化 ViewDragHelper
     */
    private void initDragHelper() {
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    /**
     * 用来设置每个子View的位置的
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        // The parent's bounds and any gravity are ignored: the first child sits at the origin at
        // its measured size, and the second starts at the first child's measured width, using the
        // first child's height.
        firstChild = getChildAt(0);
        if (firstChild != null) {
            firstChild.layout(0, 0, firstChild.getMeasuredWidth(),
                    firstChild.getMeasuredHeight());
        }


        secondChild = getChildAt(1);
        if (secondChild != null) {
            secondChild.layout(firstChild.getMeasuredWidth(), 0, firstChild.getMeasuredWidth() + secondChild.getMeasuredWidth(),
                    firstChild.getMeasuredHeight());

        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While open, a touch on the shifted first child is intercepted so it reaches
        // onTouchEvent, where the tap detector can close the row; otherwise the drag helper
        // decides.
        return firstChild.getLeft() < 0 && isPointInView(firstChild, ev)
               || dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here, so both the tap detector and
        // the drag helper see every event.
        return true;
    }

    @Override
    public void computeScroll() {
        // The helper advances the settle animation one step per frame, and postInvalidate
        // schedules the next call until it finishes.
        if (dragHelper.continueSettling(true)) {
            postInvalidate();
        }
    }

    /**
     * 通过一个函数封装关闭动画
     */
    public void closeSwipe() {
        // Only the first child is animated; onViewPositionChanged carries the second child along
        // with it.
        dragHelper.smoothSlideViewTo(firstChild, 0, 0);
        invalidate();
    }

    private boolean isPointInView(View view, MotionEvent event) {
        Rect outRect = new Rect();
        view.getHitRect(outRect);
        return outRect.contains((int) event.getX(), (int) event.getY());
    }

    /**
     * 自定义的 ViewDragHelper.Callback()
     */
    class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Either child can be grabbed, so a drag may start on the content or on the revealed
            // view.
            return true;
        }


        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            Log.e("tag", left + "");
            // 如果拖动的是第一个子View,避免被拖出正常范围
            if (child == firstChild) {
                if (left >= 0) return 0;
                if (left <= -getChildAt(1).getWidth()) return -getChildAt(1).getWidth();
            } else {
                if (left < firstChild.getWidth() - secondChild.getWidth()) return firstChild.getWidth() - secondChild.getWidth();
                if (left > firstChild.getWidth()) return firstChild.getWidth();
            }
            return left;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A positive range lets the helper start a horizontal drag even when the touched child
            // handles touches itself.
            return 1;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            //判断获取的view是哪一个
            if (changedView == getChildAt(0)) {
                // Moving the other child by the same dx keeps the two children next to each other.
                getChildAt(1).offsetLeftAndRight(dx);
            } else if (changedView == getChildAt(1)) {
                getChildAt(0).offsetLeftAndRight(dx);
            }
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            super.onViewReleased(releasedChild, xvel, yvel);
            // 当滑动的距离超过一半，则展开，否则闭合
            if (releasedChild == firstChild) {
                // With a 200 px second child, a first child dragged to -100 or further opens to
                // -200, and -99 closes back to 0.
                if (Math.abs(firstChild.getLeft()) >= secondChild.getWidth() / 2)
                    dragHelper.settleCapturedViewAt(-secondChild.getWidth(), 0);
                else
                    dragHelper.settleCapturedViewAt(0, 0);
            } else if (releasedChild == secondChild) {
                // e.g. a 1080 px first child and a 200 px second child: a left above 980 closes to
                // 1080, otherwise it opens to 880.
                if (secondChild.getLeft() > firstChild.getWidth() - secondChild.getWidth() / 2) {
                    dragHelper.settleCapturedViewAt(firstChild.getWidth(), 0);
                    invalidate();
                } else
                    dragHelper.settleCapturedViewAt(firstChild.getWidth() - secondChild.getWidth(), 0);
            }
            invalidate();
        }
    }

    /**
     * 自定义一个Listener，实现展开时点击自动关闭的功能
     */
    class TapToCloseListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Closes only when the row is open; the tap is still passed to the superclass handler.
            if (firstChild.getLeft() < 0) closeSwipe();
            return super.onSingleTapUp(e);
        }
    }

}

package com.elrira.framework.view.customview.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Extends the refresh frame so that, while the flag from disableWhenHorizontalMove() is on, a mostly horizontal gesture is
 * sent to dispatchTouchEventSupper(event) instead of the pull-to-refresh dispatch.
 */
public class MPtrClassicFrameLayout extends PtrRiceFrameLayout {

    private boolean pagingEnabled;

    private float downY;
    private float downX;
    private boolean isDirectionLocked;
    private boolean isDragging;
    private int touchSlop;

    public MPtrClassicFrameLayout(Context context) {
        super(context);
    }

    public MPtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MPtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Stores the flag read by {@link #dispatchTouchEvent(MotionEvent)}; the paging touch slop
     * is only read while the flag is on.
     */
    @Override
    public void disableWhenHorizontalMove(boolean pagingEnabled) {
        super.disableWhenHorizontalMove(pagingEnabled);
        this.pagingEnabled = pagingEnabled;
        if (!this.pagingEnabled) return;
        touchSlop = ViewConfiguration.get(getContext()).getScaledPagingTouchSlop();
    }

    /**
     * While the flag is on, moves go past the pull-to-refresh handling unless they
     * lean vertically beyond the touch slop.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!this.pagingEnabled) {
            return super.dispatchTouchEvent(event);
        }

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN: {
                this.downY = event.getY();
                this.downX = event.getX();
                this.isDragging = false;
                this.isDirectionLocked = false;
                break;
            }

            case MotionEvent.ACTION_MOVE: {

                // Once a direction is locked, isDragging keeps its value until the next DOWN, UP
                // or CANCEL.
                if (isDirectionLocked) break;

                // Until the touch slop is crossed, every move counts as a drag and goes to
                // dispatchTouchEventSupper(event).
                this.isDragging = true;

                float moveY = event.getY();
                float moveX = event.getX();

                final float absDiffX = Math.abs(moveX - this.downX);
                final float absDiffY = Math.abs(moveY - this.downY);

                // An exact diagonal, including no movement at all (0 == 0), decides nothing; the
                // move is still treated as a drag.
                if (absDiffX == absDiffY) { break; }

                // With a slop of 16, dx 20 and dy 5 locks horizontally, and dx 5 and dy 20 locks
                // vertically. If touchSlop was never read it is 0, so the first uneven move
                // decides.
                if (absDiffX > this.touchSlop && absDiffX > absDiffY) {
                    this.isDragging = true;
                    this.isDirectionLocked = true;
                } else if (absDiffY > this.touchSlop) {
                    this.isDragging = false;
                    this.isDirectionLocked = true;
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                this.isDragging = false;
                this.isDirectionLocked = false;
                break;
            }
            default:
                break;
        }

        // A vertical lock clears isDragging, so the event falls through to the refresh handling.
        if(this.isDragging){
            return dispatchTouchEventSupper(event);
        }

        return super.dispatchTouchEvent(event);
    }
}

/*
 * A single Runnable, posted to a main-looper Handler, does each step and posts itself again while
 * autoScroll is true. startAutoScroll and stopAutoScroll set that flag and clear pending posts.
 * The touch handling calls them around a gesture, and stoppedByTouch records that a touch did the
 * stopping, so lifting the finger restarts only scrolling that was running before.
 */
package app.elrira.code.activity.subPage.readSpace.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that moves to the next page every interval while auto-scroll runs. At the last page,
 * slide border mode 1 goes back to the first; any other mode stays. A touch stops the scrolling
 * when stopScrollWhenTouch is set, and lifting the finger starts it again.
 */
public class AutoScrollViewPager extends ViewPager {
    /**
     * The main looper makes each step run on the UI thread, where setCurrentItem has to be called.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Milliseconds, as postDelayed reads them; a new value takes effect from the next post.
     */
    private long interval = 1500;
    private boolean stopScrollWhenTouch = true;
    private int slideBorderMode;
    private boolean autoScroll;
    private boolean stoppedByTouch;

    private final Runnable scrollOnce = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            // With zero or one page nothing moves, but while autoScroll is set the runnable keeps
            // posting itself.
            if (count > 1) {
                int next = getCurrentItem() + 1;
                if (next < count) {
                    // With 4 pages, page 2 moves smoothly to 3. From page 3, next is 4, which
                    // equals count, so mode 1 jumps to 0 without animation.
                    setCurrentItem(next, true);
                } else if (slideBorderMode == 1) {
                    setCurrentItem(0, false);
                }
            }
            if (autoScroll) {
                handler.postDelayed(this, interval);
            }
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        autoScroll = true;
        // Removing first keeps exactly one pending post, even when start is called twice in a row.
        handler.removeCallbacks(scrollOnce);
        handler.postDelayed(scrollOnce, interval);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(scrollOnce);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    public void setSlideBorderMode(int slideBorderMode) {
        this.slideBorderMode = slideBorderMode;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (stopScrollWhenTouch) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN && autoScroll) {
                // The flag is set only when scrolling was running, so lifting a finger never
                // starts a pager that was stopped by code.
                stoppedByTouch = true;
                stopAutoScroll();
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && stoppedByTouch) {
                stoppedByTouch = false;
                startAutoScroll();
            }
        }
        // The pause is handled before super, so every touch still reaches the pager for swiping.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the pending step is removed and autoScroll keeps its value. Nothing posts again
        // until startAutoScroll runs; with stopScrollWhenTouch set, a touch and lift also call it.
        handler.removeCallbacks(scrollOnce);
        super.onDetachedFromWindow();
    }
}

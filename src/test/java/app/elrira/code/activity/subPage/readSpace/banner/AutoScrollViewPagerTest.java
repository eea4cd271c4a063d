/*
 * Drives AutoScrollViewPager over a three-page adapter with a 6000 ms interval, advancing the
 * paused main looper's clock instead of waiting in real time. pager fixes the adapter, interval,
 * border mode and touch pause, so tests differ only in border mode. The tests then check the
 * current page at set points in the clock, and before and after a touch.
 */
package app.elrira.code.activity.subPage.readSpace.banner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.elrira.code.AppLike;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/**
 * The banner pager that ImagePagerPage and OrderBookBannerPage set up: it moves on every interval,
 * goes back to the first page in border mode 1, stays at the last page otherwise, and a touch
 * holds it until the finger lifts.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AutoScrollViewPagerTest {

    private AutoScrollViewPager pager(int borderMode) {
        AutoScrollViewPager pager = new AutoScrollViewPager(AppLike.getInstance());
        // Minimal adapter: each page is a bare TextView added to the container and used as its own
        // key, which makes isViewFromObject an identity check.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setInterval(6000);
        pager.setSlideBorderMode(borderMode);
        pager.setStopScrollWhenTouch(true);
        return pager;
    }

    /**
     * idleFor moves the paused looper's clock forward and runs every task that falls due, so
     * delayed scroll steps fire without real time passing.
     */
    private void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void movesOnEachIntervalAndWrapsInBorderModeOne() {
        AutoScrollViewPager pager = pager(1);
        pager.startAutoScroll();
        // At 5999 ms nothing has fired. One more millisecond reaches 6000 and moves the pager to
        // page 1.
        wait(5999);
        assertEquals(0, pager.getCurrentItem());
        wait(1);
        assertEquals(1, pager.getCurrentItem());
        // 12000 ms is two more intervals: 1 to 2, then from the last page back to 0 in border mode
        // 1.
        wait(12000);
        assertEquals(0, pager.getCurrentItem());
        pager.stopAutoScroll();
        // After stopAutoScroll, two more intervals pass with no move.
        wait(12000);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void staysAtTheLastPageInOtherModesAndPausesWhileTouched() {
        AutoScrollViewPager pager = pager(0);
        pager.startAutoScroll();
        long now = SystemClock.uptimeMillis();
        // Down and up share the same down time, which the pager accepts as one gesture.
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        wait(12000);
        assertEquals(0, pager.getCurrentItem());
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        // After the finger lifts, 18000 ms is three intervals: 0 to 1, 1 to 2, then mode 0 keeps
        // it on page 2 rather than wrapping.
        wait(18000);
        assertEquals(2, pager.getCurrentItem());
    }
}

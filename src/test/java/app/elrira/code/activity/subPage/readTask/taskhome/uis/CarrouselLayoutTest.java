/*
 * Drives CarrouselLayout by hand with four equal child views, measuring and laying the ring out at
 * a fixed 1080 by 1000. It then feeds a synthetic swipe, calls select with -1 and clicks a child.
 * The listeners append positions to two lists, so the test checks the selected index and that
 * selection and click events are reported separately and in order.
 */
package app.elrira.code.activity.subPage.readTask.taskhome.uis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The task home shows its task planets on this ring: a swipe selects the next planet, a tap opens one. */
@RunWith(RobolectricTestRunner.class)
public class CarrouselLayoutTest {

    @Test
    public void swipeSelectsTheNeighbourAndTapReportsThePlanet() {
        Application app = RuntimeEnvironment.getApplication();
        CarrouselLayout ring = new CarrouselLayout(app);
        for (int i = 0; i < 4; i++) {
            ring.addView(new View(app), new RelativeLayout.LayoutParams(300, 300));
        }
        // Auto scroll is off, so the ring moves only through the swipe and the select call below,
        // which keeps the expected indexes fixed.
        ring.setRadius(540).setAutoScroll(false).setItemGap(-24).setItemOffset(-16);
        final List<Integer> selected = new ArrayList<>();
        final List<Integer> clicked = new ArrayList<>();
        ring.setOnCarrouselItemSelectedListener(new OnItemSelectListener() {
            @Override
            public void onItemSelect(View view, int position) {
                selected.add(position);
            }
        });
        ring.setOnCarrouselItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                clicked.add(position);
            }
        });
        // Exact specs fix the ring at 1080 by 1000, the size the touch coordinates below are
        // chosen for.
        ring.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        ring.layout(0, 0, 1080, 1000);
        // the selected planet stands in front, full size, the one opposite smallest
        assertEquals(1f, ring.getChildAt(0).getScaleX(), 1e-3f);
        assertTrue(ring.getChildAt(2).getScaleX() < ring.getChildAt(1).getScaleX());

        long t = SystemClock.uptimeMillis();
        // All three events share one down time, so they form one gesture: a drag 500 pixels to the
        // left at one height, lasting 100 ms.
        ring.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 900, 500, 0));
        ring.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 400, 500, 0));
        ring.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 400, 500, 0));
        // That one drag moves the selection by exactly one planet, and the new front child is
        // drawn at full size.
        assertEquals(1, ring.getSelectedIndex());
        assertEquals(1f, ring.getChildAt(1).getScaleX(), 1e-3f);

        ring.select(-1); // round the ring backwards: the last planet
        // select takes an index, not a step: from index 1, -1 wraps past the start to 4 - 1 = 3.
        assertEquals(3, ring.getSelectedIndex());
        // Both the swipe and select report through the selection listener, in that order, while
        // the layout pass reported no initial selection of 0.
        assertEquals("[1, 3]", selected.toString());

        ring.getChildAt(2).performClick();
        // Clicking child 2 reports position 2 to the click listener even though planet 3 is the
        // selected one.
        assertEquals("[2]", clicked.toString());
    }
}

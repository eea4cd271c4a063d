/*
 * Exercises three pieces under Robolectric. SpanUtils.highlight is given targets that must leave
 * the text whole. PtrRecyclerView.setDataAndCheckLoadMore is called with a refresh's arguments on
 * a CardCoupnsAdapter. The MPtrClassicFrameLayout from the page_main_one4 layout must enter
 * refresh after a synthetic drag. Each test builds its own activity and views, so nothing is
 * shared between tests.
 */
package com.elrira.framework.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.elrira.code.adapter.CardCoupnsAdapter;
import app.elrira.code.entity.TicketEntity;

import com.elrira.framework.view.customview.ptr.MPtrClassicFrameLayout;
import com.elrira.framework.view.customview.ptr.PtrRecyclerView;
import com.student.yuwen.yimilan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/** The highlighted titles keep their whole text, whatever the highlighted part holds; the refreshed lists show what the refresh brought, and a pull-down refreshes. */
@RunWith(RobolectricTestRunner.class)
public class HighlightAndRefreshTest {

    @Test
    public void highlightShowsTheTextForAnEmptyOrUnbalancedTarget() {
        // An empty target must not drop or change any of the text; 0xFFFF0000 is opaque red in
        // ARGB.
        assertEquals("abc", SpanUtils.highlight(0xFFFF0000, "abc", "").toString());
        // The target escapes its outer parentheses but leaves the inner one unescaped; the result
        // must still be the full original text.
        assertEquals("3班(王(老师审核中)", SpanUtils.highlight(0xFFFF0000, "3班(王(老师审核中)", "\\(王(老师审核中\\)").toString());
    }

    /** As the coupons screen refreshes its list: a refresh that brings no coupons shows none of the old ones. */
    @Test
    public void anEmptyRefreshClearsTheItemsShownBefore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PtrRecyclerView list = new PtrRecyclerView(activity);
        CardCoupnsAdapter adapter = new CardCoupnsAdapter(R.layout.item_card_coupons, false);
        list.setAdapter(adapter);
        // One default TicketEntity, passed with the same 0 and true arguments the empty call uses,
        // fills the adapter with a single item.
        list.setDataAndCheckLoadMore(Collections.singletonList(new TicketEntity()), 0, true);
        assertEquals(1, adapter.getData().size());
        // Same arguments with an empty list; the size going from 1 to 0 shows the earlier item is
        // gone.
        list.setDataAndCheckLoadMore(new ArrayList<TicketEntity>(), 0, true);
        assertEquals(0, adapter.getData().size());
    }

    /** As the homework page's pull-down: a pull whose first move leans a pixel sideways still refreshes. */
    @Test
    public void aPullThatFirstLeansSidewaysStillRefreshes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.page_main_one4);
        MPtrClassicFrameLayout ptr = activity.findViewById(R.id.ptrRiceFrameLayout);
        // The empty onRefreshBegin never completes the refresh, so isRefreshing stays true for the
        // final assertion.
        ptr.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }
        });
        // Turns on the horizontal-move check that the one-pixel sideways first move is meant to
        // meet.
        ptr.disableWhenHorizontalMove(true);
        // Lets layout and other posted work on the main looper finish before any touch arrives.
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // The first move shifts x from 100 to 101 with y unchanged, so it is purely sideways.
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 101, 100, 0));
        // Twelve moves, y from 150 to 700 in steps of 50, drag 600 pixels down in all from the
        // press at 100.
        for (int y = 150; y <= 700; y += 50) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 101, y, 0));
        }
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 101, 700, 0));
        assertTrue(ptr.isRefreshing());
    }
}

package com.elrira.module_pkgame.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.elrira.code.AppLike;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The PK game's countdown ring, laid out with wrap-content: it takes its style's size, as a fixed
 * size in the layout gives it.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeCountDownViewTest {
    @Test
    public void aWrapContentRingIsSeen() {
        TimeCountDownView ring = new TimeCountDownView(AppLike.getInstance());
        int atMost = View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST);
        ring.measure(atMost, atMost);
        assertTrue(ring.getMeasuredWidth() > 0);
        assertEquals(ring.getMeasuredWidth(), ring.getMeasuredHeight());
    }
}

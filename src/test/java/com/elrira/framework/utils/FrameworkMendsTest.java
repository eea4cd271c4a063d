package com.elrira.framework.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import app.elrira.code.adapter.CardCoupnsAdapter;
import app.elrira.code.entity.TicketEntity;

import com.elrira.framework.view.customview.ptr.PtrRecyclerView;
import com.student.yuwen.yimilan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

/** The highlighted titles keep their whole text, whatever the highlighted part holds; the refreshed lists show what the refresh brought. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkMendsTest {

    @Test
    public void highlightShowsTheTextForAnEmptyOrUnbalancedTarget() {
        assertEquals("abc", SpanUtils.highlight(0xFFFF0000, "abc", "").toString());
        assertEquals("3班(王(老师审核中)", SpanUtils.highlight(0xFFFF0000, "3班(王(老师审核中)", "\\(王(老师审核中\\)").toString());
    }

    /** As the coupons screen refreshes its list: a refresh that brings no coupons shows none of the old ones. */
    @Test
    public void anEmptyRefreshClearsTheItemsShownBefore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PtrRecyclerView list = new PtrRecyclerView(activity);
        CardCoupnsAdapter adapter = new CardCoupnsAdapter(R.layout.item_card_coupons, false);
        list.setAdapter(adapter);
        list.setDataAndCheckLoadMore(Collections.singletonList(new TicketEntity()), 0, true);
        assertEquals(1, adapter.getData().size());
        list.setDataAndCheckLoadMore(new ArrayList<TicketEntity>(), 0, true);
        assertEquals(0, adapter.getData().size());
    }
}

/*
 * Checks that RecyclerScrollHelper reports a list's vertical scroll offset correctly when one of
 * its rows has zero height, both before and after a scroll.
 */
package com.elrira.yuwen.livelibrary.utils;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecyclerScrollHelperTest {

    @Test
    public void aZeroHeightItemScrolledAboveTheListCountsAsNothing() {
        // 100px rows, but row 1 is empty (0px), in a 300px list.
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewType));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public int getItemViewType(int position) {
                // The view type also sets the row height in pixels: row 1 gets 0px and every other
                // row 100px.
                return position == 1 ? 0 : 100;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 20;
            }
        });
        // Measured and laid out at 300x300 so that rows are attached before the helper is given
        // the list.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 300);
        RecyclerScrollHelper helper = new RecyclerScrollHelper().next(list);
        assertEquals(0, helper.getScrollOffset());

        // Scrolling 150px moves row 0 (100px) and the empty row 1 above the top, then 50px of row
        // 2: 100 + 0 + 50 = 150, so the empty row adds nothing.
        list.scrollBy(0, 150);
        assertEquals(150, helper.getScrollOffset());
    }
}

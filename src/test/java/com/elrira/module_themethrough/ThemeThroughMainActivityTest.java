/*
 * Opens the theme-reading home through its route, as the app does, with LocalApi answering the
 * theme call and the day-list call. The test waits for the theme request and for the adapter to
 * hold both books, then lays the list out. It clicks the locked book and expects a toast, then
 * clicks the unlocked one and expects ThemeThroughGameActivity with that book's id and title.
 */
package com.elrira.module_themethrough;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import app.elrira.code.AppLike;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrira.framework.common.RouterUtils;
import com.elrira.module_themethrough.activities.ThemeThroughGameActivity;
import com.elrira.module_themethrough.activities.ThemeThroughMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The theme-reading home that "/theme_through/home" opens: it lists the theme's books, keeps a
 * locked one shut and opens an unlocked one's chapters.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ThemeThroughMainActivityTest {
    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        api = new LocalApi();
        // Frog (id 11, lockFlag 1) is open and Owl (id 12, lockFlag 0) is locked; the list keeps
        // this order, so position 0 is Frog and position 1 is Owl.
        api.answers.put("themeRead/activity/themeActivity", "{\"code\":1,\"data\":{\"title\":\"Spring\",\"bookVoList\":["
                + "{\"id\":11,\"title\":\"Frog\",\"lockFlag\":1},{\"id\":12,\"title\":\"Owl\",\"lockFlag\":0}]}}");
        api.answers.put("themeRead/activity/dayList", "{\"code\":1,\"data\":{\"day\":2,\"havingReceive\":0}}");
    }

    @After
    public void tearDown() {
        api.stop();
    }

    @Test
    public void listsTheBooksAndOpensAnUnlockedOnesChapters() throws Exception {
        // as ScavengingSuccessActivity and the medal page open it
        RouterUtils.navigate(AppLike.getInstance(), "/theme_through/home", null);
        // The router only starts an intent; Robolectric builds the activity from the intent the
        // application recorded.
        ThemeThroughMainActivity activity = Robolectric.buildActivity(ThemeThroughMainActivity.class,
                shadowOf(AppLike.getInstance()).getNextStartedActivity()).setup().get();
        api.awaitCall("themeRead/activity/themeActivity");
        RecyclerView list = activity.viewBinding.recycleView;
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        for (int i = 0; i < 100 && adapter.getData().size() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertEquals(2, adapter.getData().size());
        // Without a measure and a layout the RecyclerView has no child views, and getChildAt
        // returns null; 1080 by 4000 leaves room for both rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        assertEquals("Frog", ((TextView) list.getChildAt(0).findViewById(R.id.tv_item_title)).getText().toString());

        adapter.getOnItemClickListener().onItemClick(adapter, list.getChildAt(1), 1);
        // The toast is shown through the main looper, which must be idled before ShadowToast sees
        // it; its message is read from the text0 view inside the toast's view.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("尚未解锁", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text0)).getText().toString());
        adapter.getOnItemClickListener().onItemClick(adapter, list.getChildAt(0), 0);
        Intent next = shadowOf(AppLike.getInstance()).getNextStartedActivity();
        assertEquals(ThemeThroughGameActivity.class.getName(), next.getComponent().getClassName());
        // readBookId is passed as the string "11", not as a number.
        assertEquals("11", next.getStringExtra("readBookId"));
        assertEquals("Frog", next.getStringExtra("title"));
    }
}

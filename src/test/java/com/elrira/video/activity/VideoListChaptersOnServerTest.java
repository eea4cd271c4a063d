package com.elrira.video.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import app.elrira.code.activity.mainPage.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/**
 * A free album's video list as its detail page opens it, against the server replacement: the
 * served chapters are published, so a tap on another chapter's row plays that chapter.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VideoListChaptersOnServerTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Test
    public void aTapOnAChaptersRowPlaysIt() throws Exception {
        LocalServer.signIn("13800000001", "123456");
        VideoDetailActivity detail = VideoDeblockingOnServerTest.openDetail("31");
        detail.tvGotoTrial.performClick();
        Intent watch = LocalServer.nextStarted(detail);
        assertEquals(VideoListActivity.class.getName(), watch.getComponent().getClassName());
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class, watch).setup().get();
        LocalServer.loaded();
        LocalServer.settle(1000);

        list.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        LocalServer.settle(2000);
        assertEquals("刻舟求剑", list.videoPlayer.titleTextView.getText().toString());
    }
}

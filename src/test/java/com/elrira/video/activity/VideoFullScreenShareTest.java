package com.elrira.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.elrira.code.activity.mainPage.LocalServer;

import cn.jzvd.Jzvd;

import com.elrira.video.view.YMJzvdStd;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/**
 * A free album's video page as its detail page opens it (去观看), against the server replacement:
 * the player's full-screen button takes the same player to full screen, where the share icon
 * shows, and a tap on it opens the page's share sheet.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VideoFullScreenShareTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Test
    public void theFullScreenButtonShowsTheShareIconWhichOpensTheShareSheet() throws Exception {
        LocalServer.signIn("13800000001", "123456");
        VideoDetailActivity detail = VideoDeblockingOnServerTest.openDetail("31");
        detail.tvGotoTrial.performClick();
        VideoListActivity page = Robolectric.buildActivity(VideoListActivity.class, LocalServer.nextStarted(detail)).setup().get();
        LocalServer.settle(2000);
        YMJzvdStd player = page.videoPlayer;
        // the share icon is the last view that the player adds to its top bar
        View share = player.topContainer.getChildAt(player.topContainer.getChildCount() - 1);
        assertEquals(View.GONE, share.getVisibility());

        player.fullscreenButton.performClick();
        assertEquals(Jzvd.SCREEN_FULLSCREEN, player.screen);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        LocalServer.settle(500);
        assertTrue(page.getShareHWindow().isShowing());
    }
}

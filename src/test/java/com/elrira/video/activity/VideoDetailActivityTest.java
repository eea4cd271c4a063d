/*
 * Opens VideoDetailActivity through its route for album 3 against LocalApi, which sends the album
 * record as JSON and answers the unlock control check with state 1. open posts the record and
 * checks that the request named albumId 3. It then waits for LocalServer.loaded before a test taps
 * the trial and unlock buttons and reads the next activity started. Further tests cover an album
 * with no videos and the list's image loading after a scroll.
 */
package com.elrira.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.elrira.code.AppLike;
import app.elrira.code.activity.mainPage.LocalServer;

import com.bumptech.glide.Glide;
import com.elrira.framework.common.RouterUtils;
import com.elrira.module_themethrough.LocalApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/**
 * An album's page as the video home opens it ("/video/detail"): an album not bought offers a trial
 * of its first video and the unlock page; a bought one plays from the last video watched.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VideoDetailActivityTest {
    /**
     * open(int) fills in isBuy: 0 for an album not bought, 1 for a bought one. Video 31 at index 0
     * is the trial video, and video 32 at index 1 is marked as the last one watched.
     */
    private static final String ALBUM = "{\"code\":1,\"data\":{\"id\":3,\"title\":\"Fables\",\"isBuy\":%d,\"freeStatus\":0,\"isQuestion\":1,\"comments\":[],"
            + "\"videos\":[{\"id\":31,\"albumId\":3,\"title\":\"Fox\",\"isTry\":1},{\"id\":32,\"albumId\":3,\"title\":\"Crow\",\"latelyView\":1}]}}";
    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        api = new LocalApi();
        api.answers.put("materialAlbum/unlock/hasOpenControl", "{\"code\":1,\"data\":{\"state\":1}}");
    }

    @After
    public void tearDown() {
        api.stop();
    }

    private VideoDetailActivity open(int isBuy) throws Exception {
        return open(String.format(ALBUM, isBuy));
    }

    private VideoDetailActivity open(String album) throws Exception {
        // The detail answer must be in place before the route opens the page, because the page
        // asks for it during setup.
        api.answers.put("materialAlbum/detail", album);
        RouterUtils.navigate(AppLike.getInstance(), "/video/detail", VideoDetailActivity.buildBundle(AppLike.getInstance(), "3"));
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class,
                shadowOf(AppLike.getInstance()).getNextStartedActivity()).setup().get();
        assertEquals("3", api.awaitCall("materialAlbum/detail").get("albumId"));
        LocalServer.loaded();
        return detail;
    }

    /**
     * Gives the class name of the next activity started from the application, or null when none
     * was started.
     */
    private static String started() {
        Intent next = shadowOf(AppLike.getInstance()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void anAlbumNotBoughtOffersATrialAndTheUnlockPage() throws Exception {
        VideoDetailActivity detail = open(0);
        assertEquals("去试看", detail.tvGotoTrial.getText().toString());
        assertEquals("解锁全部视频", detail.tvGotoUnlock.getText().toString());

        detail.tvGotoTrial.performClick();
        Intent trial = shadowOf(AppLike.getInstance()).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), trial.getComponent().getClassName());
        // Position 0 is Fox, the video marked isTry.
        assertEquals(0, trial.getIntExtra("position", -1));

        detail.tvGotoUnlock.performClick();
        assertEquals(VideoDeblockingActivity.class.getName(), started());
    }

    @Test
    public void aBoughtAlbumPlaysOnFromTheLastVideoWatchedAndOpensItsQuiz() throws Exception {
        VideoDetailActivity detail = open(1);
        assertEquals("去观看", detail.tvGotoTrial.getText().toString());

        detail.tvGotoTrial.performClick();
        Intent watch = shadowOf(AppLike.getInstance()).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), watch.getComponent().getClassName());
        // Position 1 is Crow, whose latelyView is 1, so playing resumes there instead of at the
        // first video.
        assertEquals(1, watch.getIntExtra("position", -1));

        detail.tvGotoUnlock.performClick();
        // For a bought album the same button leads to VideoPassActivity instead of the unlock
        // page.
        assertEquals(VideoPassActivity.class.getName(), started());
    }

    @Test
    public void aTrialOfAnAlbumWithNoVideosYetClosesAgain() throws Exception {
        VideoDetailActivity detail = open("{\"code\":1,\"data\":{\"id\":3,\"title\":\"Fables\",\"isBuy\":0,\"freeStatus\":0,\"comments\":[],\"videos\":[]}}");
        detail.tvGotoTrial.performClick();
        Intent trial = shadowOf(AppLike.getInstance()).getNextStartedActivity();
        // With an empty videos list, the player built from the trial intent is already finishing
        // after setup.
        assertTrue(Robolectric.buildActivity(VideoPlayerActivity.class, trial).setup().get().isFinishing());
    }

    @Test
    public void theListLoadsItsPicturesOnceItComesToRest() throws Exception {
        VideoDetailActivity detail = open(1);
        detail.recycleView.smoothScrollBy(0, 300);
        // smoothScrollBy leaves the list settling until the main looper runs; two seconds of
        // looper time bring it to rest, after which Glide's requests for this page must not be
        // paused.
        assertEquals(android.support.v7.widget.RecyclerView.SCROLL_STATE_SETTLING, detail.recycleView.getScrollState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(android.support.v7.widget.RecyclerView.SCROLL_STATE_IDLE, detail.recycleView.getScrollState());
        assertFalse(Glide.with(detail).isPaused());
    }
}

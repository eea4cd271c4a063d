package com.elrira.video.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.elrira.code.AppLike;
import app.elrira.code.activity.mainPage.LocalServer;

import com.elrira.framework.common.RouterUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

/**
 * A locked album's unlock page as its detail page opens it, against the server replacement: the
 * pupil, who has a bound parent, is offered to send the request, and once it is sent the page
 * waits for the parent, also when it is shown again.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VideoDeblockingOnServerTest {
    @Rule
    public LocalServer server = new LocalServer();

    /** The album's page through its route, as the video home opens it, once its loading has ended. */
    static VideoDetailActivity openDetail(String albumId) throws InterruptedException {
        RouterUtils.navigate(AppLike.getInstance(), "/video/detail", VideoDetailActivity.buildBundle(AppLike.getInstance(), albumId));
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class,
                shadowOf(AppLike.getInstance()).getNextStartedActivity()).setup().get();
        LocalServer.loaded();
        return detail;
    }

    @Test
    public void theRequestIsOfferedFirstAndOnceSentThePageWaitsForTheParent() throws Exception {
        LocalServer.signIn("13800000001", "123456");
        VideoDetailActivity detail = openDetail("32");
        assertEquals("解锁全部视频", detail.tvGotoUnlock.getText().toString());
        detail.tvGotoUnlock.performClick();
        Intent unlock = LocalServer.nextStarted(detail);
        assertEquals(VideoDeblockingActivity.class.getName(), unlock.getComponent().getClassName());

        ActivityController<VideoDeblockingActivity> controller = Robolectric.buildActivity(VideoDeblockingActivity.class, unlock).setup();
        VideoDeblockingActivity page = controller.get();
        LocalServer.loaded();
        assertEquals(View.VISIBLE, page.unblockStep1Parent.getVisibility());
        assertEquals(View.GONE, page.unblockStep2Parent.getVisibility());

        page.sendUnblockRequest.performClick();
        LocalServer.loaded();
        assertEquals(View.VISIBLE, page.unblockStep2Parent.getVisibility());

        controller.pause().resume();
        page.unblockStep2Parent.setVisibility(View.GONE);
        LocalServer.loaded();
        assertEquals(View.VISIBLE, page.contentParent.getVisibility());
        assertEquals(View.VISIBLE, page.unblockStep2Parent.getVisibility());
    }
}

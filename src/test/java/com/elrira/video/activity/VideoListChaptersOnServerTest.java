package com.elrira.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.elrira.code.activity.mainPage.LocalServer;

import com.elrira.video.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/**
 * A free album's video list as its detail page opens it, against the server replacement: the
 * served chapters are published, so a tap on another chapter's row plays that chapter; the album's
 * page, opened again, then counts that pupil, shows its introduction picture under a tab row as
 * wide as the list, and after 目录 lets each chapter's row lie above the bottom bar.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VideoListChaptersOnServerTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Test
    public void aTapOnAChaptersRowPlaysItAndTheAlbumsPageThenCountsItsViewer() throws Exception {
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

        VideoDetailActivity again = VideoDeblockingOnServerTest.openDetail("31");
        View introduce = again.recycleView.findViewHolderForAdapterPosition(1).itemView;
        for (int i = 0; i < 100 && introduce.findViewById(R.id.iv_cover_img).getVisibility() != View.GONE; i++) {
            LocalServer.settle(100);
        }
        assertEquals(View.GONE, introduce.findViewById(R.id.iv_cover_img).getVisibility());
        assertEquals(again.recycleView.getWidth(), introduce.getWidth());
        assertTrue(introduce.findViewById(R.id.iv_content).getHeight() > 0);
        View head = again.recycleView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("1同学已观看", ((TextView) head.findViewById(R.id.tv_video_people)).getText().toString());

        introduce.findViewById(R.id.tv_catalog).performClick();
        LocalServer.settle(2000);
        View bar = (View) again.tvGotoTrial.getParent();
        for (int position = 2; position <= 3; position++) {
            assertTrue(again.recycleView.findViewHolderForAdapterPosition(position).itemView.getBottom() <= bar.getTop());
        }
    }
}

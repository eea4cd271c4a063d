package com.elrira.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.elrira.code.AppLike;
import app.elrira.code.activity.mainPage.LocalServer;

import com.elrira.framework.common.RouterUtils;
import com.elrira.video.entity.VideoPassAnswerEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * A video's pass quiz as the album's pass map opens it ("/video/pass_test_url"), against the
 * server replacement: the chosen option is marked against the question's answer, the server
 * scores the round, the quiz opens on that result the next time, and the album's page, which
 * holds the time of the answer, still opens.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VideoPassOnServerTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Test
    public void aRightAnswerPassesTheVideoAndTheQuizThenShowsThatResultAndTheAlbumStillOpens() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        LocalServer.signIn("13800000001", "123456");
        // album 31's second video asks one question whose answer is option 2
        VideoPassTestActivity quiz = VideoPassTestActivityTest.shown(VideoPassTestActivityTest.open("31", "312", false));
        assertEquals(View.VISIBLE, quiz.llQuestionParent.getVisibility());
        VideoPassTestActivityTest.choose(quiz, "1/1", 1);

        Intent result = LocalServer.nextStarted(quiz);
        assertEquals(VideoPassResultActivity.class.getName(), result.getComponent().getClassName());
        VideoPassAnswerEntity scored = (VideoPassAnswerEntity) result.getSerializableExtra("videoPassAnswerEntity");
        assertEquals(100, scored.getScore());
        assertEquals(1, scored.getIsPass());
        assertTrue(quiz.isFinishing());

        VideoPassTestActivity again = VideoPassTestActivityTest.shown(VideoPassTestActivityTest.open("31", "312", false));
        assertEquals(View.VISIBLE, again.llHistoryParent.getVisibility());
        assertEquals("100", again.tvHistoryScore.getText().toString());

        assertEquals("去观看", VideoDeblockingOnServerTest.openDetail("31").tvGotoTrial.getText().toString());
    }

    @Test
    public void anAlbumTheServerRefusesShowsTheServerErrorPage() throws Exception {
        LocalServer.signIn("13800000001", "123456");
        RouterUtils.navigate(AppLike.getInstance(), "/video/pass_url", VideoPassActivity.buildBundle("1", "404", "Fables", false));
        VideoPassActivity pass = Robolectric.buildActivity(VideoPassActivity.class,
                shadowOf(AppLike.getInstance()).getNextStartedActivity()).setup().get();
        // the pass map fills in, or an error page shows, once the server answers
        for (int i = 0; i < 50 && pass.viewServerError.getVisibility() == View.GONE; i++) {
            LocalServer.settle(100);
        }
        assertEquals(View.VISIBLE, pass.viewServerError.getVisibility());
        assertEquals(View.GONE, pass.viewNetError.getVisibility());
    }
}

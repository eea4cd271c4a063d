/*
 * Runs the pass quiz against a LocalApi whose answers map holds the reply for each request path
 * and which records the calls it gets. Each test puts a passQuestion reply made from QUESTIONS,
 * opens the quiz through its route, waits in shown, taps options with choose, and moves the paused
 * main looper with idle so the quiz clock can run. VideoPassOnServerTest calls the static open,
 * shown and choose with its own server rule.
 */
package com.elrira.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.elrira.code.AppLike;

import com.elrira.framework.common.RouterUtils;
import com.elrira.module_themethrough.LocalApi;
import com.elrira.video.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/**
 * The pass quiz's rules on given answers (VideoPassOnServerTest runs the quiz against the server
 * replacement): the clock sends what is answered when it runs out, and a quiz answered before
 * shows its result and asks the server for another turn before it reopens.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VideoPassTestActivityTest {
    /**
     * The two %d values are isFirst and answerTotalTime. (1, 2) gives a first try with a time of
     * 2, and (0, 90) gives a quiz answered before, whose history shows score 60. The right answers
     * are options 2 and 1, which sit at list positions 1 and 0.
     */
    private static final String QUESTIONS = "{\"code\":1,\"data\":{\"isFirst\":%d,\"answerTotalTime\":%d,\"score\":60,\"gold\":7,"
            + "\"answerDate\":\"2026-12-01\",\"list\":["
            + "{\"content\":\"Q1\",\"option1\":\"a\",\"option2\":\"b\",\"option3\":\"c\",\"option4\":\"d\",\"rightAnswer\":\"2\"},"
            + "{\"content\":\"Q2\",\"option1\":\"a\",\"option2\":\"b\",\"option3\":\"c\",\"option4\":\"d\",\"rightAnswer\":\"1\"}]}}";
    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        api = new LocalApi();
        // Every submit gets this reply unless a test puts another.
        api.answers.put("materialAlbum/submitPassAnswer", "{\"code\":1,\"data\":{\"videoId\":8,\"score\":50,\"gold\":5,\"isPass\":0}}");
        // Any MediaPlayer the screen sets up gets media info for its source: 100 ms long and ready
        // without delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    @After
    public void tearDown() {
        api.stop();
    }

    static void idle(long ms) {
        // Moves the paused looper's clock forward by ms and runs whatever falls due; in PAUSED
        // mode, posted and delayed work runs only this way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private VideoPassTestActivity open(boolean continuePass) throws Exception {
        VideoPassTestActivity quiz = open("3", "8", continuePass);
        // Waits until the quiz has asked for its questions and checks that it asked for video 8;
        // the reply must be put before this call.
        assertEquals("8", api.awaitCall("materialAlbum/passQuestion").get("videoId"));
        return shown(quiz);
    }

    /** Opens the quiz through its route, as VideoPassView does. */
    static VideoPassTestActivity open(String albumId, String videoId, boolean continuePass) {
        RouterUtils.navigate(AppLike.getInstance(), "/video/pass_test_url",
                VideoPassTestActivity.buildBundle(albumId, videoId, "Fables", "Chapter 1", continuePass));
        Intent intent = shadowOf(AppLike.getInstance()).getNextStartedActivity();
        return Robolectric.buildActivity(VideoPassTestActivity.class, intent).setup().get();
    }

    /** Waits for the questions or the last result to show. */
    static VideoPassTestActivity shown(VideoPassTestActivity quiz) throws InterruptedException {
        // Each round sleeps 20 ms of real time, so replies from other threads can arrive, then
        // idles 20 ms. After 100 rounds it returns anyway, and the caller's asserts fail.
        for (int i = 0; i < 100 && quiz.viewPager.getAdapter() == null && quiz.llHistoryParent.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            idle(20);
        }
        idle(100);
        return quiz;
    }

    /** Taps option position on the page that shows number ("1/2"). */
    static void choose(VideoPassTestActivity quiz, String number, int position) {
        for (Fragment page : quiz.getSupportFragmentManager().getFragments()) {
            View view = page.getView();
            // Pages not yet built have no view and are skipped. Below, the list itself is passed
            // as the clicked view, and position 0 means option 1.
            if (view != null && number.equals(((TextView) view.findViewById(R.id.tv_test_number)).getText().toString())) {
                ListView options = view.findViewById(R.id.listview);
                options.performItemClick(options, position, position);
                idle(100);
                return;
            }
        }
        throw new AssertionError("no page " + number);
    }

    @Test
    public void whenTheClockRunsOutTheAnswersSoFarAreSent() throws Exception {
        api.answers.put("materialAlbum/passQuestion", String.format(QUESTIONS, 1, 2));
        VideoPassTestActivity quiz = open(false);
        choose(quiz, "1/2", 0); // "1": wrong
        // With a time of 2, idling 3000 ms lets the clock run out; it then sends answers "0" after
        // one wrong answer and one question left open.
        idle(3000);
        assertEquals("0", api.awaitCall("materialAlbum/submitPassAnswer").get("answers"));
    }

    @Test
    public void answersGivenBeforeTheClockRunsOutAreSentOnce() throws Exception {
        api.answers.put("materialAlbum/passQuestion", String.format(QUESTIONS, 1, 2));
        VideoPassTestActivity quiz = open(false);
        choose(quiz, "1/2", 1);
        choose(quiz, "2/2", 0);
        api.awaitCall("materialAlbum/submitPassAnswer");
        // The last answer sends at once. Then the clock runs out, and the real 200 ms sleep gives
        // any second request time to arrive, so a count of 1 shows nothing more was sent.
        idle(3000);
        Thread.sleep(200);
        assertEquals(1, api.paths.stream().filter(p -> p.endsWith("materialAlbum/submitPassAnswer")).count());
    }

    @Test
    public void aQuizAnsweredBeforeShowsItsResultAndATryAgainAsksForAnotherTurn() throws Exception {
        api.answers.put("materialAlbum/passQuestion", String.format(QUESTIONS, 0, 90));
        VideoPassTestActivity quiz = open(false);
        assertEquals(View.VISIBLE, quiz.llHistoryParent.getVisibility());
        assertEquals(View.GONE, quiz.llQuestionParent.getVisibility());
        assertEquals("60", quiz.tvHistoryScore.getText().toString());

        api.answers.put("materialAlbum/updatePassTimes", "{\"code\":0,\"msg\":\"no turns left\"}");
        quiz.tvGotoPass.performClick();
        api.awaitCall("materialAlbum/updatePassTimes");
        idle(100);
        // A code of 0 starts no new screen.
        assertEquals(null, shadowOf(AppLike.getInstance()).getNextStartedActivity());

        api.answers.put("materialAlbum/updatePassTimes", "{\"code\":1}");
        quiz.tvGotoPass.performClick();
        // peek leaves the intent in place for the get below; the start waits on the
        // updatePassTimes reply.
        for (int i = 0; i < 100 && shadowOf(AppLike.getInstance()).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            idle(20);
        }
        Intent again = shadowOf(AppLike.getInstance()).getNextStartedActivity();
        assertEquals(VideoPassTestActivity.class.getName(), again.getComponent().getClassName());
        assertTrue(again.getBooleanExtra("continuePass", false));
    }
}

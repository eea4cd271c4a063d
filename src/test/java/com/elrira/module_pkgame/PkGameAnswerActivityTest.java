package com.elrira.module_pkgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.elrira.code.AppLike;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrira.framework.view.customview.ptr.PtrRecyclerView;
import com.elrira.module_pkgame.entities.PkMatchEntity;
import com.elrira.module_themethrough.LocalApi;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.Map;

/**
 * The PK round as MatchingOpponentActivity hands it on: each right answer scores 150 less 10 a
 * second taken, the last question double, and the round goes to the server when it ends.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PkGameAnswerActivityTest {
    // a choice question (answer: option 0; the robot answers right after 2 s) and a true/false one
    // (answer: position 1; the robot answers wrong after 1 s)
    private static final String MATCH = "{\"roundNo\":\"3\",\"robotName\":\"Robo\",\"listQuestion\":["
            + "{\"id\":\"q1\",\"questionType\":1,\"content\":\"1+1?\",\"option\":\"[{\\\"co\\\":\\\"2\\\"},{\\\"co\\\":\\\"3\\\"}]\","
            + "\"answer\":\"0\",\"robotAnswer\":\"0\",\"robotAskTime\":2,\"robotAskState\":1},"
            + "{\"id\":\"q2\",\"questionType\":5,\"content\":\"Sky is green\",\"answer\":\"1\",\"robotAnswer\":\"0\",\"robotAskTime\":1,\"robotAskState\":0}]}";

    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        api = new LocalApi();
        // the game's sounds play as short clips
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    @After
    public void tearDown() {
        api.stop();
    }

    private PkGameAnswerActivity open(String match) {
        PkMatchEntity entity = new Gson().fromJson(match, PkMatchEntity.class);
        Intent intent = new Intent(AppLike.getInstance(), PkGameAnswerActivity.class);
        intent.putExtras(PkGameAnswerActivity.buildBundle(entity, "9"));
        return Robolectric.buildActivity(PkGameAnswerActivity.class, intent).setup().get();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits for a question other than previous, then taps the option at position once the clock shows ms. */
    private static View answer(PkGameAnswerActivity activity, View previous, int position, long ms) {
        for (int i = 0; i < 100 && activity.constrainAnswerParent.getChildAt(0) == previous; i++) idle(100);
        View question = activity.constrainAnswerParent.getChildAt(0);
        idle(400 + ms);
        PtrRecyclerView list = question.findViewById(R.id.question_ptr_recycle);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getRecyclerView().getAdapter();
        adapter.getOnItemClickListener().onItemClick(adapter, question, position);
        idle(600);
        return question;
    }

    @Test
    public void answersAreScoredAndTheRoundIsSent() throws Exception {
        api.answers.put("pkResultSubmit", "{\"code\":1,\"data\":{\"pkState\":0,\"userCurrScore\":100}}");
        PkGameAnswerActivity activity = open(MATCH);

        View first = answer(activity, null, 0, 1000); // right after 1 s: 140
        assertEquals("140", activity.tvLeftScore.getText().toString());
        idle(1000);                            // the robot answers right at 2 s: 130
        assertEquals("130", activity.tvRightScore.getText().toString());
        answer(activity, first, 1, 0);         // right at once, on the last question: 150 * 2
        assertEquals("440", activity.tvLeftScore.getText().toString());

        Map<String, String> form = api.awaitCall("pkactivity/ul/pkResultSubmit");
        assertEquals("9", form.get("matchId"));
        JsonObject sent = new JsonParser().parse(form.get("pkResultStr")).getAsJsonObject();
        assertEquals(440, sent.get("userScore").getAsInt());
        assertEquals(130, sent.get("robotScore").getAsInt());
        assertEquals("3", sent.get("roundNo").getAsString());
        JsonArray answers = sent.getAsJsonArray("questionList");
        assertEquals("q1", answers.get(0).getAsJsonObject().get("questionId").getAsString());
        assertEquals("0", answers.get(0).getAsJsonObject().get("userAnswer").getAsString());
        assertEquals(1, answers.get(1).getAsJsonObject().get("askState").getAsInt());

        // the lost round's dialog for 3 s, then the result page
        for (int i = 0; i < 100 && shadowOf(AppLike.getInstance()).peekNextStartedActivity() == null; i++) {
            idle(100);
            Thread.sleep(20); // ARouter runs its interceptors on its own threads
        }
        Intent next = shadowOf(AppLike.getInstance()).getNextStartedActivity();
        assertEquals(PKResultActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRobotSlowerThanTheClockStillEndsTheAnsweredRound() throws Exception {
        // on the last question the robot would answer after 12 s, but the clock runs out at 10 s
        PkGameAnswerActivity activity = open(MATCH.replace("\"robotAskTime\":1,", "\"robotAskTime\":12,"));
        answer(activity, answer(activity, null, 0, 1000), 1, 0);
        idle(12000);

        JsonObject sent = new JsonParser().parse(api.awaitCall("pkactivity/ul/pkResultSubmit").get("pkResultStr")).getAsJsonObject();
        assertEquals(440, sent.get("userScore").getAsInt());
    }
}

/*
 * Checks voting on discussion answer cards against the LocalServer rule. Two other pupils first
 * post answers under the same question. The voter then signs in and opens ABTestDetailPage inside
 * a SubActivity. The test taps the boo icon on the first card and the triple like on the second.
 * It then checks that the cards end and that the server's best-answer list holds only the liked
 * answer.
 */
package app.elrira.code.activity.subPage.readSpace.together;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.mainPage.LocalServer;
import app.elrira.code.entity.SameActivityInfoResults;
import app.elrira.code.task.BookApi;

import bolts.Task;

import com.student.yuwen.yimilan.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/**
 * The discussion answer cards against the server replacement: a 嘘 is no like in the best answers,
 * 赞 ×3 counts three, and once the pupil has voted on every classmate's answer the cards stop.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AnswerCardVotesOnServerTest {
    @Rule
    public LocalServer server = new LocalServer();

    /**
     * Each call signs in as the given pupil, so every answer is posted under its own account.
     */
    private static void post(String mobile, String password, String answer) throws InterruptedException {
        LocalServer.signIn(mobile, password);
        Task<?> posted = BookApi.getInstance().addAnswer("5", "91", answer);
        // Polls for up to 50 × 100 ms until the post completes; whether it succeeded is not
        // checked.
        for (int i = 0; i < 50 && !posted.isCompleted(); i++) LocalServer.settle(100);
    }

    @Test
    public void aBooIsNoLikeAndTheCardsStopAfterTheLastVote() throws Exception {
        post("13800000002", "654321", "我想去大海。");
        post("13800000006", "123456", "我想去森林。");
        // Signed in as a third pupil, so both answers posted above belong to classmates.
        LocalServer.signIn("13800000001", "123456");
        Bundle target = new Bundle();
        target.putString("targetPage", ABTestDetailPage.class.getName());
        target.putString("from", "1");
        target.putString("questionId", "91");
        target.putString("title", "问题1");
        SubActivity page = Robolectric.buildActivity(SubActivity.class, new Intent(AppLike.getInstance(), SubActivity.class)
                .putExtra("targetPageBundle", target)).setup().get();
        LocalServer.settle(2000);
        // the newest answer first: 嘘 on 森林, 赞 ×3 on 大海
        page.findViewById(R.id.tread_iv).performClick();
        LocalServer.settle(2500);
        // After the boo the praise row is still shown, now for the second card.
        assertTrue(page.findViewById(R.id.praise_ll).isShown());
        page.findViewById(R.id.praise3_iv).performClick();
        LocalServer.settle(2500);
        // After the second vote no classmate answer is left to vote on, so the empty view shows.
        assertTrue(page.findViewById(R.id.empty_fl).isShown());

        Task<SameActivityInfoResults> nice = BookApi.getInstance().getNiceAnswerList("91");
        nice.waitForCompletion();
        assertEquals(1, nice.getResult().getData().size());
        assertEquals("我想去大海。", nice.getResult().getData().get(0).getContent());
        // The praise count comes back as a string: "3" for the one triple like.
        assertEquals("3", nice.getResult().getData().get(0).getPraiseCount());
    }
}

package com.elrira.module_pkgame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.elrira.code.AppLike;
import app.elrira.code.activity.mainPage.LocalServer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrira.framework.view.customview.ptr.PtrRecyclerView;
import com.elrira.module_pkgame.api.PkApi;
import com.elrira.module_pkgame.entities.PkMatchEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/**
 * A PK round from the match to its result page, against the server replacement: the pupil misses
 * the one question the robot misses too, so the round is a tie, which the result page shows as a
 * win: the knowledge points mastered, the 米币 with the win's reward, and the wrong-question book.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PkResultOnServerTest {
    @Rule
    public LocalServer server = new LocalServer();

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void aTiedRoundShowsAsAWinWithItsKnowledgePointsAndReward() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        LocalServer.signIn("13800000001", "123456");
        PkApi.getInstance().getRewardMiScore("51").waitForCompletion();
        Intent matching = new Intent(AppLike.getInstance(), MatchingOpponentActivity.class)
                .putExtras(MatchingOpponentActivity.buildBundle("51", "书童", "首页"));
        Intent round = LocalServer.nextStarted(Robolectric.buildActivity(MatchingOpponentActivity.class, matching).setup().get());
        PkMatchEntity match = (PkMatchEntity) round.getSerializableExtra("pkMatchEntity");
        PkGameAnswerActivity game = Robolectric.buildActivity(PkGameAnswerActivity.class, round).setup().get();

        View previous = null;
        for (int i = 0; i < match.getListQuestion().size(); i++) {
            for (int t = 0; t < 200 && game.constrainAnswerParent.getChildAt(0) == previous; t++) idle(100);
            previous = game.constrainAnswerParent.getChildAt(0);
            idle(500);
            int right = Integer.parseInt(match.getListQuestion().get(i).getAnswer());
            // the robot misses the third question; so does the pupil
            int position = i == 2 ? (right + 1) % 2 : right;
            BaseQuickAdapter options = (BaseQuickAdapter) ((PtrRecyclerView) previous.findViewById(R.id.question_ptr_recycle)).getRecyclerView().getAdapter();
            options.getOnItemClickListener().onItemClick(options, previous, position);
            idle(600);
        }
        Intent result = null;
        for (int i = 0; i < 100 && (result = shadowOf(AppLike.getInstance()).getNextStartedActivity()) == null; i++) LocalServer.settle(100);
        PKResultActivity page = Robolectric.buildActivity(PKResultActivity.class, result).setup().get();

        assertEquals("本局成功掌握", page.hintTxtStart.getText().toString());
        assertEquals("4", page.hintTxtMid.getText().toString());
        // 5 taken as the match's reward, 2 spent on the round, 3 won
        assertEquals("6+", page.tvMibiTotal.getText().toString());
        assertEquals(View.VISIBLE, page.tvKnowledgePage.getVisibility());
        assertEquals(View.VISIBLE, page.tvWrongBook.getVisibility());
    }
}

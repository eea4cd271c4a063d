/*
 * Drives the PK home and matching activities against LocalApi, whose answers map supplies
 * responses by request path and whose awaitCall returns a call's form fields. openHome loads the
 * home with a given coin balance and waits for the coin label to show it. awaitStarted polls for
 * the next started activity. Each resulting intent builds the next activity, following the same
 * hand-off the app makes. Each test stores the answers it needs before building the activity that
 * requests them.
 */
package com.elrira.module_pkgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.elrira.code.AppLike;

import com.elrira.module_pkgame.dialog.AwardMibiDialog;
import com.elrira.module_pkgame.entities.PkMatchEntity;
import com.elrira.module_themethrough.LocalApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/**
 * The PK home that the task tab's PK planet opens: with rounds left and coins enough, "start"
 * spends the coins and hands the match on to the matching page, which fetches the opponent and
 * starts the round.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PkHomeActivityTest {
    /**
     * Home response whose %d is the coin balance. Match id 9 must reach the matching intent,
     * "Bronze" the level label, and pkNeedScore 2 matches the drop from 10+ to 8+ asserted after
     * start.
     */
    private static final String HOME = "{\"code\":1,\"data\":{\"id\":9,\"userCurrScore\":%d,\"buttonState\":2,\"matchTimeStr\":\"12.01-12.31\","
            + "\"bizMatchUser\":{\"currPkCount\":3,\"pkNeedScore\":2,\"userLevelTitle\":\"Bronze\",\"matchLevelId\":1,\"userLevelSumStarCount\":3}}}";
    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        // A new LocalApi for each test, stopped in tearDown, so answers stored in one test don't
        // reach another.
        api = new LocalApi();
        // Every sound reports a 100 ms duration and no preparation delay, so playback the
        // activities start can finish.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    @After
    public void tearDown() {
        api.stop();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static Intent awaitStarted() throws InterruptedException {
        // Up to 200 rounds of a 10 ms sleep for background threads plus 50 ms of main-looper time;
        // the result is null if nothing started.
        for (int i = 0; i < 200 && shadowOf(AppLike.getInstance()).peekNextStartedActivity() == null; i++) {
            Thread.sleep(10);
            idle(50);
        }
        // get, unlike peek, consumes the intent, so a later call sees only activities started
        // after this one.
        return shadowOf(AppLike.getInstance()).getNextStartedActivity();
    }

    private PkHomeActivity openHome(int coins) throws Exception {
        api.answers.put("pkactivity/ul/getMatchHomePage", String.format(HOME, coins));
        PkHomeActivity home = Robolectric.buildActivity(PkHomeActivity.class,
                new Intent(AppLike.getInstance(), PkHomeActivity.class)).setup().get();
        // Waits until the home has made its request; the loop then idles the looper until the
        // response reaches the label.
        api.awaitCall("pkactivity/ul/getMatchHomePage");
        // Stops once the label shows "10+" or "1+", the two balances these tests pass in; any
        // other balance runs all 100 rounds.
        for (int i = 0; i < 100 && !"10+".equals(home.tvMibiTotal.getText().toString()) && !"1+".equals(home.tvMibiTotal.getText().toString()); i++) {
            Thread.sleep(20);
            idle(20);
        }
        return home;
    }

    @Test
    public void startSpendsTheCoinsAndTheMatchedRoundBegins() throws Exception {
        PkHomeActivity home = openHome(10);
        assertEquals("Bronze", home.tvGameLevel.getText().toString());

        home.pkgameBtn.performClick();
        Intent matching = awaitStarted();
        assertEquals(MatchingOpponentActivity.class.getName(), matching.getComponent().getClassName());
        assertEquals("9", matching.getStringExtra("matchId"));
        // 10 less the cost of 2, already shown once the matching page has been started.
        assertEquals("8+", home.tvMibiTotal.getText().toString());

        // Stored before the matching activity is built, since it requests the details as it
        // starts; an empty question list is enough to hand on the round.
        api.answers.put("pkactivity/ul/getPkMatchDetails", "{\"code\":1,\"data\":{\"roundNo\":\"4\",\"robotName\":\"Robo\",\"robotLevel\":\"Silver\",\"listQuestion\":[]}}");
        MatchingOpponentActivity match = Robolectric.buildActivity(MatchingOpponentActivity.class, matching).setup().get();
        // The details request carries the match id that the home put in the matching intent.
        assertEquals("9", api.awaitCall("pkactivity/ul/getPkMatchDetails").get("matchId"));
        Intent round = awaitStarted();
        assertEquals("Robo", match.tvOpponentName.getText().toString());
        assertEquals(PkGameAnswerActivity.class.getName(), round.getComponent().getClassName());
        // The round number from the details response reaches the answer page inside the serialized
        // pkMatchEntity extra.
        assertEquals("4", ((PkMatchEntity) round.getExtras().getSerializable("pkMatchEntity")).getRoundNo());
        assertTrue(match.isFinishing());
    }

    @Test
    public void tooFewCoinsOfferTheRewardsInsteadOfAMatch() throws Exception {
        PkHomeActivity home = openHome(1);
        home.pkgameBtn.performClick();
        // Three seconds of looper time for the rewards dialog to appear.
        idle(3000);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AwardMibiDialog);
        // Null, because no activity was started and so no match began.
        assertNull(shadowOf(AppLike.getInstance()).getNextStartedActivity());
    }

    @Test
    public void aRefusedMatchClosesTheMatchingPage() throws Exception {
        // Code -1 refuses the match; the matching page is then built straight from its own bundle
        // with match id 9, with no home in front of it.
        api.answers.put("pkactivity/ul/getPkMatchDetails", "{\"code\":-1,\"msg\":\"no rounds left\"}");
        MatchingOpponentActivity match = Robolectric.buildActivity(MatchingOpponentActivity.class,
                new Intent(AppLike.getInstance(), MatchingOpponentActivity.class)
                        .putExtras(MatchingOpponentActivity.buildBundle("9", "Bronze", ""))).setup().get();
        api.awaitCall("pkactivity/ul/getPkMatchDetails");
        for (int i = 0; i < 100 && !match.isFinishing(); i++) {
            Thread.sleep(20);
            idle(20);
        }
        assertTrue(match.isFinishing());
        // Five more seconds, long enough for a delayed start to happen; none must appear.
        idle(5000);
        assertNull(shadowOf(AppLike.getInstance()).getNextStartedActivity());
    }
}

/*
 * Runs the PK home against the LocalServer rule after signing in with a test account, without
 * stubbed answers, so balances come from the server's own state. awaitTotal polls the coin label
 * through LocalServer.settle. LocalServer.nextStarted returns each started intent, which builds
 * the next activity. The steps must run in order because each one changes the server balance:
 * claim the reward, start a match, then reload.
 */
package com.elrira.module_pkgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.elrira.code.AppLike;
import app.elrira.code.activity.mainPage.LocalServer;

import com.elrira.module_pkgame.dialog.AwardMibiDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The PK home as the task tab's PK row opens it, against the server replacement: with no 米币
 * the pupil takes the match's reward, then 开始PK spends the match's cost and opens the match,
 * whose round begins; the server keeps the balance less the cost.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PkHomeOnServerTest {
    @Rule
    public LocalServer server = new LocalServer();

    private static void awaitTotal(PkHomeActivity home, String total) throws InterruptedException {
        // Up to 50 settle rounds of 100 ms each; the assertion after the loop reports the last
        // label text if it never matched.
        for (int i = 0; i < 50 && !total.equals(home.tvMibiTotal.getText().toString()); i++) {
            LocalServer.settle(100);
        }
        assertEquals(total, home.tvMibiTotal.getText().toString());
    }

    @Test
    public void theRewardPaysForAMatchAndStartSpendsItsCostAndOpensTheRound() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        LocalServer.signIn("13800000001", "123456");
        ActivityController<PkHomeActivity> controller = Robolectric.buildActivity(PkHomeActivity.class,
                new Intent(AppLike.getInstance(), PkHomeActivity.class)).setup();
        PkHomeActivity home = controller.get();
        // 0+ is the balance this account has before any reward.
        awaitTotal(home, "0+");

        home.pkgameBtn.performClick();
        LocalServer.settle(500);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AwardMibiDialog);
        // Taps the dialog's button to take the reward, which raises the balance to 5+.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_btn).performClick();
        awaitTotal(home, "5+");

        home.pkgameBtn.performClick();
        Intent matching = LocalServer.nextStarted(home);
        assertEquals(MatchingOpponentActivity.class.getName(), matching.getComponent().getClassName());
        // 51 is the match id the server's home page reports.
        assertEquals("51", matching.getStringExtra("matchId"));
        // 5 less the match cost of 2.
        assertEquals("3+", home.tvMibiTotal.getText().toString());

        MatchingOpponentActivity match = Robolectric.buildActivity(MatchingOpponentActivity.class, matching).setup().get();
        Intent round = LocalServer.nextStarted(match);
        assertEquals(PkGameAnswerActivity.class.getName(), round.getComponent().getClassName());

        // Pausing and resuming reloads the home. Clearing the label first means awaitTotal passes
        // only after the reload writes it again, showing the server kept 3.
        controller.pause().resume();
        home.tvMibiTotal.setText("");
        awaitTotal(home, "3+");
    }
}

/*
 * Each test runs scan(): it grants the camera permission, opens ForgetAccountActivity, taps the
 * have-book button, checks that the scanner was started, and feeds it a scan result carrying the
 * code. It then waits for the screen the app opens next and builds ScavengingFailActivity from
 * that intent. The tests check which of the two panels is visible, the texts it shows, and what
 * the buttons do, against the server replacement's book codes.
 */
package app.elrira.code.activity.mainPage.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.mainPage.LocalServer;
import app.elrira.code.activity.subPage.readTask.ScavengingFailActivity;
import app.elrira.code.activity.subPage.readTask.quickmark.QuickMarkActivity;

import com.student.yuwen.yimilan.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The forgotten account, signed out: 忘记账号 → 有书 → the book code scanned → the result page, against
 * the server replacement's book codes and pupils.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ForgetAccountJobTest {
    /**
     * A fresh server per test, so each scan looks its code up against the same stored data.
     */
    @Rule
    public LocalServer server = new LocalServer();

    /**
     * Holds the ForgetAccountActivity from the latest scan() so that a test can check whether it
     * finished. Each scan() replaces it.
     */
    private ForgetAccountActivity forget;

    /** 有书 tapped with the camera allowed, the scanner answering code as it does; the page opened. */
    private ScavengingFailActivity scan(String code) throws InterruptedException {
        // The permission is granted before the tap. The next started activity must then be the
        // scanner itself.
        shadowOf(AppLike.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        forget = Robolectric.buildActivity(ForgetAccountActivity.class).setup().get();
        forget.findViewById(R.id.Forget_Have_Book).performClick();
        Intent scanner = shadowOf(forget).getNextStartedActivity();
        assertEquals(QuickMarkActivity.class.getName(), scanner.getComponent().getClassName());
        // receiveResult delivers RESULT_OK with the extras that the scanner returns, result_type 1
        // and result_string holding the code, to the activity's result handling.
        shadowOf(forget).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("result_type", 1).putExtra("result_string", code));
        // nextStarted settles the looper for up to ten seconds while the code lookup returns, and
        // returns null if no screen opens in that time.
        Intent result = LocalServer.nextStarted(forget);
        return Robolectric.buildActivity(ScavengingFailActivity.class, result).setup().get();
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void boundBookCodeShowsItsAccountAndOffersItsSignIn() throws Exception {
        // A code bound to an account shows the first panel with the account's name and a masked
        // mobile, and hides the second panel.
        ScavengingFailActivity page = scan("YM2026A01");
        assertEquals(View.VISIBLE, page.findViewById(R.id.Fail_One).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.Fail_Two).getVisibility());
        assertEquals("姓  名：林小雨", text(page, R.id.Scaven_Fail_Name));
        assertEquals("手机号：138****0001", text(page, R.id.Scaven_Fail_Mobile));

        // Confirming opens a dialog whose user info is the name, a newline, and the same masked
        // mobile.
        page.findViewById(R.id.Fail_One_Confirm).performClick();
        assertEquals("林小雨\n138****0001", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_user_info)).getText().toString());
    }

    @Test
    public void unknownAndUnboundBookCodesEachShowTheirMessage() throws Exception {
        ScavengingFailActivity page = scan("NOSUCHCODE");
        assertEquals(View.VISIBLE, page.findViewById(R.id.Fail_Two).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.Fail_One).getVisibility());
        assertEquals("没有找到这个书码，请确认是正版图书", text(page, R.id.Fail_message_Text));
        // For an unknown code the forget screen finishes once it has opened the result page.
        assertTrue(forget.isFinishing());

        // This second scan builds a new ForgetAccountActivity. A code that exists but has no
        // account also uses the second panel, only with a different message.
        page = scan("YM2026A02");
        assertEquals(View.VISIBLE, page.findViewById(R.id.Fail_Two).getVisibility());
        assertEquals("这个书码还没有开通账号，请用手机号登录或注册", text(page, R.id.Fail_message_Text));
        // The close button on the second panel finishes the result page.
        page.findViewById(R.id.Scaven_Fail_Two_Close).performClick();
        assertTrue(page.isFinishing());
    }
}

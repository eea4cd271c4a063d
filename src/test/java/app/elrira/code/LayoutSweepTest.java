/*
 * Two tests drive real screens under a paused main looper. Each signs in through LocalServer's
 * helpers, opens an activity, and waits until content appears. It then finds a view with shown and
 * acts on it. shown walks the view tree depth-first for a visible, non-zero-sized TextView with
 * exactly that text. tap climbs from that match to the nearest clickable ancestor before clicking,
 * so a word inside a clickable row triggers the row. The first test checks the class of the
 * started intent; the second checks the popup shown last.
 */
package app.elrira.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.elrira.code.activity.mainPage.LocalServer;
import app.elrira.code.activity.mainPage.MainActivity;
import app.elrira.code.activity.subPage.readTask.ReadEvaluationReportActivity;
import app.elrira.code.activity.subPage.readTask.readplan.ReadPlanActivity;
import app.elrira.code.view.dialog.SharePopupWindow;

import com.elrira.framework.utils.UserSession;
import com.student.yuwen.yimilan.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/**
 * Controls and containers that the layouts had left without a word, a picture or a size: each is
 * now seen where the user looks for it, and its job runs from it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LayoutSweepTest {
    /**
     * JUnit applies the rule around each test because it is a public instance field; the tests
     * themselves call only its static helpers.
     */
    @Rule
    public final LocalServer server = new LocalServer();

    /** The shown view whose text is exactly this, with a size a finger can meet. */
    private static View shown(View view, String text) {
        // A hidden or zero-sized view ends the search of its whole subtree, so children of a
        // collapsed container are never matched.
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            return null;
        }
        // contentEquals compares characters, so styled text matches too, but only the whole text
        // counts, never a part of it.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The loop condition re-checks instanceof on each pass, so a leaf view skips the loop; the
        // first match in child order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the word as a user does: the touch reaches the nearest clickable view holding it. */
    private static void tap(View root, String text) {
        View view = shown(root, text);
        // Fails with the missing word in the message instead of a NullPointerException on the
        // climb below.
        assertNotNull("no shown " + text, view);
        // Climbs to the first clickable ancestor or stops at the root; performClick returns false
        // when no click listener ran, which fails the assert.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        assertTrue(view.performClick());
    }

    @Test
    public void homeworkTabShowsTheReadingPlanRowAndOpensThePlan() throws Exception {
        // Granted before the activity is built, so its setup already finds these permissions
        // granted.
        shadowOf(AppLike.getInstance()).grantPermissions(AppConstants.TASK_PERMISSIONS);
        LocalServer.signIn("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LocalServer.started(main);
        main.findViewById(R.id.rl_tab2_View).performClick();
        // Polls at most 40 times, with settle(250) between checks; if the word never shows, tap
        // below fails with its message.
        for (int i = 0; i < 40 && shown(main.findViewById(R.id.main_content), "阅读计划") == null; i++) {
            LocalServer.settle(250);
        }
        tap(main.findViewById(R.id.main_content), "阅读计划");
        Intent plan = LocalServer.nextStarted(main);
        assertNotNull(plan);
        assertEquals(ReadPlanActivity.class.getName(), plan.getComponent().getClassName());
    }

    @Test
    public void evaluationCertificateIsCapturedForSharing() throws Exception {
        LocalServer.signIn("13800000001", "123456");
        ReadEvaluationReportActivity report = Robolectric.buildActivity(ReadEvaluationReportActivity.class).setup().get();
        LocalServer.settle(1000);
        View certificate = report.findViewById(R.id.report_rl);
        assertTrue(certificate.getHeight() > 0);
        // The signed-in user's name, read back from UserSession, must be a shown text inside the
        // certificate container.
        assertNotNull(shown(certificate, UserSession.loadUserInfo().getName()));

        report.findViewById(R.id.share_image).performClick();
        LocalServer.settle(300);
        // Robolectric records the latest popup on the application shadow; the share tap must have
        // made a SharePopupWindow that is still showing.
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share instanceof SharePopupWindow);
        assertTrue(share.isShowing());
    }
}

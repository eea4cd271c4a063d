/*
 * Opens MessagePage inside SubActivity the way a launcher would, signs in or drops the session,
 * and reads what the screen ends up showing. openMessages builds the activity, keeps it in the
 * activity field for the click test, lets the server replacement answer, then walks the decor view
 * to collect the visible texts. The tap test then climbs from the matching text view to its
 * clickable row and reads the intent that the click starts.
 */
package app.elrira.code.activity.subPage.readSpace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.mainPage.LocalServer;
import app.elrira.code.activity.mainPage.MainActivity;
import app.elrira.code.db.DatabaseHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The message list, opened as the read-together tab's message button opens it, against the
 * server replacement.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MessagePageTest {
    @Rule
    public final LocalServer server = new LocalServer();
    /**
     * Set by openMessages, so it is only valid after that call within the same test.
     */
    private SubActivity activity;

    /**
     * Depth-first walk: a view's own text is added before its children's. isShown is false if the
     * view or any ancestor is hidden, so hidden texts are left out.
     */
    private static void texts(View view, List<String> found) {
        if (view instanceof TextView && view.isShown()) {
            found.add(((TextView) view).getText().toString());
        }
        // The instanceof test sits in the loop condition, so a plain TextView or other non-group
        // view runs the loop zero times.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), found);
        }
    }

    private List<String> openMessages() throws InterruptedException {
        Bundle page = new Bundle();
        // The page class is named inside a nested bundle that travels under the targetPageBundle
        // extra.
        page.putString("targetPage", MessagePage.class.getName());
        Intent intent = new Intent(AppLike.getInstance(), SubActivity.class).putExtra("targetPageBundle", page);
        activity = Robolectric.buildActivity(SubActivity.class, intent).setup().get();
        // With the looper in PAUSED mode, posted work waits until it is idled, so the texts are
        // read only after this settle.
        LocalServer.settle(3000);
        List<String> shown = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), shown);
        return shown;
    }

    @Test
    public void showsTheMessagesTheServerSends() throws Exception {
        LocalServer.signIn("13800000001", "123456");
        List<String> shown = openMessages();
        // Passing the list of texts as the message means a failure prints everything that was on
        // screen.
        assertTrue(shown.toString(), shown.contains("欢迎来到阅读空间，一起读书吧！"));
    }

    @Test
    public void aTappedMessageOpensWhereItLeads() throws Exception {
        LocalServer.signIn("13800000001", "123456");
        openMessages();
        View row = row(activity.getWindow().getDecorView(), "欢迎来到阅读空间，一起读书吧！");
        // The matched text view is not where the tap is handled, so the walk climbs to the nearest
        // ancestor that has a click listener.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent opened = LocalServer.nextStarted(activity);
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
    }

    /**
     * Returns the first text view, in depth-first child order, whose text has exactly these
     * characters, or null if none does. Unlike texts, it does not check isShown.
     */
    private static View row(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = row(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void withoutASessionTheListIsEmpty() throws Exception {
        // no signed-in user's database is open, as after signing out
        DatabaseHelper.clearInstance();
        // No sign-in comes first here, so the page opens with no user's database.
        List<String> shown = openMessages();
        assertTrue(shown.toString(), shown.contains("暂无消息～"));
    }
}

/*
 * Starts MainActivity against the LocalServer rule after granting the task permissions and signing
 * in. It waits for the first loads, drains the activities the start opened by itself, and clicks
 * the list row showing a given book name. card finds that row by walking the view tree for a view
 * whose parent is a ListView and which holds a TextView with the text; contains does the inner
 * search. The test then checks the next started Intent's target class and its bookId and
 * activityId extras.
 */
package app.elrira.code.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.elrira.code.AppConstants;
import app.elrira.code.AppLike;
import app.elrira.code.activity.mainPage.LocalServer;
import app.elrira.code.activity.mainPage.MainActivity;
import app.elrira.code.activity.subPage.readSpace.together.ReadSpaceActivity;

import com.student.yuwen.yimilan.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** The main screen's first tab: tapping a book card opens that book's read space. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BookCardAdapterTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Test
    public void aBookCardOpensItsReadSpace() throws Exception {
        // TASK_PERMISSIONS are granted on the application's shadow before the activity is built,
        // so checks made at start-up see them as granted.
        shadowOf(AppLike.getInstance()).grantPermissions(AppConstants.TASK_PERMISSIONS);
        LocalServer.signIn("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LocalServer.started(main);
        LocalServer.settle(2500);
        // getNextStartedActivity removes each intent it returns, so this loop drains every start
        // made so far and the next call sees only the card's intent.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens the start opened on its own
        }
        // If no row shows the book name, card returns null and this line throws
        // NullPointerException.
        card(main.findViewById(R.id.main_content), "小溪的旅行").performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ReadSpaceActivity.class.getName(), next.getComponent().getClassName());
        // The book's id 5 is passed both as bookId and as activityId.
        assertEquals("5", next.getStringExtra("bookId"));
        assertEquals("5", next.getStringExtra("activityId"));
    }

    /** The list row (a child of a ListView) that shows the text. */
    private static View card(View view, String text) {
        // A match needs both conditions: the view's parent must be the ListView itself, so inner
        // views never match, and some TextView below it must show the text.
        if (view.getParent() instanceof ListView && contains(view, text)) {
            return view;
        }
        // The walk is depth-first and returns the first matching row in child order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = card(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean contains(View view, String text) {
        // The text must match exactly, by CharSequence content, not as a substring.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (contains(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Drives DisCussActivity under Robolectric with a paused looper against the LocalServer rule. Each
 * test signs in, opens the discussion for activityId 5 with YM 1, and settles before looking at
 * the screen. The texts helper gathers the text of every shown TextView under the decor view. Each
 * test checks a question or answer string in that gathered list before and after one user action:
 * sending an answer from the bottom editor, confirming the delete of an own answer, or reloading
 * both pages for an activity that has no questions. Every action is followed by LocalServer.settle
 * before the next assertion.
 */
package app.elrira.code.activity.subPage.readSpace.together;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.mainPage.LocalServer;
import app.elrira.code.task.BookApi;

import com.student.yuwen.yimilan.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Reading together, "I think": the discussion opened as the book page's 讨论 entry opens it,
 * answered through its bottom editor, against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DisCussActivityTest {
    @Rule
    public final LocalServer server = new LocalServer();

    /**
     * Walks the tree depth first and adds the text of each TextView that isShown, so rows that are
     * hidden or sit under a gone parent are left out. The loop condition only enters for a
     * ViewGroup, so a leaf ends the recursion. The list passed in is filled and returned, so each
     * call site passes a fresh ArrayList to keep snapshots apart.
     */
    private static List<String> texts(View view, List<String> found) {
        if (view instanceof TextView && view.isShown()) {
            found.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    @Test
    public void anAnswerSentFromTheEditorJoinsTheQuestion() throws Exception {
        LocalServer.signIn("13800000001", "123456");
        Intent intent = new Intent(AppLike.getInstance(), DisCussActivity.class).putExtra("activityId", "5").putExtra("YM", "1");
        DisCussActivity activity = Robolectric.buildActivity(DisCussActivity.class, intent).setup().get();
        LocalServer.settle(3000);
        View root = activity.getWindow().getDecorView();
        assertTrue(texts(root, new ArrayList<>()).contains("如果你是小溪，你最想去哪里？"));
        // The answer must be absent before the send, so the later match can only come from this
        // test's send and not from data already on the server.
        assertFalse(texts(root, new ArrayList<>()).contains("我想去大海看看"));

        // The bottom editor starts gone and only want_answer_tv makes it visible, so the two
        // visibility checks fix that order before any text is typed into et_content.
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_edit_textView).getVisibility());
        activity.findViewById(R.id.want_answer_tv).performClick();
        LocalServer.settle(500);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_edit_textView).getVisibility());
        ((EditText) activity.findViewById(R.id.et_content)).setText("我想去大海看看");
        activity.findViewById(R.id.btn_send).performClick();
        LocalServer.settle(3000);

        assertTrue(texts(root, new ArrayList<>()).contains("我想去大海看看"));
    }

    @Test
    public void ownAnswerGoesOnceTheDeleteIsConfirmed() throws Exception {
        LocalServer.signIn("13800000001", "123456");
        // Adds an answer under the signed-in pupil through BookApi, and waitForCompletion blocks
        // until it is stored, so the screen's first load already lists it.
        BookApi.getInstance().addAnswer("5", "91", "我想去大海看看").waitForCompletion();
        Intent intent = new Intent(AppLike.getInstance(), DisCussActivity.class).putExtra("activityId", "5").putExtra("YM", "1");
        DisCussActivity activity = Robolectric.buildActivity(DisCussActivity.class, intent).setup().get();
        LocalServer.settle(3000);
        View root = activity.getWindow().getDecorView();
        assertTrue(texts(root, new ArrayList<>()).contains("我想去大海看看"));

        // The delete shows a confirmation dialog. The settle lets it be created before
        // ShadowDialog.getLatestDialog reads it.
        activity.findViewById(R.id.delete_answer_tv).performClick();
        LocalServer.settle(500);
        // The dialog's negative button is the one labelled 确定.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        LocalServer.settle(3000);

        assertFalse(texts(root, new ArrayList<>()).contains("我想去大海看看"));
    }

    /** A pull to refresh that finds no questions any more: the old rows go with them. */
    @Test
    public void aRefreshThatFindsNoQuestionsClearsTheRows() throws Exception {
        LocalServer.signIn("13800000001", "123456");
        Intent intent = new Intent(AppLike.getInstance(), DisCussActivity.class).putExtra("activityId", "5").putExtra("YM", "1");
        DisCussActivity activity = Robolectric.buildActivity(DisCussActivity.class, intent).setup().get();
        LocalServer.settle(3000);
        // Tapping action_tv and settling is what brings both questions on screen, and the loop
        // below checks for them.
        activity.findViewById(R.id.action_tv).performClick();
        LocalServer.settle(3000);
        View root = activity.getWindow().getDecorView();
        for (String question : new String[]{"如果你是小溪，你最想去哪里？", "画一画你家附近的小河。"}) {
            assertTrue(texts(root, new ArrayList<>()).contains(question));
        }
        // Both pages now ask for an activity that has no questions, as after the server drops them.
        for (android.support.v4.app.Fragment page : activity.getSupportFragmentManager().getFragments()) {
            // getDeclaredField and getDeclaredMethod look only at the fragment's own class, not
            // its superclasses. Renaming id or initData there makes them throw
            // NoSuchFieldException or NoSuchMethodException, and the test fails before any
            // assertion.
            java.lang.reflect.Field id = page.getClass().getDeclaredField("id");
            id.setAccessible(true);
            id.set(page, "6");
            // What a pull to refresh runs (its header's animation would keep the looper busy here).
            java.lang.reflect.Method refresh = page.getClass().getDeclaredMethod("initData");
            refresh.setAccessible(true);
            refresh.invoke(page);
        }
        LocalServer.settle(3000);
        for (String question : new String[]{"如果你是小溪，你最想去哪里？", "画一画你家附近的小河。"}) {
            // Both questions must be gone, so stale rows from the first load count as a failure,
            // not only a missing new load.
            assertFalse(texts(root, new ArrayList<>()).contains(question));
        }
    }
}

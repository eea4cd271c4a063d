/*
 * Runs two screens against the LocalServer rule with a paused looper, seeding data through BookApi
 * and then finding rows by their shown text. The first test adds two records to one question,
 * likes the newer one and opens the action detail page through SubActivity. It then scrolls to the
 * end and deletes the older record via its row's delete view and the confirmation dialog. The
 * second opens a book's read space, expects the empty prompt at the list's end, then adds two
 * comments and pauses and resumes the activity. Each LocalServer.settle sits after a step whose
 * effect the next lookup or assertion reads.
 */
package app.elrira.code.adapter;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.mainPage.LocalServer;
import app.elrira.code.activity.subPage.readSpace.together.IActionDetailPage;
import app.elrira.code.activity.subPage.readSpace.together.ReadSpaceActivity;
import app.elrira.code.entity.SameActivityInfo;
import app.elrira.code.entity.SameActivityInfoResults;
import app.elrira.code.task.BookApi;

import bolts.Task;

import com.google.gson.Gson;
import com.student.yuwen.yimilan.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The adapters' lists as their screens fill them from the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ActionAndCommentAdaptersTest {
    @Rule
    public final LocalServer server = new LocalServer();

    /** The shown text view whose text is exactly this. */
    private static View shown(View view, String text) {
        // Views that are hidden or have zero width or height are skipped together with their
        // children, so only text actually laid out on screen counts. This is why the lists are
        // scrolled before each search.
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            return null;
        }
        // contentEquals compares CharSequence content, so styled text still matches the plain
        // string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The search is depth-first over children in index order, and the first match wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first list view inside view. */
    private static ListView list(View view) {
        // Returns the first ListView met in a depth-first walk, so a screen with nested lists
        // gives the outermost one first.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void actionDetailShowsEveryLatestRecordBelowTheBestOnesAndDeletesTheTappedOne() throws Exception {
        LocalServer.signIn("13800000001", "123456");
        // Both records go to activity 5 under question 92, the older first, and each call is
        // waited on so their order on the server is fixed.
        BookApi.getInstance().addActivityAction("5", "先画小河", "92").waitForCompletion();
        BookApi.getInstance().addActivityAction("5", "再画小桥", "92").waitForCompletion();
        // the newer record gets a like, so it is shown first as a best record, then again among the latest
        Task<SameActivityInfoResults> listed = BookApi.getInstance().getActionList("5", "92", "", 10);
        listed.waitForCompletion();
        // Taking index 0 as the newer record relies on the list coming back newest first.
        SameActivityInfo newer = listed.getResult().getData().get(0);
        // Concatenating with "" turns the numeric id into the String the call takes.
        BookApi.getInstance().praiseActivityAction("" + newer.getId()).waitForCompletion();
        Bundle target = new Bundle();
        target.putString("targetPage", IActionDetailPage.class.getName());
        // The question bean's id 92 and bookActivityId 5 match the records added above.
        SameActivityInfo question = new Gson().fromJson("{\"id\":\"92\",\"bookActivityId\":\"5\",\"type\":\"2\","
                + "\"content\":\"画一画你家附近的小河。\",\"publishTime\":\"2026-12-01 08:00:00\"}", SameActivityInfo.class);
        // The bundle's targetPage carries IActionDetailPage's class name for SubActivity, and
        // position is passed as a string.
        Intent intent = new Intent(AppLike.getInstance(), SubActivity.class).putExtra("targetPageBundle", target)
                .putExtra("bean", question).putExtra("position", "1");
        SubActivity page = Robolectric.buildActivity(SubActivity.class, intent).setup().get();
        LocalServer.settle(1500);
        View screen = page.getWindow().getDecorView();
        // the question's header fills the screen: the pupil scrolls down to the last row
        ListView records = list(screen);
        // Jumping to the last row brings the older record into view; without it, shown would not
        // find a row that is off screen.
        records.setSelection(records.getCount() - 1);
        LocalServer.settle(300);
        View older = shown(screen, "先画小河");
        assertNotNull("the last latest record is not shown", older);

        View row = older;
        // This climbs from the matched text view up to the list row, the view whose parent is the
        // ListView, so the delete view clicked belongs to that same row.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        // performClick returns true only when a click listener is set, so this also checks that
        // the delete view is wired.
        assertTrue(row.findViewById(R.id.delete_view).performClick());
        LocalServer.settle(300);
        // The delete waits for confirmation in a dialog, and its submit view is clicked to go on.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.submit_tv).performClick());
        LocalServer.settle(1000);
        // After the delete, the older record's text is gone from the screen while the newer one is
        // still listed.
        assertNull(shown(screen, "先画小河"));
        assertNotNull(shown(screen, "再画小桥"));
    }

    @Test
    public void bookCommentsFirstWrittenAfterTheEmptyPromptShowAsComments() throws Exception {
        LocalServer.signIn("13800000001", "123456");
        // activityId and bookId are both 6, and type is passed as the string 1.
        Intent intent = new Intent(AppLike.getInstance(), ReadSpaceActivity.class).putExtra("activityId", "6")
                .putExtra("bookId", "6").putExtra("type", "1");
        ActivityController<ReadSpaceActivity> controller = Robolectric.buildActivity(ReadSpaceActivity.class, intent).setup();
        ReadSpaceActivity space = controller.get();
        LocalServer.settle(1500);
        ListView comments = space.myScrollView.getRefreshableView();
        comments.setSelection(comments.getCount() - 1);
        LocalServer.settle(300);
        // With no comments yet, the list's last row is the write-a-review prompt.
        assertNotNull(shown(comments, "写书评"));

        // two comments are written while the page is in the background; it reloads on return
        BookApi.getInstance().submitBookComment("6", "", "小河真清", "", "5");
        LocalServer.settle(1000);
        BookApi.getInstance().submitBookComment("6", "", "小桥真弯", "", "5");
        LocalServer.settle(1000);
        // Calling pause() and then resume() on the same controller stands for leaving the page and
        // coming back.
        controller.pause().resume();
        LocalServer.settle(1500);
        // The list is longer after the reload, so it is scrolled to its new end before searching.
        comments.setSelection(comments.getCount() - 1);
        LocalServer.settle(300);
        // shown only finds laid-out views, so the first comment written must be among the rows
        // visible at the end of the list.
        assertNotNull(shown(comments, "小河真清"));
    }
}

/*
 * Walks users along paths across several screens under Robolectric with the looper paused, always
 * opening the next page from the intent the previous screen actually started, so a wrong intent
 * fails at the next open. shown finds a view only in shown subtrees by exact text, and tap clicks
 * that very view without idling, so the label itself must carry the listener. open settles the
 * server for 1500 after setup so the page's first requests have answered before the test reads it.
 */
package app.elrira.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.view.ViewGroup;
import android.widget.TextView;

import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.mainPage.LocalServer;
import app.elrira.code.activity.mainPage.MainActivity;
import app.elrira.code.activity.subPage.readSpace.together.DisCussActivity;
import app.elrira.code.activity.subPage.readTask.ErrorPage;
import app.elrira.code.activity.subPage.readTask.TaskDetailPage;
import app.elrira.code.activity.subPage.readTask.TestReportYWActivity;
import app.elrira.code.activity.subPage.readTask.taskhome.TaskListPlanActivity;
import app.elrira.code.view.dialog.DeleteDialog;

import com.student.yuwen.yimilan.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The words on the buttons of the layouts written for this project: each screen's controls say
 * what they do, in the app's language, and a tap on the word does it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LayoutLabelsTest {
    /**
     * A fresh LocalServer rule for each test.
     */
    @Rule
    public final LocalServer server = new LocalServer();

    /** The shown view whose text is exactly this, as a user finds the button. */
    private static View shown(View view, String text) {
        // Prunes at once: a view that is not shown ends the search of its whole subtree.
        if (!view.isShown()) {
            return null;
        }
        // contentEquals compares against the CharSequence itself, so styled text still matches
        // without a toString.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The instanceof test sits in the loop condition, so a leaf view ends the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View tap(View root, String text) {
        View button = shown(root, text);
        assertNotNull("no button " + text, button);
        // No looper idle here; anything the click posts waits for the next settle or idle.
        button.performClick();
        return button;
    }

    private static SubActivity open(Intent intent) throws InterruptedException {
        // A null intent, meaning the previous screen started nothing, fails here with a clear
        // assertion.
        assertNotNull(intent);
        SubActivity activity = Robolectric.buildActivity(SubActivity.class, intent).setup().get();
        LocalServer.settle(1500);
        return activity;
    }

    @Test
    public void readingTestAsksBeforeLeavingAndItsReportOpensTheWrongQuestions() throws Exception {
        LocalServer.signIn("13800000001", "123456");
        Bundle target = new Bundle();
        target.putString("targetPage", TaskDetailPage.class.getName());
        // The detail page gets from, tabOrPush and taskId as top-level extras beside the target
        // page.
        SubActivity detail = open(new Intent(AppLike.getInstance(), SubActivity.class).putExtra("targetPageBundle", target)
                .putExtra("from", "congshu").putExtra("tabOrPush", true).putExtra("taskId", "21"));
        detail.findViewById(R.id.start_test_ll).performClick();
        SubActivity start = open(shadowOf(detail).getNextStartedActivity());
        tap(start.getWindow().getDecorView(), "接受挑战");
        SubActivity test = open(shadowOf(start).getNextStartedActivity());

        test.findViewById(R.id.iv_title_bar_left).performClick();
        Dialog quit = ShadowDialog.getLatestDialog();
        // Continuing closes the quit dialog and must start nothing.
        tap(quit.getWindow().getDecorView(), "继续答题");
        assertFalse(quit.isShowing());
        assertEquals(null, shadowOf(test).getNextStartedActivity());
        // The second back press is tapped on the same quit reference, so the page must show that
        // same dialog instance again for the submit tap to find its label.
        test.findViewById(R.id.iv_title_bar_left).performClick();
        tap(quit.getWindow().getDecorView(), "提交");
        // Submitting from the dialog must start the report screen.
        Intent report = LocalServer.nextStarted(test);
        assertEquals(TestReportYWActivity.class.getName(), report.getComponent().getClassName());

        TestReportYWActivity shown = Robolectric.buildActivity(TestReportYWActivity.class, report).setup().get();
        LocalServer.settle(1500);
        assertNotNull(shown(shown.getWindow().getDecorView(), "我的答题卡"));
        tap(shown.getWindow().getDecorView(), "我的错题");
        Intent errors = shadowOf(shown).getNextStartedActivity();
        // The wrong-questions page is hosted in SubActivity, so the check reads the target page
        // from the nested bundle.
        assertEquals(ErrorPage.class.getName(), errors.getBundleExtra("targetPageBundle").getString("targetPage"));

        SubActivity wrong = open(errors);
        // The title bar's right id here comes from the video module's R class.
        wrong.findViewById(com.elrira.video.R.id.tv_title_bar_right).performClick();
        Dialog errorReport = ShadowDialog.getLatestDialog();
        // error_rl is clicked before the text is typed and submitted.
        errorReport.findViewById(R.id.error_rl).performClick();
        ((EditText) errorReport.findViewById(R.id.think_et)).setText("错字");
        errorReport.findViewById(R.id.submit_tv).performClick();
        LocalServer.settle(1500);
        assertEquals("反馈成功", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text0)).getText().toString());
    }

    @Test
    public void discussionQuestionOffersAnAnswerEditor() throws Exception {
        LocalServer.signIn("13800000001", "123456");
        Intent intent = new Intent(AppLike.getInstance(), DisCussActivity.class).putExtra("activityId", "5").putExtra("YM", "1");
        DisCussActivity discussion = Robolectric.buildActivity(DisCussActivity.class, intent).setup().get();
        LocalServer.settle(3000);
        // The answer editor stays gone until the answer label is tapped.
        assertEquals(View.GONE, discussion.findViewById(R.id.bottom_edit_textView).getVisibility());
        tap(discussion.getWindow().getDecorView(), "我要回答");
        LocalServer.settle(500);
        assertEquals(View.VISIBLE, discussion.findViewById(R.id.bottom_edit_textView).getVisibility());
    }

    @Test
    public void deleteDialogDeletesOnlyOnItsDeleteButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> deleted = new ArrayList<>();
        DeleteDialog dialog = new DeleteDialog(activity);
        dialog.show();
        // The callback is set after show; each call adds one entry to deleted.
        dialog.setInputCallback(new DeleteDialog.InputCallback() {
            @Override
            public void onInput(String content) {
                deleted.add("deleted");
            }
        });
        tap(dialog.getWindow().getDecorView(), "删除");
        assertEquals("[deleted]", deleted.toString());
        // The cancel tap is made on the same window, so the dialog must still be showing after a
        // delete; cancel then closes it without calling the callback, leaving one entry.
        tap(dialog.getWindow().getDecorView(), "取消");
        assertFalse(dialog.isShowing());
        assertEquals(1, deleted.size());
    }

    @Test
    public void homeworkTabOpensTheTaskRecord() throws Exception {
        // TASK_PERMISSIONS are granted before MainActivity starts.
        shadowOf(AppLike.getInstance()).grantPermissions(AppConstants.TASK_PERMISSIONS);
        LocalServer.signIn("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LocalServer.started(main);
        main.findViewById(R.id.rl_tab2_View).performClick();
        // Polls up to 40 times with settle(250) until the task-record label appears inside
        // main_content.
        for (int i = 0; i < 40 && shown(main.findViewById(R.id.main_content), "任务记录") == null; i++) {
            LocalServer.settle(250);
        }
        tap(main.findViewById(R.id.main_content), "任务记录");
        Intent record = LocalServer.nextStarted(main);
        // The message argument shows the class that was started when it is not the task list.
        assertTrue(record.getComponent().getClassName(), TaskListPlanActivity.class.getName().equals(record.getComponent().getClassName()));
    }
}

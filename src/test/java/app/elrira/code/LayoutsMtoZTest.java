/*
 * Four tests open a reading plan, a task list, an end-of-term report, and an answer-detail page
 * hosted in SubActivity. They check sizes in dp, positions, and the result of one tap on each
 * screen. shown finds a visible, sized TextView by exact text. onScreen reports, without
 * asserting, whether a view is shown, has height, and ends within the decor view's height,
 * measured from its location in the window. The last test posts an answer as a second account,
 * then signs back in as the first, so the card it votes on is not the voter's own.
 */
package app.elrira.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.mainPage.LocalServer;
import app.elrira.code.activity.subPage.readSpace.together.ABTestDetailPage;
import app.elrira.code.activity.subPage.readSpace.together.ReadSpaceActivity;
import app.elrira.code.activity.subPage.readTask.TaskDetailListActivity;
import app.elrira.code.activity.subPage.readTask.TestReportQiMoActivity;
import app.elrira.code.activity.subPage.readTask.endterm.EndTermTaskActivity;
import app.elrira.code.activity.subPage.readTask.readplan.ReadPlanActivity;
import app.elrira.code.task.BookApi;

import com.student.yuwen.yimilan.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import bolts.Task;

/**
 * Layouts m to z: a picture that the server fills keeps a size that leaves the
 * screen's controls on it, and a row that the code taps holds the word it shows.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LayoutsMtoZTest {
    @Rule
    public final LocalServer server = new LocalServer();

    /** The shown view whose text is exactly this, with a size a finger can meet. */
    private static View shown(View view, String text) {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** True when the view lies wholly inside the activity's window. */
    private static boolean onScreen(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Only the vertical end is checked. Example: a view at y = 1800 with height 100 in a 1920
        // px window ends at 1900 and passes; at y = 1850 it fails.
        return view.isShown() && view.getHeight() > 0
                && at[1] + view.getHeight() <= activity.getWindow().getDecorView().getHeight();
    }

    @Test
    public void readingPlanBookCoverKeepsItsSizeAndOpensTheBook() throws Exception {
        LocalServer.signIn("13800000001", "123456");
        ReadPlanActivity plan = Robolectric.buildActivity(ReadPlanActivity.class).setup().get();
        View root = plan.getWindow().getDecorView();
        // the plans' answer makes the page, then the plan's progress, a second answer, fills in its state
        for (int i = 0; i < 40 && (shown(root, "班级排名") == null || ((TextView) plan.findViewById(R.id.book_state_tv)).length() == 0); i++) {
            LocalServer.settle(250);
        }
        LocalServer.settle(1000);
        View cover = plan.findViewById(R.id.book_image_iv);
        float density = plan.getResources().getDisplayMetrics().density;
        // 120 dp times the density, rounded; at density 3.0 the cover must be exactly 360 px high.
        assertEquals(Math.round(120 * density), cover.getHeight());
        assertTrue(onScreen(plan, shown(root, "班级排名")));

        cover.performClick();
        Intent book = LocalServer.nextStarted(plan);
        assertNotNull(book);
        assertEquals(ReadSpaceActivity.class.getName(), book.getComponent().getClassName());
        // The started book space must carry bookId 5 in its extras bundle.
        assertEquals("5", book.getExtras().getString("bookId"));
    }

    @Test
    public void taskListBookSeriesBannerShowsItsWordAndATapClosesIt() throws Exception {
        LocalServer.signIn("13800000001", "123456");
        Intent start = new Intent(AppLike.getInstance(), TaskDetailListActivity.class)
                .putExtra("taskBaseId", "401").putExtra("taskName", "第十六周阅读作业")
                .putExtra("startTime", "2026-12-14 00:00:00");
        TaskDetailListActivity list = Robolectric.buildActivity(TaskDetailListActivity.class, start).setup().get();
        LocalServer.settle(1500);
        View banner = list.findViewById(R.id.congshu_rl);
        View word = shown(banner, "扫一扫《小溪的旅行》图书");
        assertNotNull(word);
        assertTrue(onScreen(list, word));

        // One tap on the banner itself must set it to GONE, after which its word is found nowhere
        // in the window.
        banner.performClick();
        LocalServer.settle(100);
        assertEquals(View.GONE, banner.getVisibility());
        assertNull(shown(list.getWindow().getDecorView(), "扫一扫《小溪的旅行》图书"));
    }

    @Test
    public void endOfTermReportKeepsItsArcSmallAndItsBackAndAnswerCardOnScreen() throws Exception {
        LocalServer.signIn("13800000001", "123456");
        Intent start = new Intent(AppLike.getInstance(), TestReportQiMoActivity.class)
                .putExtra("exerciseId", "131").putExtra("taskName", "期末复习").putExtra("chapterName", "期末复习");
        TestReportQiMoActivity report = Robolectric.buildActivity(TestReportQiMoActivity.class, start).setup().get();
        LocalServer.settle(1500);
        float density = report.getResources().getDisplayMetrics().density;
        // 180 dp times the density, rounded, so the arc keeps its fixed height however the page
        // fills.
        assertEquals(Math.round(180 * density), report.findViewById(R.id.colorArcProgressBar).getHeight());
        assertTrue(onScreen(report, report.findViewById(R.id.title_back)));
        View card = shown(report.getWindow().getDecorView(), "我的答题卡");
        ((View) card.getParent().getParent()).scrollTo(0, card.getTop());
        assertTrue(onScreen(report, card));

        card.performClick();
        Intent questions = LocalServer.nextStarted(report);
        assertNotNull(questions);
        assertEquals(EndTermTaskActivity.class.getName(), questions.getComponent().getClassName());
        // The questions screen must be started with from set to allQuestion.
        assertEquals("allQuestion", questions.getStringExtra("from"));
    }

    @Test
    public void classmatesAnswerCardOffersItsThreeVotesByWordAndTakesOne() throws Exception {
        LocalServer.signIn("13800000002", "654321");
        // Posts the answer as the second account, then waits at most 50 rounds of settle(100) for
        // the Task to complete; the test goes on even if it has not.
        Task<?> posted = BookApi.getInstance().addAnswer("5", "91", "我想去大海。");
        for (int i = 0; i < 50 && !posted.isCompleted(); i++) {
            LocalServer.settle(100);
        }
        LocalServer.signIn("13800000001", "123456");
        Bundle target = new Bundle();
        target.putString("targetPage", ABTestDetailPage.class.getName());
        target.putString("from", "1");
        target.putString("questionId", "91");
        target.putString("title", "问题1");
        SubActivity page = Robolectric.buildActivity(SubActivity.class, new Intent(AppLike.getInstance(), SubActivity.class)
                .putExtra("targetPageBundle", target)).setup().get();
        LocalServer.settle(2000);
        View root = page.getWindow().getDecorView();
        // The word doubles as the assert message, so a failure names the vote that was missing or
        // off screen.
        for (String word : new String[] {"嘘", "赞", "赞 ×3"}) {
            assertTrue(word, onScreen(page, shown(root, word)));
        }
        View praise = page.findViewById(R.id.praise_iv);
        // Taps the praise control by id; after settling, both praise and tread must refuse further
        // clicks.
        praise.performClick();
        LocalServer.settle(300);
        // one vote a card: the three stay off until the card has gone
        assertTrue(!praise.isClickable() && !page.findViewById(R.id.tread_iv).isClickable());
    }
}

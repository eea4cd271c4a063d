/*
 * Signs in against the server replacement, builds MainActivity and inspects what the chosen tab
 * shows. page() waits for the start's task-state answer plus a fixed settle, then returns the
 * visible fragment in main_content. marked() reports the tab label coloured as chosen. collect()
 * and shown() flatten the visible text for contains checks, and the test messages print the whole
 * list when a check fails.
 */
package app.elrira.code.activity.mainPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.elrira.code.AppConstants;
import app.elrira.code.AppLike;
import app.elrira.code.activity.mainPage.student.MyPage;
import app.elrira.code.activity.mainPage.student.ReadTogetherPage4;
import app.elrira.code.activity.mainPage.student.TwoTabPage;
import app.elrira.code.activity.subPage.readSpace.BookRecommendActivity;
import app.elrira.code.activity.subPage.readTask.taskhome.ReadTaskNewFragment;

import com.student.yuwen.yimilan.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The main screen after sign-in: each tab shows its page with the signed-in pupil's data from the
 * server replacement, and its label is the one marked.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MainActivityTest {
    /**
     * Before each test the rule clears the database helper, starts a fresh server on a free port
     * and points the app at it. After each test it stops the server.
     */
    @Rule
    public LocalServer server = new LocalServer();

    /**
     * Walks the tree depth-first. isShown is false for any view under an invisible ancestor, so
     * the text of hidden fragments is still visited but never added.
     */
    private static void collect(View view, List<String> texts) {
        if (view.isShown() && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Returns the list's toString, such as "[a, b]", which serves both as the text searched by
     * contains and as the assertion message.
     */
    private static String shown(MainActivity main) {
        List<String> texts = new ArrayList<>();
        collect(main.findViewById(R.id.main_content), texts);
        return texts.toString();
    }

    /** The label marked as chosen: blue, or white on the homework tab's star background. */
    private static String marked(MainActivity main) {
        // The colour is resolved from the video library's resources so that it compares as an int.
        // Labels are checked in tab order and the first blue or white one wins. When none matches,
        // null is returned and the assertEquals fails with it.
        int blue = main.getResources().getColor(com.elrira.video.R.color.blue_color);
        for (int id : new int[]{R.id.task_tv, R.id.chat_tv, R.id.space_tv, R.id.my_tv}) {
            int color = ((TextView) main.findViewById(id)).getCurrentTextColor();
            if (color == blue || color == Color.WHITE) {
                return ((TextView) main.findViewById(id)).getText().toString();
            }
        }
        return null;
    }

    /**
     * started() blocks until readTask_s is set, because that answer re-shows the first tab. The
     * extra 2.5 s lets the page's own requests return. Only a fragment whose container is
     * main_content counts, and the first one not hidden is returned, or null if there is none.
     */
    private static Fragment page(MainActivity main) throws InterruptedException {
        LocalServer.started(main);
        LocalServer.settle(2500);
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page.getId() == R.id.main_content && !page.isHidden()) {
                return page;
            }
        }
        return null;
    }

    @Test
    public void eachTabShowsItsPage() throws Exception {
        // The task permissions are granted before MainActivity is built, so its start finds them
        // already held.
        shadowOf(AppLike.getInstance()).grantPermissions(AppConstants.TASK_PERMISSIONS);
        LocalServer.signIn("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(page(main) instanceof ReadTogetherPage4);
        assertEquals("一起读书", marked(main));
        assertTrue(shown(main), shown(main).contains("小溪的旅行"));

        main.findViewById(R.id.rl_tab1_View).performClick();
        assertTrue(page(main) instanceof TwoTabPage);
        assertEquals("图书推荐", marked(main));
        assertTrue(shown(main), shown(main).contains("王小明在读"));

        main.findViewById(R.id.rl_tab2_View).performClick();
        // the pupil has star tasks, so the homework tab is the star-task page
        assertTrue(page(main) instanceof ReadTaskNewFragment);
        assertEquals("作业", marked(main));
        assertTrue(shown(main), shown(main).contains("三年级阅读PK赛"));

        main.findViewById(R.id.rl_tab3_View).performClick();
        assertTrue(page(main) instanceof MyPage);
        assertEquals("我的", marked(main));
        assertTrue(shown(main), shown(main).contains("林小雨") && shown(main).contains("青山路小学"));
    }

    @Test
    public void aRequestedTabStaysOnceTheTaskStateArrives() throws Exception {
        LocalServer.signIn("13800000001", "123456");
        Intent intent = new Intent(AppLike.getInstance(), MainActivity.class).putExtra("tabName", "mine");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // After page() has waited for the task state, the "mine" tab from the intent must still be
        // the one shown.
        assertTrue(page(main) instanceof MyPage);
        assertEquals("我的", marked(main));
    }

    @Test
    public void theReadTogetherTabsListTheActivitiesOfTheirState() throws Exception {
        LocalServer.signIn("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(page(main) instanceof ReadTogetherPage4);
        // Only tabs 0 and 2 are set here. Each is settled for 2.5 s before the next, and the text
        // is collected only once at the end.
        ViewPager tabs = (ViewPager) main.findViewById(R.id.view_pager);
        for (int tab : new int[]{0, 2}) {
            tabs.setCurrentItem(tab);
            LocalServer.settle(2500);
        }
        List<String> shown = new ArrayList<>();
        collect(main.findViewById(R.id.main_content), shown);
        // 温故: the book whose activity is over, 勤学: the running one, 知新: the one to come
        for (String book : new String[]{"会说话的灯笼", "小溪的旅行", "小树的四季"}) {
            // A frequency of exactly 1 catches a book that is missing and also one that is listed
            // under two tabs.
            assertEquals(shown.toString(), 1, Collections.frequency(shown, book));
        }
    }

    @Test
    public void aTopReaderOpensTheBookHeRecommends() throws Exception {
        LocalServer.signIn("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting for the task state before the click keeps its arrival, which shows the first tab
        // again, from undoing the switch to tab 1.
        LocalServer.started(main);
        main.findViewById(R.id.rl_tab1_View).performClick();
        assertTrue(page(main) instanceof TwoTabPage);
        // The clickable row shcolar_rl is a sibling of the name view, so it is found through the
        // name view's parent.
        View name = named(main.findViewById(R.id.main_content), R.id.scholar_name_tv, "王小明");
        ((View) name.getParent()).findViewById(R.id.shcolar_rl).performClick();
        Intent opened = LocalServer.nextStarted(main);
        assertEquals(BookRecommendActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("5", opened.getStringExtra("bookId"));
    }

    /**
     * Depth-first, returning the first match. A view whose id matches is cast to TextView, so the
     * id must belong to a TextView.
     */
    private static View named(View view, int id, String text) {
        if (view.getId() == id && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = named(((ViewGroup) view).getChildAt(i), id, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

/*
 * Starts the server stub from server.Main over stubs/server/data.json on a local port, points the
 * app at it through the app.server.url system property, and signs a pupil in before each test. The
 * first test walks the pages by taking each started intent from the previous activity's shadow and
 * building it in turn: the detail page, the start page, two questions, the report and then the
 * mind-map editor. The second test stops the server first and checks that the editor stays open
 * when saved. Every tap that leads to a request is followed by settle before its result is read.
 */
package app.elrira.code.activity.subPage.readTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.subPage.readTask.mindmap.view.EditMapActivity;
import app.elrira.code.entity.UserInfoResult;
import app.elrira.code.task.RemoteApi;
import app.elrira.code.utils.AppCommonUtils;

import com.elrira.framework.utils.UserSession;
import com.elrira.framework.view.refresh.PullToRefreshListView;
import com.student.yuwen.yimilan.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import bolts.Task;
import server.Main;

/**
 * A pupil's reading test, from the task's detail page (as the task tab's planet opens it) through
 * the test's start page and its questions to the report, against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TaskTestJobTest {
    private Main server;

    @Before
    public void signIn() throws Exception {
        // Port 0 is requested, and the port actually bound is read back through port() to build
        // the URL.
        server = Main.start(0, "stubs/server/data.json");
        System.setProperty("app.server.url", "http://127.0.0.1:" + server.port());
        // Both waits block, so the session user is saved and refreshed before any page opens.
        Task<UserInfoResult> login = RemoteApi.getInstance().loginByPwd("13800000001", "123456");
        login.waitForCompletion();
        UserSession.saveUserInfo(login.getResult().getData());
        AppCommonUtils.refreshUserInfo().waitForCompletion();
    }

    @After
    public void stop() {
        // The property is cleared so a later test cannot reach the URL of this stopped server.
        server.stop();
        System.clearProperty("app.server.url");
    }

    @Test
    public void answeredTestOpensItsReportWithTheScore() throws Exception {
        Bundle task = new Bundle();
        task.putString("from", "congshu");
        task.putBoolean("tabOrPush", true);
        task.putString("taskId", "21");
        task.putString("taskStarName", "《小溪的旅行》阅读测试");
        SubActivity detail = open(page(TaskDetailPage.class, task));
        detail.findViewById(R.id.start_test_ll).performClick();
        // Each page is reached only through the intent the previous one started, so a tap that
        // starts nothing fails in open's assertNotNull.
        SubActivity start = open(shadowOf(detail).getNextStartedActivity());
        assertEquals("题目数量   2道", ((TextView) start.findViewById(R.id.subject_num_tv)).getText().toString());
        start.findViewById(R.id.accept_challenge_tv).performClick();
        SubActivity test = open(shadowOf(start).getNextStartedActivity());

        choose(test, "A. 山里的泉眼");
        test.findViewById(R.id.next_question).performClick();
        settle();
        choose(test, "C. 稻田");
        // On the second of the two questions, which is the last, the button reads 提交.
        assertEquals("提交", ((TextView) test.findViewById(R.id.next_question)).getText().toString());
        test.findViewById(R.id.next_question).performClick();
        settle();

        // Submitting the last question starts the report activity.
        Intent report = shadowOf(test).getNextStartedActivity();
        assertEquals(TestReportYWActivity.class.getName(), report.getComponent().getClassName());
        TestReportYWActivity shown = Robolectric.buildActivity(TestReportYWActivity.class, report).setup().get();
        settle();
        assertEquals("50", ((TextView) shown.findViewById(R.id.score_tv)).getText().toString());

        // the task's mind map opens with its blanks emptied for the pupil to fill in
        shown.findViewById(R.id.goto_mind_map).performClick();
        Intent map = shadowOf(shown).getNextStartedActivity();
        assertEquals(EditMapActivity.class.getName(), map.getComponent().getClassName());
        EditMapActivity editor = Robolectric.buildActivity(EditMapActivity.class, map).setup().get();
        settle();
        List<String> texts = new ArrayList<>();
        // Gathers the text of every TextView under the decor view, and uses the list as the
        // assertion message so a miss shows everything that was on screen.
        texts(editor.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("从⊰⊱出发"));
    }

    @Test
    public void savingAMapThatCouldNotLoadKeepsTheEditorOpen() throws Exception {
        // With the server stopped the map cannot load, so save is pressed on an editor that has
        // nothing loaded.
        server.stop();
        Bundle chapter = new Bundle();
        chapter.putString("mId", "21");
        chapter.putString("chapterId", "211");
        Intent map = new Intent(AppLike.getInstance(), EditMapActivity.class).putExtra("bundle", chapter);
        EditMapActivity editor = Robolectric.buildActivity(EditMapActivity.class, map).setup().get();
        settle();
        editor.findViewById(R.id.save).performClick();
        // isFinishing stays false only if save did not call finish.
        assertFalse(editor.isFinishing());
    }

    private static void texts(View view, List<String> texts) {
        // Walks depth-first, parent before children. Leaf views skip the loop because the
        // instanceof check is part of its condition.
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) texts(((android.view.ViewGroup) view).getChildAt(i), texts);
    }

    private static Intent page(Class<? extends Fragment> page, Bundle data) {
        Bundle target = new Bundle();
        target.putString("targetPage", page.getName());
        // targetPageBundle names the fragment class that SubActivity shows, and the extras from
        // data are copied beside it.
        return new Intent(AppLike.getInstance(), SubActivity.class).putExtra("targetPageBundle", target).putExtras(data);
    }

    private static SubActivity open(Intent intent) throws InterruptedException {
        // Null here means the previous tap started no activity.
        assertNotNull(intent);
        SubActivity activity = Robolectric.buildActivity(SubActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /** Taps the shown question's option with this text, as the pupil does. */
    private static void choose(SubActivity test, String option) {
        // Questions sit two levels down, as child fragments of SubActivity's fragments, and only a
        // visible QuestionsPage is searched.
        for (Fragment page : test.getSupportFragmentManager().getFragments()) {
            for (Fragment question : page.getChildFragmentManager().getFragments()) {
                if (!(question instanceof QuestionsPage) || !question.getUserVisibleHint()) {
                    continue;
                }
                ListView list = ((PullToRefreshListView) question.getView().findViewById(R.id.option_lv)).getRefreshableView();
                for (int position = 0; position < list.getAdapter().getCount(); position++) {
                    // A fresh row is built for each position instead of looking for the on-screen
                    // one. It is passed to performItemClick with the adapter's id, so the list's
                    // item listener sees an ordinary tap.
                    View row = list.getAdapter().getView(position, null, list);
                    TextView text = row.findViewById(R.id.option_detail_tv);
                    if (text != null && option.contentEquals(text.getText())) {
                        list.performItemClick(row, position, list.getAdapter().getItemId(position));
                        return;
                    }
                }
            }
        }
        // Reached only when no visible question has an option with this exact text.
        throw new AssertionError("no option " + option);
    }

    /** Lets the requests answer and their continuations run on the main looper. */
    private static void settle() throws InterruptedException {
        // Runs 15 rounds, each a 100 ms real sleep so other threads and the server can progress,
        // then 100 ms of paused-looper time so due callbacks run. That comes to about 1.5 s of
        // each kind of time.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}

/*
 * Starts its own server.Main from a JSON data file in @Before and points the app at it through a
 * system property. It then logs in through RemoteApi and stores the session. Each test opens
 * screens with open(), reads lists through adapter(), taps rows and answers, and reads the next
 * started activity from the Robolectric shadow. Its own settle() alternates real sleeps, so the
 * server's responses arrive, with idling the paused main looper, so the app's callbacks run.
 * @After stops the server and clears the property.
 */
package app.elrira.code.activity.subPage.readTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.subPage.mine.EditNamePage;
import app.elrira.code.activity.subPage.readTask.endterm.EndTermTaskActivity;
import app.elrira.code.activity.subPage.readTask.taskhome.ReadAloudNewActivity;
import app.elrira.code.activity.subPage.readTask.tongbu.ChoiceQuestionFragment;
import app.elrira.code.entity.UserInfoResult;
import app.elrira.code.task.RemoteApi;
import app.elrira.code.task.TaskRepository;
import app.elrira.code.utils.AppCommonUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrira.framework.utils.UserSession;
import com.student.yuwen.yimilan.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import bolts.Task;
import server.Main;

/**
 * The read-task jobs that the task tab and the task record open, against the server replacement:
 * the record of task bases, the holiday exercises, the end-of-term test, the book task, reading
 * aloud, and the book-code scan.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TaskBaseJobsTest {
    /**
     * The server for the current test: created in signIn and stopped in stop.
     */
    private Main server;

    @Before
    public void signIn() throws Exception {
        // Port 0 is passed in, and the bound port is read back with port() to build the base URL.
        server = Main.start(0, "stubs/server/data.json");
        System.setProperty("app.server.url", "http://127.0.0.1:" + server.port());
        // The property must already be set so the login goes to this server. The saved user and
        // the refreshed info make later screens act as this pupil.
        Task<UserInfoResult> login = RemoteApi.getInstance().loginByPwd("13800000001", "123456");
        login.waitForCompletion();
        UserSession.saveUserInfo(login.getResult().getData());
        AppCommonUtils.refreshUserInfo().waitForCompletion();
    }

    @After
    public void stop() {
        server.stop();
        // Cleared so the next test does not start with this test's server URL.
        System.clearProperty("app.server.url");
    }

    @Test
    public void recordOpensTheWeeksTasksAndTheHolidayExercises() throws Exception {
        TaskListActivity record = open(TaskListActivity.class, new Intent());
        BaseQuickAdapter bases = adapter(record, R.id.task_rv);
        // The record must list three task bases.
        assertEquals(3, bases.getData().size());

        TaskDetailListActivity week = open(TaskDetailListActivity.class, click(record, bases, "第十六周阅读作业"));
        List<String> types = new ArrayList<>();
        for (Object row : adapter(week, R.id.task_list_rv).getData()) types.add(((app.elrira.code.entity.TaskDetailEntity) row).getType());
        // The week's tasks must have their type values in the order 1, 8, 64, 16, 2.
        assertEquals("[1, 8, 64, 16, 2]", types.toString());

        TaskHanjiaListActivity holiday = open(TaskHanjiaListActivity.class, click(record, bases, "寒假练习"));
        assertEquals(1, adapter(holiday, R.id.task_list_rv).getData().size());
        // The holiday list must hold one exercise, and its next-time text must end with "更新第2份练习".
        assertTrue(((TextView) holiday.findViewById(R.id.next_time_tv)).getText().toString().endsWith("更新第2份练习"));
    }

    @Test
    public void endOfTermTestIsAnsweredThenReviewedByItsErrors() throws Exception {
        Intent start = new Intent().putExtra("exerciseId", "131").putExtra("from", "qimo").putExtra("chapterName", "期末复习").putExtra("taskName", "期末复习");
        // open() calls setClass on start itself, so start already targets EndTermTaskActivity when
        // it is copied below.
        EndTermTaskActivity test = open(EndTermTaskActivity.class, start);
        // Choosing option 0 on both questions must score 50. ReadTaskRewardsJobTest's 0-then-1 run
        // is the one that earns the prize.
        answer(test, 0);
        answer(test, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        // Read from the shadow without launching. The report is then built from this intent so it
        // loads the score itself.
        Intent report = shadowOf(test).getNextStartedActivity();
        assertEquals(TestReportQiMoActivity.class.getName(), report.getComponent().getClassName());
        TestReportQiMoActivity shown = open(TestReportQiMoActivity.class, report);
        assertEquals("50", ((TextView) shown.findViewById(R.id.score_tv)).getText().toString());

        // the wrong answer, read from the review's answers, shows with its analysis
        EndTermTaskActivity errors = open(EndTermTaskActivity.class, new Intent(start).putExtra("from", "seeError"));
        assertEquals("故事发生在元宵夜。", ((TextView) shown(errors).getView().findViewById(R.id.analysis_tv)).getText().toString());
    }

    @Test
    public void bookChapterTestIsAnsweredAndReported() throws Exception {
        TaskBookDetailActivity book = open(TaskBookDetailActivity.class, new Intent().putExtra("taskBaseId", "403").putExtra("taskName", "整本书阅读"));
        assertEquals("小溪的旅行", ((TextView) book.findViewById(R.id.book_name_tv)).getText().toString());
        assertEquals(0, book.findViewById(R.id.toolbar).getTop()); // the back control and title head the page
        BaseQuickAdapter chapters = adapter(book, R.id.ptrRecyclerView);
        assertEquals(2, chapters.getData().size());
        // Tapping the first chapter with a null view starts the chapter test, which is captured
        // from the book's shadow.
        chapters.getOnItemClickListener().onItemClick(chapters, null, 0);
        TaskBookTestActivity test = open(TaskBookTestActivity.class, shadowOf(book).getNextStartedActivity());
        // Two pages: on each, option 0 is picked on the visible TaskBookTestFragment and then the
        // activity's own next_question is tapped. The second tap must start the book report.
        for (int page = 0; page < 2; page++) {
            for (Fragment f : test.getSupportFragmentManager().getFragments()) {
                if (!(f instanceof TaskBookTestFragment) || !f.getUserVisibleHint()) continue;
                BaseQuickAdapter options = (BaseQuickAdapter) ((RecyclerView) f.getView().findViewById(R.id.option_lv)).getAdapter();
                options.getOnItemClickListener().onItemClick(options, null, 0);
            }
            settle();
            test.findViewById(R.id.next_question).performClick();
            settle();
        }
        Intent report = shadowOf(test).getNextStartedActivity();
        assertEquals(TestReportBookActivity.class.getName(), report.getComponent().getClassName());
        TestReportBookActivity shown = open(TestReportBookActivity.class, report);
        assertEquals("50", ((TextView) shown.findViewById(R.id.score_tv)).getText().toString());
    }

    @Test
    public void readAloudShowsItsCharacters() throws Exception {
        // scoring, hand-in and the class score list: ReadAloudScoringTest
        ReadAloudNewActivity read = open(ReadAloudNewActivity.class, new Intent().putExtra("taskTBookReadId", "501").putExtra("chapterName", "山里的泉眼"));
        // The title must show "认读生字1/2" for read 501.
        assertEquals("认读生字1/2", ((TextView) read.findViewById(R.id.title_tv)).getText().toString());
    }

    @Test
    public void scannedCodeOfAnotherAccountShowsItsOwnerAndAFreeOneOpens() throws Exception {
        // Replaces the session saved in signIn with the second account's, so the scan screen acts
        // for that account.
        Task<UserInfoResult> classmate = RemoteApi.getInstance().loginByPwd("13800000002", "654321");
        classmate.waitForCompletion();
        UserSession.saveUserInfo(classmate.getResult().getData());
        ScavengingActivity scan = open(ScavengingActivity.class, new Intent());
        assertTrue(((TextView) scan.findViewById(R.id.tv_book_name)).getText().toString().contains("《小溪的旅行》"));
        // Request code 2 with result_type 1 feeds a scanned string to the screen. This first code
        // must start ScavengingFailActivity with the owner's name in the "name" extra.
        scan.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("result_type", 1).putExtra("result_string", "YM2026A01"));
        settle();
        Intent fail = shadowOf(scan).getNextStartedActivity();
        assertEquals(ScavengingFailActivity.class.getName(), fail.getComponent().getClassName());
        assertEquals("林小雨", fail.getStringExtra("name"));

        // The second code must start ScavengingSuccessActivity instead.
        scan.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("result_type", 1).putExtra("result_string", "YM2026A02"));
        settle();
        Intent success = shadowOf(scan).getNextStartedActivity();
        assertEquals(ScavengingSuccessActivity.class.getName(), success.getComponent().getClassName());
    }

    @Test
    public void renamingToAClassmatesNameShowsTheClassmatesAccount() throws Exception {
        // SubActivity shows the page class named by "targetPage" in the "targetPageBundle" extra,
        // here EditNamePage.
        Bundle target = new Bundle();
        target.putString("targetPage", EditNamePage.class.getName());
        SubActivity rename = open(SubActivity.class, new Intent().putExtra("targetPageBundle", target));
        ((EditText) rename.findViewById(R.id.name_et)).setText("王小明");
        // Confirming this name must start DuplicationNameActivity, which is captured and then
        // opened with that intent.
        rename.findViewById(R.id.confire_bt).performClick();
        settle();
        DuplicationNameActivity same = open(DuplicationNameActivity.class, shadowOf(rename).getNextStartedActivity());
        assertEquals("抱歉，班级里 王小明 已存在！", ((TextView) same.findViewById(R.id.tv_alert_title)).getText().toString());
        assertEquals(android.view.View.VISIBLE, same.findViewById(R.id.ll_class_duplication).getVisibility());
    }

    /** Taps the record's row of that task base and gives the screen it opens. */
    private static Intent click(Activity screen, BaseQuickAdapter rows, String name) {
        // Searches the rows by task name, taps the match through the adapter's item listener with
        // a null view, and returns the intent it started. Fails if no row has that name or nothing
        // starts.
        for (int i = 0; i < rows.getData().size(); i++) {
            if (name.equals(((app.elrira.code.entity.TaskListEntity) rows.getData().get(i)).getTaskName())) {
                rows.getOnItemClickListener().onItemClick(rows, null, i);
                Intent next = shadowOf(screen).getNextStartedActivity();
                assertNotNull(next);
                return next;
            }
        }
        throw new AssertionError("no task base " + name);
    }

    /** Picks the shown question's option at that place and taps its next (or submit) button. */
    private static void answer(Activity test, int option) throws InterruptedException {
        // Uses shown() to find the question, and this file's settle() after both the pick and the
        // tap on next.
        Fragment page = shown(test);
        ListView options = page.getView().findViewById(R.id.mlistview);
        options.performItemClick(options.getAdapter().getView(option, null, options), option, option);
        settle();
        page.getView().findViewById(R.id.next_question).performClick();
        settle();
    }

    private static Fragment shown(Activity test) {
        // The cast requires a FragmentActivity. Only a ChoiceQuestionFragment with its
        // user-visible hint set counts as shown.
        for (Fragment f : ((android.support.v4.app.FragmentActivity) test).getSupportFragmentManager().getFragments()) {
            if (f instanceof ChoiceQuestionFragment && f.getUserVisibleHint()) return f;
        }
        throw new AssertionError("no question shown");
    }

    private static BaseQuickAdapter adapter(Activity screen, int list) {
        // Casts the RecyclerView's adapter to BaseQuickAdapter so tests can read its data list and
        // listeners.
        return (BaseQuickAdapter) ((RecyclerView) screen.findViewById(list)).getAdapter();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        // setClass retargets the given intent in place, then a single settle() lets the screen's
        // first requests answer.
        T activity = Robolectric.buildActivity(type, intent.setClass(AppLike.getInstance(), type)).setup().get();
        settle();
        return activity;
    }

    /** Lets the requests answer and their continuations run on the main looper. */
    private static void settle() throws InterruptedException {
        // Fifteen rounds, each a 100 ms real sleep so the server thread can answer and 100 ms of
        // main-looper time so callbacks run: about 1.5 s of each in total.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}

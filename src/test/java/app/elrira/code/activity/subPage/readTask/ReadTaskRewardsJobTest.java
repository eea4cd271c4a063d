/*
 * Runs the reward and hand-in jobs for one signed-in pupil against LocalServer. Some tests go
 * through screens built by open() and driven by answer(). Others call TaskRepository or
 * BookRoundApi directly and wait with done(). Several tests call the same API twice and expect the
 * second answer to differ from the first, such as code -1 or a changed clock state, so the order
 * of calls in each test matters.
 */
package app.elrira.code.activity.subPage.readTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.mainPage.LocalServer;
import app.elrira.code.activity.subPage.readTask.endterm.EndTermTaskActivity;
import app.elrira.code.activity.subPage.readTask.myplanet.MyPlanetActivity;
import app.elrira.code.activity.subPage.readTask.tongbu.ChoiceQuestionFragment;
import app.elrira.code.entity.CepingHistoryListResult;
import app.elrira.code.entity.GiftEntity;
import app.elrira.code.entity.PlanHistoryResult;
import app.elrira.code.task.BookRoundApi;
import app.elrira.code.task.TaskRepository;
import app.elrira.code.view.dialog.PlanetGiftDialog;
import app.elrira.code.view.dialog.PlanetPrizeDialog;

import bolts.Task;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.student.yuwen.yimilan.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * What the pupil's homework earns and keeps, against the server replacement: a planet for full
 * marks, a planet gift opened, the reading plan's clock-in, the task's mind map, the history of
 * handed-in work, the reading evaluation, and the surprise of a book's mind map. Each runs through
 * its screen, or the app's API call as its screen makes it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReadTaskRewardsJobTest {
    @Rule
    public LocalServer server = new LocalServer();

    /**
     * Signs in before each test. The reading-plan test reads its class id from the user this
     * sign-in stores.
     */
    @Before
    public void signIn() throws Exception {
        LocalServer.signIn("13800000001", "123456");
    }

    /**
     * Polls up to 100 times, settling 100 ms each, so a task gets about 10 s before its result is
     * read. The loop ends early once the task completes.
     */
    private static <T> T done(Task<T> task) throws InterruptedException {
        for (int i = 0; i < 100 && !task.isCompleted(); i++) {
            LocalServer.settle(100);
        }
        return task.getResult();
    }

    /**
     * setClass rewrites the given intent in place to target type, so an intent captured from
     * nextStarted can be passed as it is. The 1500 ms settle lets the screen's first requests
     * answer.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(type, intent.setClass(AppLike.getInstance(), type)).setup().get();
        LocalServer.settle(1500);
        return activity;
    }

    /** Picks the shown question's option at that place and taps its next (or submit) button. */
    private static void answer(FragmentActivity test, int option) throws InterruptedException {
        // Only the fragment whose user-visible hint is set counts as the question on screen. The
        // first such fragment is answered and the method returns.
        for (Fragment page : test.getSupportFragmentManager().getFragments()) {
            if (page instanceof ChoiceQuestionFragment && page.getUserVisibleHint()) {
                ListView options = page.getView().findViewById(R.id.mlistview);
                // The item view is a fresh one from the adapter, not the row on screen. The click
                // goes through the ListView's listener, with option as both position and id.
                options.performItemClick(options.getAdapter().getView(option, null, options), option, option);
                LocalServer.settle(500);
                // Half a second lets the choice register before next is tapped. The second after
                // that lets the next question or the submit confirmation appear.
                page.getView().findViewById(R.id.next_question).performClick();
                LocalServer.settle(1000);
                return;
            }
        }
        throw new AssertionError("no question shown");
    }

    @Test
    public void fullMarksOnTheEndOfTermTestLightAPlanet() throws Exception {
        EndTermTaskActivity test = open(EndTermTaskActivity.class, new Intent().putExtra("exerciseId", "131")
                .putExtra("from", "qimo").putExtra("chapterName", "期末复习").putExtra("taskName", "期末复习"));
        // Option 0 then option 1 answers exercise 131. TaskBaseJobsTest answers 0 twice and gets
        // 50.
        answer(test, 0);
        answer(test, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent report = LocalServer.nextStarted(test);
        assertEquals(TestReportQiMoActivity.class.getName(), report.getComponent().getClassName());
        open(TestReportQiMoActivity.class, report);
        // An extra wait beyond open()'s, so the prize dialog can appear after the report has
        // loaded.
        LocalServer.settle(1500);
        Dialog prize = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(prize), prize instanceof PlanetPrizeDialog && prize.isShowing());
    }

    @Test
    public void anUnopenedPlanetGiftOpensOnce() throws Exception {
        MyPlanetActivity planets = open(MyPlanetActivity.class, new Intent());
        BaseQuickAdapter gifts = (BaseQuickAdapter) ((RecyclerView) planets.findViewById(R.id.rv)).getAdapter();
        int shut = -1;
        // Keeps the last index whose gift has status 0.
        for (int i = 0; i < gifts.getData().size(); i++) {
            if (((GiftEntity) gifts.getData().get(i)).getStatus() == 0) shut = i;
        }
        // Calls the adapter's child-click listener directly with a null view, in place of a tap on
        // that gift's control.
        gifts.getOnItemChildClickListener().onItemChildClick(gifts, null, shut);
        LocalServer.settle(1500);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PlanetGiftDialog);
        // Every gift in the adapter's data, including the one just tapped, must have status 1
        // afterwards.
        for (Object gift : gifts.getData()) {
            assertEquals(1, ((GiftEntity) gift).getStatus());
        }
    }

    @Test
    public void readingPlanClockInTakesOnlyTheRightAnswer() throws Exception {
        String classId = AppLike.getAppLike().getCurrentUser().getClassId();
        // Answer B to question 7111 of plan 711 leaves the clock state at "0". Answer A, sent
        // second, sets it to "1".
        assertEquals("0", done(TaskRepository.getInstance().clockReadPlanQuestion("711", classId, "7111", "B")).getData().getClockState());
        assertEquals("1", done(TaskRepository.getInstance().clockReadPlanQuestion("711", classId, "7111", "A")).getData().getClockState());
    }

    @Test
    public void taskMindMapIsHandedInOnce() throws Exception {
        // The first hand-in of mind map 211 for task 21 must return code 1 and mark the first list
        // entry as done. A second hand-in with other content must return -1.
        assertEquals(1, done(TaskRepository.getInstance().submitMind("21", "211", "{\"data\":{}}")).code);
        assertEquals("1", done(TaskRepository.getInstance().getMindList("21")).getData().get(0).getStudentDone());
        assertEquals(-1, done(TaskRepository.getInstance().submitMind("21", "211", "{}")).code);
    }

    @Test
    public void handedInExerciseIsTheHistorysLastPage() throws Exception {
        // Submits exercise 111 with one answer and a used time of "30". This result is not
        // checked; the history is.
        done(TaskRepository.getInstance().submitExercise("111", "[{\"eQId\":\"1111\",\"answer\":\"0\"}]", "30"));
        // An empty lastId asks for the first history page. Task 111 must head it, and the returned
        // lastId must be "0".
        PlanHistoryResult.PlanHistoryData history = done(TaskRepository.getInstance().getTaskHistoryByLastId("")).getData();
        assertEquals("111", history.getList().get(0).getTaskId());
        assertEquals("0", history.getLastId());
    }

    @Test
    public void handedInEvaluationIsListedWithItsSchoolYearAndLevel() throws Exception {
        // Hands in evaluation 121 with answer A to both questions and a used time of 300. The
        // string is sent exactly as written.
        done(TaskRepository.getInstance().submitEvaluation("<\"activityId\":\"121\",\"usedTime\":\"300\",\"questionList\":"
                + "[<\"id\":\"12011\",\"answer\":\"A\">,<\"id\":\"12012\",\"answer\":\"A\">]>"));
        List<CepingHistoryListResult.CepingHistoryEntity> rows = done(TaskRepository.getInstance().listEvaluationSplitHistory()).getData().getCurrentEvaluation();
        // The school-year name must be two four-digit years joined by a hyphen and followed by
        // "学年". The level must be "3".
        assertTrue(rows.get(0).getSchoolYearName(), rows.get(0).getSchoolYearName().matches("\\d{4}-\\d{4}学年"));
        assertEquals("3", rows.get(0).getEvalLevel());
    }

    @Test
    public void bookMindMapAnswerGivesItsSurpriseOnce() throws Exception {
        // Submitting book mind map 3101 must report a surprise. The first fetch of that surprise
        // gives 5 chips, and a second fetch returns code -1.
        assertEquals("1", done(TaskRepository.getInstance().submitMindAnswer("5", "3101", "{}", "11")).getData().getHasSurprise());
        assertEquals(5, done(BookRoundApi.getInstance().getSurpriseForMind("3101")).getData().getChips().size());
        assertEquals(-1, done(BookRoundApi.getInstance().getSurpriseForMind("3101")).code);
    }
}

/*
 * Seeds read-aloud results for tasks 501 and 502 through TaskRepository, blocking on each call
 * with waitForCompletion. Then it opens TaskListPlanActivity, the task record. The record must
 * list exactly two rows, each in state "1". Tapping each row must start a report carrying that
 * row's taskReadId: ReadAloudWordReport for 501 and ReadAloudNewReportActivity otherwise. The word
 * report is then opened to check its score text.
 */
package app.elrira.code.activity.subPage.readTask;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.mainPage.LocalServer;
import app.elrira.code.activity.subPage.readTask.taskhome.ReadAloudWordReport;
import app.elrira.code.activity.subPage.readTask.taskhome.TaskListPlanActivity;
import app.elrira.code.entity.PlanHistoryResult;
import app.elrira.code.task.TaskRepository;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.student.yuwen.yimilan.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/**
 * The task record against the server replacement: read-aloud tasks that the pupil handed in are
 * listed as done, and a tap on one opens its report.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReadAloudHistoryOnServerTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Test
    public void handedInReadAloudTasksAreListedAndOpenTheirReports() throws Exception {
        LocalServer.signIn("13800000001", "123456");
        TaskRepository tasks = TaskRepository.getInstance();
        // 501: characters then paragraphs; 502: paragraphs.
        for (String word : new String[]{"5011", "5012"}) tasks.submitWordReadScore("501", "90", word, "3", "").waitForCompletion();
        for (int p = 1; p <= 3; p++) {
            tasks.submitParagraphScore("501", "501-" + p, "90", "", "5", "", "", "90", "90", "90", "90").waitForCompletion();
            tasks.submitReadScoreV3("502", "502-" + p, "80", "80", "80", "80", "80", "5", "", "", "").waitForCompletion();
        }

        TaskListPlanActivity record = open(TaskListPlanActivity.class, new Intent());
        BaseQuickAdapter rows = (BaseQuickAdapter) ((RecyclerView) record.findViewById(R.id.task_rv)).getAdapter();
        // Eight submissions still give two rows, so the record must group by task and not list one
        // row per submission.
        assertEquals(2, rows.getData().size());
        for (int i = 0; i < 2; i++) {
            PlanHistoryResult.PlanHistoryEntity row = (PlanHistoryResult.PlanHistoryEntity) rows.getData().get(i);
            assertEquals("1", row.getState());
            // The listener is called directly with a null view, so this works only while the
            // listener reads the adapter and position and never its view argument.
            rows.getOnItemClickListener().onItemClick(rows, null, i);
            Intent report = LocalServer.nextStarted(record);
            assertEquals(row.getTaskId(), report.getStringExtra("taskReadId"));
            // The two tasks need different report screens, so the expected class is chosen from
            // the row's task id rather than its index in the list.
            Class<?> expected = "501".equals(row.getTaskId()) ? ReadAloudWordReport.class : ReadAloudNewReportActivity.class;
            assertEquals(expected.getName(), report.getComponent().getClassName());
            if (expected == ReadAloudWordReport.class) {
                // A done read shows its score, not 未完成.
                Activity shown = open(ReadAloudWordReport.class, report);
                // Every paragraph of 501 was scored 90, so the report shows "90 %", with the space
                // before the percent sign, instead of 未完成.
                assertEquals("90 %", ((TextView) shown.findViewById(R.id.score_tv)).getText().toString());
            }
        }
    }

    /**
     * setClass points the recorded or empty intent at type, and the 2000 ms settle lets the
     * screen's server load finish before assertions.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(type, intent.setClass(AppLike.getInstance(), type)).setup().get();
        LocalServer.settle(2000);
        return activity;
    }
}

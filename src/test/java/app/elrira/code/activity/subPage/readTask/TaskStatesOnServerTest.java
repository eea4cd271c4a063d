/*
 * Drives an end-of-term exercise to submission against the LocalServer rule, then checks how that
 * submission shows in the task record. A signed-in pupil answers two choice questions on
 * EndTermTaskActivity and confirms the submit dialog. The test then opens TaskListActivity, taps
 * the week 第十六周阅读作业, and follows the started intent into TaskDetailListActivity. There it binds
 * the row whose type is 64 by hand to read its start label and state icon. Each step waits through
 * LocalServer.settle before the next view is read.
 */
package app.elrira.code.activity.subPage.readTask;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.mainPage.LocalServer;
import app.elrira.code.activity.subPage.readTask.endterm.EndTermTaskActivity;
import app.elrira.code.activity.subPage.readTask.tongbu.ChoiceQuestionFragment;
import app.elrira.code.entity.TaskDetailEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.student.yuwen.yimilan.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * A week's tasks in the task record, against the server replacement: once the pupil has handed in
 * the end-of-term exercise, its row shows the finished icon and no longer offers 去开始.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TaskStatesOnServerTest {
    /**
     * JUnit applies this field rule around each test.
     */
    @Rule
    public LocalServer server = new LocalServer();

    @Test
    public void aHandedInExerciseShowsAsFinishedInItsWeeksList() throws Exception {
        LocalServer.signIn("13800000001", "123456");
        EndTermTaskActivity test = open(EndTermTaskActivity.class, new Intent().putExtra("exerciseId", "131").putExtra("from", "qimo")
                .putExtra("chapterName", "期末复习").putExtra("taskName", "期末复习"));
        // Runs two passes, one per question. Each pass finds the visible ChoiceQuestionFragment,
        // taps its first option through the adapter's row 0 and presses next_question. After the
        // last pass the latest dialog is the submit confirmation used below.
        for (int i = 0; i < 2; i++) {
            Fragment page = null;
            // getUserVisibleHint picks out the current question, and if more than one fragment
            // matches, the last one listed wins.
            for (Fragment f : ((FragmentActivity) test).getSupportFragmentManager().getFragments()) {
                if (f instanceof ChoiceQuestionFragment && f.getUserVisibleHint()) page = f;
            }
            ListView options = page.getView().findViewById(R.id.mlistview);
            options.performItemClick(options.getAdapter().getView(0, null, options), 0, 0);
            LocalServer.settle(300);
            page.getView().findViewById(R.id.next_question).performClick();
            LocalServer.settle(1500);
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        LocalServer.settle(1500);

        TaskListActivity record = open(TaskListActivity.class, new Intent());
        BaseQuickAdapter bases = (BaseQuickAdapter) ((RecyclerView) record.findViewById(R.id.task_rv)).getAdapter();
        int week = -1;
        // Finds the week by its name, keeping the index of the last match. The click listener is
        // then called directly with that index and a null view.
        for (int i = 0; i < bases.getData().size(); i++) {
            if ("第十六周阅读作业".equals(((app.elrira.code.entity.TaskListEntity) bases.getData().get(i)).getTaskName())) week = i;
        }
        bases.getOnItemClickListener().onItemClick(bases, null, week);
        // The intent the record started is what carries the chosen week into the detail list.
        TaskDetailListActivity list = open(TaskDetailListActivity.class, shadowOf(record).getNextStartedActivity());
        RecyclerView rows = list.findViewById(R.id.task_list_rv);
        BaseQuickAdapter adapter = (BaseQuickAdapter) rows.getAdapter();
        View row = null;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (!"64".equals(((TaskDetailEntity) adapter.getData().get(i)).getType())) continue;
            // Data index i is shifted by the header count, because adapter positions count header
            // views first. The holder is created and bound off-screen, so the row exists whether
            // or not the list laid it out.
            int position = i + adapter.getHeaderLayoutCount();
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rows, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
            row = holder.itemView;
        }
        // A finished row hides start_tv and shows the complete icon, and getCreatedFromResId
        // reports which drawable resource the ImageView was given.
        assertEquals(View.GONE, row.findViewById(R.id.start_tv).getVisibility());
        ImageView state = row.findViewById(R.id.task_detail_type);
        assertEquals(View.VISIBLE, state.getVisibility());
        assertEquals(R.drawable.task_previous_list_complete_icon, shadowOf(state.getDrawable()).getCreatedFromResId());
    }

    /**
     * Points the intent at the given type, builds the activity through setup, and waits 1500
     * before returning it.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(type, intent.setClass(AppLike.getInstance(), type)).setup().get();
        LocalServer.settle(1500);
        return activity;
    }
}

/*
 * Runs the pupil's own-record jobs against the LocalServer rule after the @Before sign-in. Two
 * jobs go through real screens, the logistics page and the invite list. The rest call TaskApi,
 * TaskRepository, BookApi and RemoteApi directly and wait on their bolts Tasks with done. Screens
 * are searched by visible text through shown, and receipt lays the logistics list out by hand so
 * its last row can be read. Several tests check server state before and after an action, so the
 * order of calls inside each test matters.
 */
package app.elrira.code.activity.subPage.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.mainPage.LocalServer;
import app.elrira.code.entity.RewardDetailEntity;
import app.elrira.code.task.BookApi;
import app.elrira.code.task.RemoteApi;
import app.elrira.code.task.TaskApi;
import app.elrira.code.task.TaskRepository;

import bolts.Task;

import com.student.yuwen.yimilan.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The "mine" jobs that the pupil's own records answer, against the server replacement: an order's
 * receipt confirmed on its logistics page, a parent's reward taken, the discussion answers and
 * campaigns listed, and a classmate invited. Each runs through its screen, or the app's API call as
 * its screen makes it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MineRewardsJobTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Before
    public void signIn() throws Exception {
        LocalServer.signIn("13800000001", "123456");
    }

    /**
     * Settles in up to 100 rounds of LocalServer.settle(100) until the task completes, then
     * returns its result. A task that is still running or has faulted after those rounds gives a
     * null result, which the callers' chained getters turn into an exception.
     */
    private static <T> T done(Task<T> task) throws InterruptedException {
        for (int i = 0; i < 100 && !task.isCompleted(); i++) {
            LocalServer.settle(100);
        }
        return task.getResult();
    }

    private static View receipt(LogisticsActivity page) {
        RecyclerView steps = page.findViewById(R.id.logistics_lv);
        // Measures the list at an exact 1080 px width and up to 4000 px of height, then lays it
        // out, so the layout manager creates item views. findViewByPosition returns only laid-out
        // rows, so the last logistics step must fall within those 4000 px.
        steps.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        steps.layout(0, 0, 1080, steps.getMeasuredHeight());
        View last = steps.getLayoutManager().findViewByPosition(steps.getAdapter().getItemCount() - 1);
        View button = last.findViewById(R.id.tv_received_confirm);
        // Answers null when the last step has no confirm button or the button is not shown. This
        // lets the test check that the button disappears after confirming.
        return button != null && button.isShown() ? button : null;
    }

    @Test
    public void receiptIsConfirmedOnTheLogisticsPageOnceTheSchoolHasSigned() throws Exception {
        Intent intent = new Intent(AppLike.getInstance(), LogisticsActivity.class).putExtra("orderPaysId", "880001");
        LogisticsActivity page = Robolectric.buildActivity(LogisticsActivity.class, intent).setup().get();
        LocalServer.settle(1500);
        View confirm = receipt(page);
        assertEquals("确认收货", ((TextView) confirm).getText().toString());
        confirm.performClick();
        LocalServer.settle(1500);
        assertEquals("收货成功，送您一张图书券", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text0)).getText().toString());
        assertNull(receipt(page));
    }

    /** ReWardActivity's stars: a parent's reward can be taken once its task is handed in, and once. */
    @Test
    public void parentRewardIsTakenOnlyAfterItsTaskAndOnce() throws Exception {
        // Before the task is handed in, there is nothing to take, and taking reward 801 answers
        // code -1.
        assertEquals(0, done(TaskApi.getInstance().getRewardDetail()).getData().getCanGet().size());
        assertEquals(-1, done(TaskApi.getInstance().collectReward("801")).code);
        String classId = AppLike.getAppLike().getCurrentUser().getClassId();
        // Hands in task 21 for the pupil's class with one answer. After this, the reward detail
        // lists 801 as takeable, taking it answers 1, and a second take answers -1 again.
        done(TaskRepository.getInstance().submitTaskByString("21", classId, "[{\"taskQuestionId\":\"211\",\"questionId\":\"3011\",\"studentAnswer\":\"A\"}]", "40"));
        RewardDetailEntity stars = done(TaskApi.getInstance().getRewardDetail()).getData();
        assertEquals("801", stars.getCanGet().get(0).getId());
        assertEquals(1, done(TaskApi.getInstance().collectReward("801")).code);
        assertEquals(-1, done(TaskApi.getInstance().collectReward("801")).code);
    }

    /** myAnswerpage: an answer to a book's discussion is listed under its book. */
    @Test
    public void myDiscussionAnswersNameTheirBook() throws Exception {
        done(BookApi.getInstance().addAnswer("5", "91", "我想去大海"));
        assertEquals("小溪的旅行", done(RemoteApi.getInstance().getMyActivityAnswerList("", 0)).getData().get(0).getBookName());
    }

    /** MyActivitysActivity: each campaign of the school with its state and its dates. */
    @Test
    public void myCampaignsShowTheirStateAndDates() throws Exception {
        MyActivitysActivity page = Robolectric.buildActivity(MyActivitysActivity.class).setup().get();
        LocalServer.settle(2000);
        View name = shown(page.getWindow().getDecorView(), "寒假共读");
        while (shown((View) name.getParent(), "2026.12.01-2027.2.28") == null) name = (View) name.getParent();
        View row = (View) name.getParent();
        assertTrue(shown(row, "尚未开始") != null || shown(row, "正在进行") != null || shown(row, "已经结束") != null);
    }

    /** InviteClassmateActivity: 邀请 on a classmate's row sends the invitation, which the row then shows as sent. */
    @Test
    public void classmateIsInvitedFromHisRow() throws Exception {
        InviteClassmateActivity page = Robolectric.buildActivity(InviteClassmateActivity.class).setup().get();
        LocalServer.settle(2000);
        View row = shown(page.getWindow().getDecorView(), "王小明");
        while (row.findViewById(R.id.invite_classmate_tv) == null) row = (View) row.getParent();
        TextView invite = row.findViewById(R.id.invite_classmate_tv);
        assertEquals("邀请", invite.getText().toString());
        invite.performClick();
        LocalServer.settle(2000);
        assertNotNull(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "你邀请了"));
        // The dialog text confirms the invitation on screen. Asking the API to invite user 90002
        // afterwards answers -1.
        assertEquals(-1, done(RemoteApi.getInstance().inviteUser("90002")).code);
    }

    /**
     * Depth-first, pre-order search for the first shown TextView whose text equals the given
     * string exactly. Invisible views and partial matches are skipped, and null means no match
     * anywhere below the view.
     */
    private static View shown(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}

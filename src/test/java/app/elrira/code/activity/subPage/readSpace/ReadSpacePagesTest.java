/*
 * Opens several read-space pages inside SubActivity, or NewerTaskActivity directly, after a
 * sign-in before each test. It then acts on the screen and checks the visible result, the toast,
 * or the next started activity. open puts the page class name into the nested bundle and settles
 * so server replies are drawn. Text views are found by depth-first walks over the decor view:
 * texts gathers every visible string, and find returns the first exact match.
 */
package app.elrira.code.activity.subPage.readSpace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.mainPage.LocalServer;
import app.elrira.code.activity.subPage.readSpace.together.ReadSpaceActivity;

import com.student.yuwen.yimilan.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Read-space pages opened as their links open them, signed in as the demo pupil, against the
 * server replacement: suggesting a book, asking a parent for knowledge cards, opening a book of
 * all activities, first-use missions.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReadSpacePagesTest {
    @Rule
    public final LocalServer server = new LocalServer();

    @Before
    public void signIn() throws Exception {
        LocalServer.signIn("13800000001", "123456");
    }

    /**
     * Same visible-text walk as in the message test: parent text before children's, and anything
     * under a hidden ancestor is skipped.
     */
    private static void texts(View view, List<String> found) {
        if (view instanceof TextView && view.isShown()) {
            found.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), found);
        }
    }

    private static SubActivity open(Class<?> page) throws InterruptedException {
        Bundle target = new Bundle();
        target.putString("targetPage", page.getName());
        Intent intent = new Intent(AppLike.getInstance(), SubActivity.class).putExtra("targetPageBundle", target);
        SubActivity activity = Robolectric.buildActivity(SubActivity.class, intent).setup().get();
        // Under PAUSED looper mode, the page's requests and redraws run only while this settle
        // idles the looper.
        LocalServer.settle(2500);
        return activity;
    }

    @Test
    public void aSuggestedBookIsSentAndThePageCloses() throws Exception {
        SubActivity activity = open(AddBookPage.class);
        ((EditText) activity.findViewById(R.id.book_name_et)).setText("小猫钓鱼");
        ((EditText) activity.findViewById(R.id.content_et)).setText("作者：金近。小猫钓鱼三心二意。");
        // The click sends the two typed fields. The settle that follows lets the reply arrive
        // before the toast and finishing state are read.
        activity.findViewById(R.id.submit_tv).performClick();
        LocalServer.settle(2000);
        // The toast's text is read from its view's text0 field, so this relies on the toast
        // carrying a custom view with that id.
        String toast = ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.elrira.framework.R.id.text0)).getText().toString();
        assertTrue(toast, toast.contains("小猫钓鱼"));
        // isFinishing is true once finish has been called, which is how the page closes after a
        // successful send.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void askingForCardsWaitsForTheParent() throws Exception {
        SubActivity activity = open(RechargeKnowledgeCardPage.class);
        activity.findViewById(R.id.tv_cofirm_buy).performClick();
        LocalServer.settle(2000);
        assertEquals(activity.getString(R.string.waiting_parent_agree_text), ((TextView) activity.findViewById(R.id.request_recharge_result)).getText().toString());
    }

    @Test
    public void aBookOfAllActivitiesOpensItsReadSpace() throws Exception {
        SubActivity activity = open(AllActivityPage.class);
        View row = find(activity.getWindow().getDecorView(), "小溪的旅行");
        // Climbs to the ListView's direct child, which is the row view that performItemClick and
        // getPositionForView work with.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        int position = list.getPositionForView(row);
        // Going through the ListView with the row's position and item id fires its item-click
        // listener the way a tap would.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        Intent opened = LocalServer.nextStarted(activity);
        assertEquals(ReadSpaceActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void dailySentencesAreListed() throws Exception {
        SubActivity activity = open(DailySentencePage.class);
        assertTrue(find(activity.getWindow().getDecorView(), "春眠不觉晓，处处闻啼鸟。").isShown());
    }

    /**
     * First exact text match in depth-first order, or null. Visibility is not checked, so the
     * daily-sentence test asserts isShown on the result on its own.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void firstUseMissionsAreListedInTwoSteps() throws Exception {
        // Built without an intent, since this activity is not hosted in SubActivity.
        NewerTaskActivity activity = Robolectric.buildActivity(NewerTaskActivity.class).setup().get();
        LocalServer.settle(2500);
        List<String> shown = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), shown);
        // All three texts must be visible at once: two mission names plus the heading of the
        // second step.
        assertTrue(shown.toString(), shown.contains("听每日一句") && shown.contains("参与讨论") && shown.contains("第二阶段"));
    }
}

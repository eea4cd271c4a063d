/*
 * Opens the paid-audio, book-rank, comment and PK screens as their callers do, under a paused
 * looper with the LocalServer rule, and checks their worded controls and what taps on them lead
 * to. open starts a SubActivity with the page named in a nested targetPageBundle, then waits.
 * shown finds a visible label by exact text, and tap climbs from that label to its first clickable
 * ancestor before clicking and waiting 1500 ms. latestToast reads the text of the last toast's
 * view. Each test signs in itself, and the PK tests stub media durations first.
 */
package app.elrira.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.mainPage.LocalServer;
import app.elrira.code.activity.subPage.readSpace.BookRankPage;
import app.elrira.code.activity.subPage.readSpace.CreateCommentPage;
import app.elrira.code.activity.subPage.readSpace.NewerTaskActivity;
import app.elrira.code.entity.BookRankEntity;

import com.elrira.framework.utils.CommonUtils;
import com.elrira.module_pkgame.PkGameAnswerActivity;
import com.elrira.module_pkgame.PkHomeActivity;
import com.elrira.module_pkgame.entities.PkMatchEntity;
import com.google.gson.Gson;
import com.student.yuwen.yimilan.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * The paid audiobook, book ranks, comment-level hint and PK screens
 * against the server replacement, as a pupil sees them: each control that the job needs is on
 * screen with its words, and a tap on it does what its code says.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LayoutShopAndPkTest {
    @Rule
    public LocalServer server = new LocalServer();

    /**
     * page goes under targetPage in a nested bundle, while data's keys are merged beside it as
     * top-level extras.
     */
    private static SubActivity open(String page, Bundle data) throws InterruptedException {
        Intent intent = new Intent(AppLike.getInstance(), SubActivity.class);
        Bundle target = new Bundle();
        target.putString("targetPage", page);
        intent.putExtra("targetPageBundle", target);
        intent.putExtras(data);
        // setup() takes the activity through create, start, resume and visible, and the 2000 ms
        // settle lets its first loads answer.
        SubActivity activity = Robolectric.buildActivity(SubActivity.class, intent).setup().get();
        LocalServer.settle(2000);
        return activity;
    }

    /** The shown view that reads text, as a user finds it. */
    private static TextView shown(View view, String text) {
        // Depth-first search for the first shown TextView whose text matches exactly; hidden
        // matches are skipped, and null comes back when nothing matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the words as a finger does: the label, or the first parent that takes taps. */
    private static void tap(View root, String text) throws InterruptedException {
        View control = shown(root, text);
        assertNotNull("no control labelled " + text, control);
        // Climbs while the current view is not clickable and its parent is a View; at the top,
        // whose parent is no View, the loop stops and that view is clicked.
        while (!control.isClickable() && control.getParent() instanceof View) {
            control = (View) control.getParent();
        }
        // performClick runs only the chosen view's listener; where that view lies on screen is not
        // checked here.
        control.performClick();
        LocalServer.settle(1500);
    }

    private static String latestToast() {
        // Reads the text0 TextView inside the latest toast's view; if no toast was shown,
        // getLatestToast is null and this throws.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text0)).getText().toString();
    }

    @Test
    public void audiobookRowsNameTheBalancesAndConfirmPlacesTheOrder() throws Exception {
        LocalServer.signIn("13800000001", "123456");
        // A bare FragmentActivity serves as the starting context, so the intent the route starts
        // can be read from its shadow.
        FragmentActivity player = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle data = new Bundle();
        data.putString("bookId", "5");
        data.putString("bookName", "小溪的旅行");
        data.putInt("conchNum", 1);
        CommonUtils.navigateWithBundle("/app/buyaudiopage_url", data, player);
        // getNextStartedActivity removes the intent from the queue; if nothing was started it
        // returns null, and building the SubActivity fails.
        SubActivity page = Robolectric.buildActivity(SubActivity.class, shadowOf(player).getNextStartedActivity()).setup().get();
        LocalServer.settle(2000);
        View root = page.getWindow().getDecorView();
        // Both labels are matched exactly, including the full-width space between their two parts.
        assertNotNull(shown(root, "米币支付　我的米币："));
        assertNotNull(shown(root, "图书券支付　我的图书券："));

        tap(root, "确认支付");
        // the server replacement takes no money: the order is made and its payment answered unpaid
        assertEquals("未支付：本地服务不收款", latestToast());
    }

    @Test
    public void bookRankHasABackAndOpensItsFilterFromTheTitleBar() throws Exception {
        LocalServer.signIn("13800000001", "123456");
        Bundle data = new Bundle();
        // The rank entity is parsed from JSON, and its typeName 评分 is the label tapped below to
        // open the filter.
        data.putSerializable("bookRank", new Gson().fromJson("{\"id\":\"1\",\"name\":\"好评榜\",\"typeName\":\"评分\"}", BookRankEntity.class));
        SubActivity page = open(BookRankPage.class.getName(), data);
        View root = page.getWindow().getDecorView();
        // A back control with zero width could not be tapped, so a positive width is required.
        assertTrue(page.findViewById(R.id.iv_title_bar_left).getWidth() > 0);

        tap(root, "评分");
        // The popup is read as the latest PopupWindow on the application's shadow, and is null if
        // none was shown.
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(filter != null && filter.isShowing());
    }

    @Test
    public void levelHintOffersTheUpgradeThatOpensTheFirstUseTasks() throws Exception {
        LocalServer.signIn("13800000001", "123456");
        // Raising the current user's comment limit to 99 is expected to make the review page open
        // its level hint at once.
        AppLike.getAppLike().getCurrentUser().setLimitCommentLevel(99);
        SubActivity page = open(CreateCommentPage.class.getName(),
                CreateCommentPage.buildBundle("1", "小溪的旅行", "", "", "", "", "", false, "书评", true));
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        View words = hint.getWindow().getDecorView();
        assertNotNull(shown(words, "你的等级还不够，暂时不能写书评。完成新手任务升级后再来吧！"));
        assertNotNull(shown(words, "取消"));
        // ARouter keeps the Application and main-thread handler of the first test in this process
        for (String name : new String[]{"mContext", "mHandler"}) {
            // Reflection on ARouter's internal class sets mContext to this test's Application and
            // mHandler to a handler on this test's main looper; both fields are static, hence
            // set(null, ...).
            java.lang.reflect.Field field = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, name.equals("mContext") ? RuntimeEnvironment.getApplication() : new android.os.Handler(Looper.getMainLooper()));
        }
        tap(words, "去升级");
        // ARouter hands the route on from its own threads
        for (int i = 0; i < 300 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
            LocalServer.settle(100);
        }
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewerTaskActivity.class.getName(), next.getComponent().getClassName());
        // The hint must be gone while the review page stays open.
        assertTrue(!hint.isShowing() && !page.isFinishing());
    }

    @Test
    public void pkHintTellsTheMatchsCostAsTheCost() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        LocalServer.signIn("13800000001", "123456");
        PkHomeActivity home = Robolectric.buildActivity(PkHomeActivity.class).setup().get();
        LocalServer.settle(2000);
        home.findViewById(com.elrira.module_pkgame.R.id.pkgame_btn).performClick();
        LocalServer.settle(500);
        // with no 米币 the pupil is told what a match costs (2), not that he holds 2
        TextView told = ShadowDialog.getLatestDialog().findViewById(com.elrira.module_pkgame.R.id.tv_cur_mibi);
        // The dialog's current-balance field must hold this exact text.
        assertEquals("每场PK需要2米币", told.getText().toString());
    }

    @Test
    public void bothPlayersSlideIntoSightWithTheirNamesAndScores() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        LocalServer.signIn("13800000001", "123456");
        // One question with robotAskTime 3 and robotAskState 1; the robot's name 小机灵 must show on
        // screen beside the signed-in pupil's name.
        PkMatchEntity match = new Gson().fromJson("{\"roundNo\":\"1\",\"robotName\":\"小机灵\",\"listQuestion\":[{\"id\":\"q1\",\"questionType\":5,"
                + "\"content\":\"小溪流向大海\",\"answer\":\"0\",\"robotAnswer\":\"0\",\"robotAskTime\":3,\"robotAskState\":1}]}", PkMatchEntity.class);
        Intent intent = new Intent(AppLike.getInstance(), PkGameAnswerActivity.class).putExtras(PkGameAnswerActivity.buildBundle(match, "51"));
        PkGameAnswerActivity round = Robolectric.buildActivity(PkGameAnswerActivity.class, intent).setup().get();
        LocalServer.settle(1000);
        // The decor view's width is the screen span that each label must fit inside.
        int width = round.getWindow().getDecorView().getWidth();
        for (String name : new String[]{"林小雨", "小机灵"}) {
            TextView player = shown(round.getWindow().getDecorView(), name);
            assertNotNull(name, player);
            int[] at = new int[2];
            // A label is on screen only if its left edge is at or past 0 and its right edge within
            // the width, so a name still sliding in from either side fails.
            player.getLocationOnScreen(at);
            assertTrue(name + " at " + at[0], at[0] >= 0 && at[0] + player.getWidth() <= width);
        }
        TextView score = round.findViewById(com.elrira.module_pkgame.R.id.tv_right_score);
        int[] at = new int[2];
        score.getLocationOnScreen(at);
        // The right-hand score must lie inside the screen the same way and read 0 before any
        // answer is given.
        assertTrue(at[0] >= 0 && at[0] + score.getWidth() <= width && "0".contentEquals(score.getText()));
    }
}

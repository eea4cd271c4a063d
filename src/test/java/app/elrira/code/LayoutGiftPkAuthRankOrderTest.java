/*
 * Robolectric tests that sign in against LocalServer and open a screen with the intent its caller
 * would send. They then find controls by their visible words, check that each lies inside the
 * window, and tap it. open sets up the activity and waits for the server's replies. tap finds the
 * label, scrolls it into view, checks it is on screen, climbs to the first clickable parent and
 * clicks it. Each test then checks a dialog's state, a toast, the next started intent or the views
 * on screen.
 */
package app.elrira.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.mainPage.LocalServer;
import app.elrira.code.activity.mainPage.MainActivity;
import app.elrira.code.activity.subPage.discover.SubOrderBookPage3;
import app.elrira.code.activity.subPage.readSpace.goThrough.GoThroughRankListPage;
import app.elrira.code.activity.subPage.readTask.mindmap.bookmindmap.view.BookMapListActivity;
import app.elrira.code.activity.subPage.readTask.myplanet.MyPlanetActivity;
import app.elrira.code.view.dialog.AuthAgainDialog;
import app.elrira.code.view.dialog.PlanetGiftDialog;
import app.elrira.code.view.dialog.SelectCommonSingleDialog;

import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.module_pkgame.PKResultActivity;
import com.elrira.module_pkgame.entities.PkGameAnswerEntity;
import com.google.gson.Gson;
import com.student.yuwen.yimilan.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * The planet gift, PK result, re-authorisation, mind-map ranking and classmate's book order, as
 * their callers open them against the server replacement: each control that the job needs is on
 * screen with its word, and a tap on it does its job.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LayoutGiftPkAuthRankOrderTest {
    @Rule
    public LocalServer server = new LocalServer();

    /**
     * Callers pass only extras, because the intent's class is overwritten with type before the
     * activity is built and taken through its lifecycle.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(type, intent.setClass(AppLike.getInstance(), type)).setup().get();
        // Settling after setup lets the screen's startup requests to LocalServer answer and update
        // the views before the test reads them.
        LocalServer.settle(2000);
        return activity;
    }

    /** The shown view that reads text, as the pupil finds the control. */
    private static TextView byText(View view, String text) {
        // The search is depth-first in child order and returns the first match. Text inside a
        // hidden parent is never returned, because isShown fails for it.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = byText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Whether the whole view lies inside its window, sized, where the pupil sees and taps it. */
    private static boolean onScreen(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View root = view.getRootView();
        // All four edges must fall inside the root. A 100x40 view at 10,700 in a 1080x720 root
        // fails, since 700+40 exceeds 720.
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && at[0] >= 0 && at[1] >= 0
                && at[0] + view.getWidth() <= root.getWidth() && at[1] + view.getHeight() <= root.getHeight();
    }

    /** Taps the words as a finger does, scrolled into sight: the label, or the first parent that takes taps. */
    private static void tap(View root, String text) throws InterruptedException {
        View control = byText(root, text);
        assertNotNull("no control reads " + text, control);
        // With immediate set to true, any scrolling parent jumps without animation, and the short
        // settle lets the new layout land.
        control.requestRectangleOnScreen(new Rect(0, 0, control.getWidth(), control.getHeight()), true);
        LocalServer.settle(100);
        assertTrue(text + " is off screen", onScreen(control));
        // Labels are often plain TextViews inside a clickable row. The climb stops at the first
        // clickable ancestor, or at the top view when none is clickable.
        while (!control.isClickable() && control.getParent() instanceof View) {
            control = (View) control.getParent();
        }
        control.performClick();
        LocalServer.settle(1500);
    }

    private static String latestToast() {
        // The app's toasts carry a custom view, so the message is read from its text0 TextView.
        // The call throws if no toast was shown.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text0)).getText().toString();
    }

    @Test
    public void openedGiftIsShownAndItsButtonClosesIt() throws Exception {
        // The planet screen must offer "去开启", and tapping it must show a PlanetGiftDialog that
        // names the reward. Its "确定" button must dismiss it.
        LocalServer.signIn("13800000001", "123456");
        MyPlanetActivity planet = open(MyPlanetActivity.class, new Intent());
        tap(planet.getWindow().getDecorView(), "去开启");
        Dialog gift = ShadowDialog.getLatestDialog();
        assertTrue(gift instanceof PlanetGiftDialog && gift.isShowing());
        assertNotNull(byText(gift.getWindow().getDecorView(), "恭喜获得20米币"));
        tap(gift.getWindow().getDecorView(), "确定");
        assertFalse(gift.isShowing());
    }

    @Test
    public void pkResultShowsBothPlayersTheBarAndTheNextMatch() throws Exception {
        // Every media source reports a 100 ms duration and no preparation delay, so the result
        // screen's sounds can prepare under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        LocalServer.signIn("13800000001", "123456");
        // The round is parsed from the same JSON shape the server returns. Its two scores, 440 and
        // 130, must appear on screen.
        PkGameAnswerEntity round = new Gson().fromJson("{\"userScore\":440,\"robotScore\":130,\"userCurrScore\":20,"
                + "\"pkNeedScore\":2,\"currPkCount\":3}", PkGameAnswerEntity.class);
        // "9" and "小机灵" are the opponent's id and name as buildBundle takes them. The other
        // expected name comes from the signed-in account.
        PKResultActivity result = open(PKResultActivity.class,
                new Intent().putExtras(PKResultActivity.buildBundle(round, "9", "小机灵", "")));
        View root = result.getWindow().getDecorView();
        for (String shown : new String[]{"林小雨", "小机灵", "440", "130"}) {
            assertTrue(shown, byText(root, shown) != null && onScreen(byText(root, shown)));
        }
        // The heads, background and PK button must lie entirely in the window, not merely exist.
        for (int id : new int[]{R.id.left_head, R.id.right_head, R.id.result_bg, R.id.pk_button}) {
            assertTrue(result.getResources().getResourceEntryName(id), onScreen(result.findViewById(id)));
        }
    }

    @Test
    public void reAuthorisationAsksByItsWordAndCloses() throws Exception {
        // This account is the one for which the main page is expected to raise AuthAgainDialog.
        LocalServer.signIn("13800000006", "123456");
        // the sign-in page had the pupil agree to the privacy terms
        SharedPreferencesUtils.putBoolean(AppLike.getInstance(), CacheKeys.privacyShowStateKey(), true);
        // Setting the privacy flag beforehand keeps the privacy prompt from being shown on top.
        open(MainActivity.class, new Intent());
        Dialog auth = null;
        // Several dialogs may have been shown at startup. The loop keeps the last AuthAgainDialog
        // that is still showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AuthAgainDialog && dialog.isShowing()) auth = dialog;
        }
        assertNotNull("no dialog asks to authorise the QQ account", auth);
        tap(auth.getWindow().getDecorView(), "重新授权");
        assertFalse(auth.isShowing());
    }

    @Test
    public void rankOfTheBooksMindMapsOpensByItsWord() throws Exception {
        LocalServer.signIn("13800000001", "123456");
        BookMapListActivity maps = open(BookMapListActivity.class,
                new Intent().putExtra("bookId", "5").putExtra("bookName", "小溪的旅行"));
        // Tapping "排行" must start SubActivity hosting GoThroughRankListPage through
        // targetPageBundle. It must also pass the book id "5" on as bookMindId.
        tap(maps.getWindow().getDecorView(), "排行");
        Intent next = shadowOf(maps).getNextStartedActivity();
        assertEquals(SubActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(GoThroughRankListPage.class.getName(), next.getBundleExtra("targetPageBundle").getString("targetPage"));
        assertEquals("5", next.getStringExtra("bookMindId"));
    }

    @Test
    public void classmatesOrderAsksForTheClassAndIsRefusedWithoutOne() throws Exception {
        LocalServer.signIn("13800000001", "123456");
        // The keys payType and acticitid are spelled as the order page reads them.
        Bundle order = new Bundle();
        order.putString("payType", "2");
        order.putString("acticitid", "9001");
        Bundle target = new Bundle();
        target.putString("targetPage", SubOrderBookPage3.class.getName());
        SubActivity form = open(SubActivity.class, new Intent().putExtra("targetPageBundle", target).putExtras(order));
        // Name, phone and grade are filled directly and the class is left empty. The first payment
        // is therefore refused for the class alone.
        View root = form.getWindow().getDecorView();
        ((TextView) form.findViewById(R.id.tv_order_name)).setText("王小明");
        ((TextView) form.findViewById(R.id.tv_order_telphone)).setText("13800000002");
        ((TextView) form.findViewById(R.id.tv_order_grade)).setText("三年级");
        tap(root, "确认支付");
        assertEquals("请完善你的班级信息", latestToast());

        // Choosing position 2, the third entry, must write "3班" into the class field.
        tap(root, "班级");
        Dialog classes = ShadowDialog.getLatestDialog();
        assertTrue(classes instanceof SelectCommonSingleDialog && classes.isShowing());
        ListView list = classes.findViewById(R.id.lv_list_common);
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        assertEquals("3班", ((TextView) form.findViewById(R.id.tv_order_class)).getText().toString());
        // The second refusal asks for the province. This shows the class check now passes and the
        // form moves on to the next missing field.
        tap(root, "确认支付");
        assertEquals("请完善邮寄省份信息", latestToast());
    }
}

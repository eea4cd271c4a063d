/*
 * Opens order, class and reading screens in Robolectric, through the same intents or SubActivity
 * pages their callers use, with the LocalServer rule standing in for the server. Each test finds
 * controls by their shown text, checks that they lie inside the window or page, taps them and
 * checks the result: a new question, dialog, started intent or finished activity. open builds an
 * activity and settles. page wraps a page class in the targetPageBundle that SubActivity reads.
 * scanned feeds a code through ScavengingActivity's result path and opens whatever screen that
 * starts. byText, onScreen, within and top locate views and measure them.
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
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.mainPage.LocalServer;
import app.elrira.code.activity.subPage.discover.EditSubOrderAddress;
import app.elrira.code.activity.subPage.discover.PayRecordPage;
import app.elrira.code.activity.subPage.discover.SubOrderBookPage3;
import app.elrira.code.activity.subPage.mine.EditNamePage;
import app.elrira.code.activity.subPage.readTask.DuplicationNameActivity;
import app.elrira.code.activity.subPage.readTask.ScavengingActivity;
import app.elrira.code.activity.subPage.readTask.endterm.EndTermTaskActivity;
import app.elrira.code.activity.subPage.readTask.taskhome.ReadAloudNewActivity;
import app.elrira.code.activity.subPage.readTask.tongbu.ChoiceQuestionFragment;
import app.elrira.code.view.dialog.AreaCommonDialog;
import app.elrira.code.view.dialog.OpenFailedLognDialog;
import app.elrira.code.view.dialog.SchoolAreaDialog;
import app.elrira.code.view.dialog.ScanOpenSuccessDialog;

import com.student.yuwen.yimilan.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Screens whose layouts once covered, hid or left unlabelled what their jobs need (tests of two
 * questions, read-aloud, scan results, the same-name page, the book order form and order list),
 * each opened as its caller opens it against the server replacement: the pupil finds each control
 * by its word, on screen, and the tap does its job.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class LayoutOrderAndClassTest {
    /**
     * A fresh LocalServer for each test.
     */
    @Rule
    public LocalServer server = new LocalServer();

    @Test
    public void secondQuestionKeepsItsOptionsOnScreenAndGoesBackByItsWord() throws Exception {
        LocalServer.signIn("13800000001", "123456");
        EndTermTaskActivity test = open(EndTermTaskActivity.class, new Intent().putExtra("exerciseId", "131")
                .putExtra("from", "qimo").putExtra("chapterName", "期末复习").putExtra("taskName", "期末复习"));
        // question returns the fragment whose page is currently visible, so this is the first
        // question.
        View first = question(test).getView();
        ListView options = first.findViewById(R.id.mlistview);
        // The row view built by the adapter stands in for the tapped row. Row 0 is picked so that
        // the next step is allowed.
        options.performItemClick(options.getAdapter().getView(0, null, options), 0, 0);
        LocalServer.settle(500);
        byText(first, "下一题").performClick();
        LocalServer.settle(1500);

        // the pager slides to the page only as it draws, so each view is placed within its page, the pager's height
        View second = question(test).getView();
        // The second question's root view must be no taller than the pager that holds it.
        assertTrue(second.getHeight() <= test.findViewById(R.id.viewPager).getHeight());
        // within tests the page's own coordinates, so it still holds while the pager has not yet
        // slid the page into place.
        assertTrue(within(second, ((ViewGroup) second.findViewById(R.id.mlistview)).getChildAt(0)));
        View back = byText(second, "上一题");
        assertTrue(within(second, back));
        back.performClick();
        LocalServer.settle(1500);
        // Going back must show the first question again, known by its title text.
        assertTrue(((TextView) question(test).getView().findViewById(R.id.title_tv)).getText().toString().contains("小溪最后流进了哪里"));
    }

    @Test
    public void readAloudShowsItsTitleAndCharactersAndLeavesByItsWord() throws Exception {
        LocalServer.signIn("13800000001", "123456");
        ReadAloudNewActivity read = open(ReadAloudNewActivity.class, new Intent().putExtra("taskTBookReadId", "501").putExtra("chapterName", "山里的泉眼"));
        // Three taps on the same guide view clear the three pictures shown on a first visit.
        for (int tap = 0; tap < 3; tap++) {
            read.findViewById(R.id.guide_iv).performClick(); // the first visit's three guide pictures
        }
        LocalServer.settle(300);
        // The section heading must be readable before the test looks at the pager.
        assertTrue(onScreen(byText(read.getWindow().getDecorView(), "认读生字1/2")));
        View pager = read.findViewById(R.id.viewPager);
        // A pager without an adapter would be on screen but empty, so the adapter is checked too.
        assertNotNull(((android.support.v4.view.ViewPager) pager).getAdapter());
        assertTrue(onScreen(pager));
        byText(read.getWindow().getDecorView(), "返回").performClick();
        // Tapping the back word must raise a dialog, here checked as the latest dialog showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void scanResultsShowTheirMessageAndWordedButtons() throws Exception {
        LocalServer.signIn("13800000002", "654321");
        ScavengingActivity scan = open(ScavengingActivity.class, new Intent());

        // Each scanned call returns the screen that the scan of that code starts. The three codes
        // give three different screens.
        Activity unknown = scanned(scan, "NOSUCHCODE");
        assertTrue(onScreen(byText(unknown.getWindow().getDecorView(), "没有找到这个书码，请确认是正版图书")));
        assertTrue(onScreen(byText(unknown.getWindow().getDecorView(), "知道了")));

        Activity taken = scanned(scan, "YM2026A01");
        assertTrue(onScreen(byText(taken.getWindow().getDecorView(), "姓  名：林小雨")));
        byText(taken.getWindow().getDecorView(), "去登录").performClick();
        // The sign-in word on that screen must open the failed-open login dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof OpenFailedLognDialog);

        Activity free = scanned(scan, "YM2026A02");
        View confirm = byText(free.getWindow().getDecorView(), "确认开通");
        assertTrue(onScreen(confirm));
        confirm.performClick();
        LocalServer.settle(1500);
        // After confirming, the open-success dialog must be the latest one.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ScanOpenSuccessDialog);
    }

    @Test
    public void sameNamePageListsTheAccountBelowItsToolbarAndJoinsByItsWord() throws Exception {
        LocalServer.signIn("13800000001", "123456");
        SubActivity rename = open(SubActivity.class, page(EditNamePage.class, new Bundle()));
        ((EditText) rename.findViewById(R.id.name_et)).setText("王小明");
        // Confirming the name makes the page start DuplicationNameActivity. The test builds that
        // activity from the recorded intent.
        rename.findViewById(R.id.confire_bt).performClick();
        LocalServer.settle(1500);
        DuplicationNameActivity same = open(DuplicationNameActivity.class, shadowOf(rename).getNextStartedActivity());
        // byText is given the list, not the window root, so a missing account gives null here
        // instead of an AssertionError. onScreen(null) then returns false and the next assertion
        // fails.
        View account = byText(same.findViewById(R.id.listview_other), "王小明");
        assertTrue(onScreen(account));
        // Window y-positions are compared: the account's top must be at or below the toolbar's
        // bottom edge, so the toolbar cannot cover it.
        assertTrue(top(account) >= top(same.findViewById(R.id.toolbar)) + same.findViewById(R.id.toolbar).getHeight());
        View join = byText(same.getWindow().getDecorView(), "加入班级");
        assertTrue(onScreen(join));
        join.performClick();
        LocalServer.settle(1500);
        // A join that goes through finishes the page.
        assertTrue(same.isFinishing());
    }

    @Test
    public void aClassJoinTheServerRefusesLeavesTheSameNamePageOpen() throws Exception {
        LocalServer.signIn("13800000001", "123456");
        // The same page is opened directly with school, class and grade extras. For this join the
        // page must stay open after the tap.
        DuplicationNameActivity same = open(DuplicationNameActivity.class, new Intent().putExtra("name", "王小明").putExtra("from", "MyPage")
                .putExtra("schoolID", "9999").putExtra("classID", "2").putExtra("gradeID", "3"));
        byText(same.getWindow().getDecorView(), "加入班级").performClick();
        LocalServer.settle(1500);
        assertFalse(same.isFinishing());
    }

    @Test
    public void orderFormShowsItsLabelledRowsAndAgreesByItsRow() throws Exception {
        LocalServer.signIn("13800000001", "123456");
        Bundle order = new Bundle();
        order.putString("payType", "2");
        order.putString("acticitid", "9001");
        SubActivity form = open(SubActivity.class, page(SubOrderBookPage3.class, order));
        View root = form.getWindow().getDecorView();
        // Each pair holds a row container's id and the id of the value view inside that row, in
        // the same order as labels.
        int[][] rows = {{R.id.rl_telphone_all, R.id.tv_order_telphone}, {R.id.rl_province_all, R.id.tv_order_province},
                {R.id.rl_city_all, R.id.tv_order_city}, {R.id.rl_area_all, R.id.tv_order_area}};
        String[] labels = {"联系电话", "省份", "城市", "区县"};
        for (int i = 0; i < rows.length; i++) {
            View label = byText(root, labels[i]);
            // The label is passed as the assertion message so a failure names the row. The label's
            // parent must be that row's container.
            assertEquals(labels[i], form.findViewById(rows[i][0]), label.getParent());
            assertTrue(labels[i], onScreen(label) && onScreen(form.findViewById(rows[i][1])));
        }
        ((View) byText(root, "省份").getParent()).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof SchoolAreaDialog && picker.isShowing());
        // The picker's three levels are tapped in order, each taking its first entry and settling
        // before the next level is used.
        for (int level : new int[]{R.id.framlayout_1, R.id.framlayout_2, R.id.framlayout_3}) {
            ListView areas = picker.findViewById(level).findViewById(R.id.listview);
            areas.performItemClick(areas.getAdapter().getView(0, null, areas), 0, 0);
            LocalServer.settle(1000);
        }
        // The three picks are joined into one string in the province field. The expected text
        // depends on the first entries the server replacement returns.
        assertEquals("湖北省武汉市青山区", ((TextView) form.findViewById(R.id.tv_order_province)).getText().toString());
        // the city row then offers the picked province's cities
        ((View) byText(root, "城市").getParent()).performClick();
        LocalServer.settle(1000);
        Dialog cities = ShadowDialog.getLatestDialog();
        assertTrue(cities instanceof AreaCommonDialog && cities.isShowing());
        // The city dialog is only checked for type and visibility, then closed.
        cities.dismiss();

        // CheckBox extends TextView, so byText finds it by its own text.
        CheckBox agree = (CheckBox) byText(root, "我已阅读并同意");
        // Tapping the surrounding row, not the box itself, must check the box.
        form.findViewById(R.id.ll_order_rule).performClick();
        assertTrue(agree.isChecked());
    }

    @Test
    public void postedOrderRowEditsItsAddressByItsWord() throws Exception {
        LocalServer.signIn("13800000001", "123456");
        Bundle list = new Bundle();
        list.putString("activityType", "2");
        list.putString("acticitid", "9001");
        SubActivity orders = open(SubActivity.class, page(PayRecordPage.class, list));
        View edit = byText(orders.getWindow().getDecorView(), "修改地址");
        assertTrue(onScreen(edit));
        edit.performClick();
        Intent next = shadowOf(orders).getNextStartedActivity();
        // The started intent must name EditSubOrderAddress in the same targetPageBundle form that
        // page builds.
        assertEquals(EditSubOrderAddress.class.getName(), next.getBundleExtra("targetPageBundle").getString("targetPage"));
    }

    /** The screen that the scan of this code opens, opened. */
    private static Activity scanned(ScavengingActivity scan, String code) throws Exception {
        // Delivers what a scanner would return: request code 2, RESULT_OK, result_type 1 and the
        // code as result_string.
        scan.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("result_type", 1).putExtra("result_string", code));
        LocalServer.settle(1500);
        Intent next = shadowOf(scan).getNextStartedActivity();
        // The code is the failure message, so a scan that starts nothing names its code.
        assertNotNull(code, next);
        // The class is loaded from the intent's component name, because each code may start a
        // different activity.
        return open((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next);
    }

    private static Fragment question(Activity test) {
        // Only the fragment on the pager's current page reports a true user-visible hint. The
        // first match wins, and an AssertionError is thrown if there is none.
        for (Fragment f : ((FragmentActivity) test).getSupportFragmentManager().getFragments()) {
            if (f instanceof ChoiceQuestionFragment && f.getUserVisibleHint()) return f;
        }
        throw new AssertionError("no question shown");
    }

    /** Whether some of the view lies inside the window, where the pupil can see and tap it. */
    private static boolean onScreen(View view) {
        // Returns a boolean for the caller's assertion instead of asserting. A null view is false.
        // Unlike the other files' helper, width and the window's edges are not checked.
        return view != null && view.isShown() && view.getHeight() > 0 && view.getGlobalVisibleRect(new Rect());
    }

    /** Whether some of the view lies inside the page, where the pupil sees it once the page is shown. */
    private static boolean within(View page, View view) {
        // Maps the view's bounds into the page's coordinates and tests vertical overlap with the
        // page's height. For example, with a page height of 800, a view spanning 760 to 860 passes
        // because 760 < 800 and 860 > 0. Horizontal position is not tested.
        Rect at = new Rect(0, 0, view.getWidth(), view.getHeight());
        ((ViewGroup) page).offsetDescendantRectToMyCoords(view, at);
        return view.isShown() && at.height() > 0 && at.top < page.getHeight() && at.bottom > 0;
    }

    private static int top(View view) {
        int[] at = new int[2];
        // getLocationInWindow fills x then y; only y is returned.
        view.getLocationInWindow(at);
        return at[1];
    }

    /** The shown view whose text reads as text, as the pupil finds the control. */
    private static View byText(View view, String text) {
        // Unlike the search in the first file, the matching view must also be shown.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = byText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        // Only the call made on the window's root view, whose getRootView is itself, throws.
        // Nested calls return null so that the search can go on in sibling branches.
        if (view.getRootView() == view) throw new AssertionError("no view reads " + text);
        return null;
    }

    private static Intent page(Class<?> page, Bundle data) {
        Bundle target = new Bundle();
        target.putString("targetPage", page.getName());
        // The page's own data is put at the top level of the intent, beside targetPageBundle, not
        // inside it.
        return new Intent().putExtra("targetPageBundle", target).putExtras(data);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        // setClass replaces any component already set, so intents taken from
        // getNextStartedActivity can be reused. setup brings the activity to resumed, then 2000 is
        // settled before it is returned.
        T activity = Robolectric.buildActivity(type, intent.setClass(AppLike.getInstance(), type)).setup().get();
        LocalServer.settle(2000);
        return activity;
    }
}

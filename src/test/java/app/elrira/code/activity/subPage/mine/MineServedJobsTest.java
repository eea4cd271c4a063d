/*
 * Opens the mine screens that the local server feeds, each from an intent built the way its caller
 * builds it, signed in fresh for every test. @Before starts server.Main on a free port from the
 * stubs data file, points app.server.url at it, logs the pupil in and refreshes the user info.
 * @After stops the server and clears the property, so each test gets a new server instance. start
 * builds a screen and settles, and texts gathers every visible text so tests can check labels
 * without knowing view ids.
 */
package app.elrira.code.activity.subPage.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.subPage.mine.calligraphy.CalligraphyMainActivity;
import app.elrira.code.activity.subPage.mine.lightCity.CityDetailActivity;
import app.elrira.code.activity.subPage.mine.lightCity.LightCityListActivity;
import app.elrira.code.entity.UserInfoResult;
import app.elrira.code.task.RemoteApi;
import app.elrira.code.task.WorldTaskApi;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.view.dialog.EverySignDialog;

import bolts.Task;

import com.elrira.framework.utils.DateUtils;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.utils.UserSession;
import com.elrira.framework.view.refresh.PullToRefreshGridView;
import com.student.yuwen.yimilan.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The "mine" jobs that the server replacement answers: parent rewards, the member payment with the
 * server's fees, headwear, the daily sign, calligraphy, the lit cities and the book subscription,
 * each opened as its caller opens it, signed in as the demo pupil.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MineServedJobsTest {
    private server.Main localServer;

    @Before
    public void signIn() throws Exception {
        localServer = server.Main.start(0, "stubs/server/data.json");
        System.setProperty("app.server.url", "http://127.0.0.1:" + localServer.port());
        Task<UserInfoResult> login = RemoteApi.getInstance().loginByPwd("13800000001", "123456");
        waitFor(login);
        // Saves the logged-in user to UserSession before the refresh, so the session already holds
        // the pupil when the refresh and the screens run.
        UserSession.saveUserInfo(login.getResult().getData());
        waitFor(AppCommonUtils.refreshUserInfo());
    }

    @After
    public void stopServer() {
        localServer.stop();
        System.clearProperty("app.server.url");
    }

    /**
     * Waits at most 100 rounds of 50 ms, about 5 seconds, idling the main looper each time. A
     * timeout is not reported here.
     */
    private static void waitFor(Task<?> task) throws InterruptedException {
        for (int i = 0; i < 100 && !task.isCompleted(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets the app's requests to the server answer and their UI continuations run. */
    private static void settle() throws InterruptedException {
        // Runs a fixed 30 rounds, about 1.5 seconds, longer than the 20 rounds in MineScreensTest.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Builds the screen from an explicit intent with the given extras, if any, runs it through
     * setup() and settles, so its first requests answer before the test reads it.
     */
    private static <T extends Activity> T start(Class<T> screen, Bundle extras) throws InterruptedException {
        Intent intent = new Intent(AppLike.getInstance(), screen);
        if (extras != null) intent.putExtras(extras);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Collects the text of each shown TextView in depth-first pre-order. Views inside a hidden
     * parent are not shown, so they are skipped even though the recursion still visits them.
     */
    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) found.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return found;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void rewardRecordTabsCountTakenAndUntakenGold() throws Exception {
        ReWardRecordActivity record = start(ReWardRecordActivity.class, null);
        List<String> shown = texts(record.getWindow().getDecorView());
        // The tabs show 8 taken and 18 untaken. Passing the list as the message prints every
        // visible text if the check fails.
        assertTrue(shown.toString(), shown.contains("已领取(8)") && shown.contains("待领取(18)"));
        assertTrue(shown.toString(), shown.contains("完成十月阅读计划"));
    }

    @Test
    public void memberCentreFeeOpensThePaymentWithItsPrices() throws Exception {
        Bundle from = new Bundle();
        from.putInt("type", 1);
        MemberCenterActivity centre = start(MemberCenterActivity.class, from);
        centre.findViewById(R.id.Open_Vip_Text).performClick();
        // Tapping the fee starts VipPayActivity. The test builds it from that exact intent, so the
        // fee the centre attached reaches the payment page, which then shows 128 for the card and
        // 240 for coins.
        Intent toPay = shadowOf(centre).getNextStartedActivity();
        VipPayActivity pay = Robolectric.buildActivity(VipPayActivity.class, toPay).setup().get();
        settle();
        pay.findViewById(R.id.card_parent).performClick();
        assertEquals("128", text(pay, R.id.Vip_Price));
        pay.findViewById(R.id.mibi_parent).performClick();
        assertEquals("240", text(pay, R.id.Vip_Price));
    }

    @Test
    public void headwearPageShowsTheFirstPage() throws Exception {
        MemberAvatarSettingPage page = start(MemberAvatarSettingPage.class, null);
        // getRefreshableView gives the GridView inside the pull-to-refresh wrapper, and its
        // adapter holds the first page's 2 items.
        GridView grid = ((PullToRefreshGridView) page.findViewById(R.id.member_avatar_gv)).getRefreshableView();
        assertEquals(2, grid.getAdapter().getCount());
    }

    @Test
    public void signCardShowsItsGoldAndTheDayStaysSigned() throws Exception {
        Bundle target = new Bundle();
        target.putString("targetPage", SettingPage.class.getName());
        Bundle extras = new Bundle();
        extras.putBundle("targetPageBundle", target);
        // SettingPage inside SubActivity only serves as a running BaseActivity to host the dialog.
        BaseActivity host = start(SubActivity.class, extras);
        EverySignDialog dialog = new EverySignDialog(host);
        dialog.show();
        GridView cards = dialog.findViewById(R.id.gv);
        settle();
        assertEquals("翻开一张牌，领取今日签到米币", ((TextView) dialog.findViewById(R.id.tv_des)).getText().toString());
        // Flips the third card. The sign is recorded under a key prefixed with the user id,
        // holding a date string that DateUtils.isToday must accept.
        cards.getChildAt(2).performClick();
        settle();
        String signed = SharedPreferencesUtils.getStringWithDefault(host, AppCommonUtils.prefixWithUserId("everyDaySign"), "");
        assertTrue(signed, DateUtils.isToday(signed));
        // the six cards' amounts, which the other cards flip to show
        assertEquals(6, cards.getAdapter().getCount());
    }

    @Test
    public void calligraphyShowsPowerAndTodaysChallenges() throws Exception {
        CalligraphyMainActivity main = start(CalligraphyMainActivity.class, null);
        assertEquals("书法力: 4", text(main, R.id.tv_score));
        assertEquals("今日剩余次数: 3", text(main, R.id.tv_remain_count));
    }

    @Test
    public void litCityShowsTheCardsThatLitIt() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("cityId", "700101");
        CityDetailActivity city = start(CityDetailActivity.class, extras);
        // The index reads 1/1 for city 700101, and its card's place name appears among the shown
        // texts.
        assertEquals("1/1", text(city, R.id.current_index_tv));
        assertTrue(texts(city.getWindow().getDecorView()).contains("北京"));
    }

    @Test
    public void cityListStartsWithTheFirstPage() throws Exception {
        // Combines cards 8601 and 8602 under the given name first, so the country's list has an
        // entry to show.
        waitFor(WorldTaskApi.getInstance().combineCard("8601,8602", "家乡"));
        Bundle extras = new Bundle();
        extras.putString("countryId", "86");
        LightCityListActivity list = start(LightCityListActivity.class, extras);
        List<String> shown = texts(list.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("家乡"));
    }

    @Test
    public void bookSubscriptionShowsTheSchoolsOpenActivity() throws Exception {
        SubOrderBookActivity order = start(SubOrderBookActivity.class, null);
        List<String> shown = texts(order.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("2026学年下学期实验用书征订"));
    }
}

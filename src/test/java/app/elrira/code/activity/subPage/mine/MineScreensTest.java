/*
 * Exercises the mine screens with Robolectric and a paused main looper. Tests that need data call
 * signIn, which starts server.Main on a free port from the stubs data file, points the
 * app.server.url system property at it and logs the pupil in; the other tests use local state
 * only. Pages hosted by SubActivity are opened through open with a "targetPageBundle" extra, and
 * other activities are built from their own intents. settle and waitFor pump the main looper
 * between real-time sleeps, so network answers and their UI continuations run.
 */
package app.elrira.code.activity.subPage.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.entity.UserInfoResult;
import app.elrira.code.entity.VipFeeInfoData;
import app.elrira.code.task.BookRoundApi;
import app.elrira.code.task.RemoteApi;
import app.elrira.code.utils.AppCommonUtils;

import bolts.Task;

import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.utils.UserSession;
import com.elrira.framework.view.refresh.PullToRefreshListView;
import com.google.gson.Gson;
import com.student.yuwen.yimilan.R;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;

/**
 * The "mine" screens as MyPage and the member centre open them: settings, the profile's name and
 * gender, the member payment (unpaid against the server replacement) and the reading record.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MineScreensTest {
    /**
     * Stays null in tests that never call signIn, which is why stopServer checks it.
     */
    private server.Main localServer;

    @After
    public void stopServer() {
        // Clears app.server.url together with stopping the server, so the property no longer names
        // the stopped port.
        if (localServer != null) {
            localServer.stop();
            System.clearProperty("app.server.url");
        }
    }

    /** Starts the server replacement on a free port and signs the demo pupil in as LoginManager does. */
    private void signIn() throws Exception {
        // Port 0 asks for any free port. The real port is read back from localServer.port() to
        // build the URL.
        localServer = server.Main.start(0, "stubs/server/data.json");
        System.setProperty("app.server.url", "http://127.0.0.1:" + localServer.port());
        Task<UserInfoResult> login = RemoteApi.getInstance().loginByPwd("13800000001", "123456");
        waitFor(login);
        // Stores the logged-in user in UserSession, then refreshes the user info so the profile
        // and member data are current before any screen opens.
        UserSession.saveUserInfo(login.getResult().getData());
        waitFor(AppCommonUtils.refreshUserInfo());
    }

    /**
     * Waits at most 100 rounds of 50 ms, about 5 seconds, idling the main looper after each sleep.
     * It returns quietly on timeout, so an unfinished task only shows up later as a null result.
     */
    private static void waitFor(Task<?> task) throws InterruptedException {
        for (int i = 0; i < 100 && !task.isCompleted(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets the app's requests to the server answer and their UI continuations run. */
    private static void settle() throws InterruptedException {
        // Always runs all 20 rounds, about a second of sleeping, since there is no single task to
        // watch.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens a page in SubActivity the way gotoSubActivity(SubActivity.class, page, data) does. */
    private SubActivity open(String page, Bundle data) {
        Intent intent = new Intent(AppLike.getInstance(), SubActivity.class);
        Bundle target = new Bundle();
        target.putString("targetPage", page);
        intent.putExtra("targetPageBundle", target);
        // The extras go onto the intent itself, at the top level beside "targetPageBundle", not
        // inside the target bundle.
        if (data != null) {
            intent.putExtras(data);
        }
        SubActivity activity = Robolectric.buildActivity(SubActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private String latestToast() {
        // Expects a toast whose custom view contains R.id.text0. If no toast has been shown,
        // getLatestToast is null and this throws.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text0)).getText().toString();
    }

    @Test
    public void settingsSwitchesKeepTheSoundAndEyeChoices() {
        SubActivity activity = open(SettingPage.class.getName(), null);
        CheckBox sound = activity.findViewById(R.id.checkSwitchButton);
        CheckBox eye = activity.findViewById(R.id.switch_eye_btn);
        assertTrue(sound.isChecked());
        assertTrue(eye.isChecked());

        sound.setChecked(false);
        eye.setChecked(false);
        // After unchecking, the sound key reads true while the eye key reads false, so
        // "SettingPage_yinxiao" holds the opposite sense of its switch. Each default is the
        // opposite of the expected value, so a missing key fails too.
        assertTrue(SharedPreferencesUtils.getBooleanWithDefault(activity, "SettingPage_yinxiao", false));
        assertFalse(SharedPreferencesUtils.getBooleanWithDefault(activity, "SettingPage_protect_eye", true));

        // A fresh page must read the stored choices back and show both switches off.
        SubActivity again = open(SettingPage.class.getName(), null);
        assertFalse(((CheckBox) again.findViewById(R.id.checkSwitchButton)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.switch_eye_btn)).isChecked());
    }

    @Test
    public void nameMustBeNeitherEmptyNorHoldEmoji() {
        Bundle data = new Bundle();
        data.putString("name", "  ");
        SubActivity activity = open(EditNamePage.class.getName(), data);
        EditText name = activity.findViewById(R.id.name_et);
        activity.findViewById(R.id.confire_bt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("姓名不能为空", latestToast());

        // The page must reject the escaped two-unit character with the emoji toast, not the
        // empty-name one.
        name.setText("小明\uD83D\uDE00");
        activity.findViewById(R.id.confire_bt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("姓名不能包括表情", latestToast());
    }

    @Test
    public void memberPaymentStaysShutWhileTheBalanceIsShort() {
        VipFeeInfoData fee = new Gson().fromJson(
                "{\"title\":\"3个月\",\"originFee\":\"300米币\",\"currentFee\":\"30知识卡\"}", VipFeeInfoData.class);
        Bundle data = new Bundle();
        data.putSerializable("data", fee);
        data.putInt("type", 1);
        data.putString("openType", "开通");
        Intent intent = new Intent(AppLike.getInstance(), VipPayActivity.class).putExtras(data);
        VipPayActivity pay = Robolectric.buildActivity(VipPayActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3个月会员", ((TextView) pay.findViewById(R.id.Vip_Month)).getText().toString());

        pay.findViewById(R.id.card_parent).performClick();
        // The card choice shows the digits of currentFee ("30知识卡" gives 30), and the coin choice
        // shows those of originFee ("300米币" gives 300). In this test, which never signs in, the
        // pay button stays unclickable for both.
        assertEquals("30", ((TextView) pay.findViewById(R.id.Vip_Price)).getText().toString());
        assertFalse(pay.findViewById(R.id.Sure_Pay).isClickable());
        pay.findViewById(R.id.mibi_parent).performClick();
        assertEquals("300", ((TextView) pay.findViewById(R.id.Vip_Price)).getText().toString());
        assertFalse(pay.findViewById(R.id.Sure_Pay).isClickable());
    }

    @Test
    public void memberPurchaseWithEnoughShellsStaysUnpaid() throws Exception {
        signIn();
        VipFeeInfoData fee = new Gson().fromJson(
                "{\"id\":\"2\",\"title\":\"1个月\",\"originFee\":\"10米币\",\"currentFee\":\"5知识卡\"}", VipFeeInfoData.class);
        Bundle data = new Bundle();
        data.putSerializable("data", fee);
        data.putBoolean("exchangeActionIsRunning", true);
        data.putInt("type", 1);
        data.putString("openType", "开通");
        Intent intent = new Intent(AppLike.getInstance(), VipPayActivity.class).putExtras(data);
        VipPayActivity pay = Robolectric.buildActivity(VipPayActivity.class, intent).setup().get();
        settle();

        // With the pupil signed in, choosing coins for the 10-coin fee makes the pay button
        // clickable. Paying then gets the local server's unpaid toast, while the page stays open
        // and the pupil stays a non-member.
        pay.findViewById(R.id.mibi_parent).performClick();
        assertTrue(pay.findViewById(R.id.Sure_Pay).isClickable());
        pay.findViewById(R.id.Sure_Pay).performClick();
        settle();
        assertEquals("未支付：本地服务不收款", latestToast());
        assertFalse(pay.isFinishing());
        assertFalse(AppCommonUtils.isMember());
    }

    @Test
    public void genderChosenOnTheProfileIsSavedOnTheServer() throws Exception {
        signIn();
        Intent intent = new Intent(AppLike.getInstance(), PersonSpacePageActivity.class);
        intent.putExtra("targetPageBundle", new Bundle());
        PersonSpacePageActivity person = Robolectric.buildActivity(PersonSpacePageActivity.class, intent).setup().get();
        settle();
        TextView gender = person.findViewById(R.id.gender_tv);
        assertEquals("女", gender.getText().toString());

        person.findViewById(R.id.gender_rl).performClick();
        // The gender row starts the gender page for a result. The test builds that page from the
        // same intent and later hands its result code and intent back through receiveResult, as
        // the system would deliver them.
        Intent toGender = shadowOf(person).getNextStartedActivityForResult().intent;
        SubActivity page = Robolectric.buildActivity(SubActivity.class, toGender).setup().get();
        page.findViewById(R.id.nan_rl_rl).performClick();
        settle();
        // Choosing the male row saves the choice and finishes the page. The profile's label
        // changes only once the result is handed back.
        assertTrue(page.isFinishing());
        shadowOf(person).receiveResult(toGender, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertEquals("男", gender.getText().toString());
        Task<UserInfoResult> saved = AppCommonUtils.refreshUserInfo();
        waitFor(saved);
        // A fresh user-info refresh shows that the server now stores gender as "1".
        assertEquals("1", saved.getResult().getData().getGender());

        // backing out of the gender page keeps his gender
        PersonSpacePageActivity again = Robolectric.buildActivity(PersonSpacePageActivity.class, intent).setup().get();
        settle();
        again.findViewById(R.id.gender_rl).performClick();
        Intent toGenderAgain = shadowOf(again).getNextStartedActivityForResult().intent;
        SubActivity backed = Robolectric.buildActivity(SubActivity.class, toGenderAgain).setup().get();
        // The title bar's back button finishes the page with whatever result it set, and the
        // profile must show no change from it.
        backed.findViewById(R.id.iv_title_bar_left).performClick();
        assertTrue(backed.isFinishing());
        shadowOf(again).receiveResult(toGenderAgain, shadowOf(backed).getResultCode(), shadowOf(backed).getResultIntent());
        assertEquals("男", ((TextView) again.findViewById(R.id.gender_tv)).getText().toString());
    }

    @Test
    public void genderIsKeptWhenTheServerCannotBeReached() throws Exception {
        signIn();
        // Stops the server before the page opens, so saving a gender cannot reach it. The page
        // must stay open instead of finishing.
        localServer.stop();
        Bundle data = new Bundle();
        data.putString("key", "2");
        SubActivity page = open(GenderPage.class.getName(), data);
        page.findViewById(R.id.nan_rl_rl).performClick();
        settle();
        assertFalse(page.isFinishing());
    }

    @Test
    public void readingRecordShowsWhatTheServerCounts() throws Exception {
        signIn();
        SubActivity page = open(ReadRecordPage.class.getName(), null);
        settle();
        assertEquals("林小雨", ((TextView) page.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("青山路小学", ((TextView) page.findViewById(R.id.school_tv)).getText().toString());
        // Three lines built from the server's counts: the gold earned, the school rank and the
        // national rank.
        assertEquals("获得20个米粒\n全校排名第1名\n全国排名第1名", ((TextView) page.findViewById(R.id.gold_tv)).getText().toString());
    }

    @Test
    public void rankListPulledAgainAfterTheServerAnsweredNothingShowsTheRows() throws Exception {
        signIn();
        // A second server on a free port answers every path with status 502 and no body; a length
        // of -1 means no body is sent.
        HttpServer gatewayDown = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        gatewayDown.createContext("/", exchange -> {
            exchange.sendResponseHeaders(502, -1);
            exchange.close();
        });
        gatewayDown.start();
        System.setProperty("app.server.url", "http://127.0.0.1:" + gatewayDown.getAddress().getPort());
        SubActivity rank = open(GoThroughRankListManager.class.getName(), null);
        settle();
        gatewayDown.stop(0);
        // Takes the pager's first page, whose server-error view must show after the failed load.
        // The pager id comes from com.elrira.video.R.
        View schoolMonth = ((ViewPager) rank.findViewById(com.elrira.video.R.id.pager)).getChildAt(0);
        assertTrue(schoolMonth.findViewById(R.id.server_break).isShown());

        // Points the app back at the data server and submits a round so the ranking has a row,
        // then pulls to refresh. The error view must hide and the first row's name must show.
        System.setProperty("app.server.url", "http://127.0.0.1:" + localServer.port());
        waitFor(BookRoundApi.getInstance().submitRound("61", "30", "", "1", "1", "1001", "611,612", ""));
        ((PullToRefreshListView) schoolMonth.findViewById(R.id.comment_lv)).setRefreshing();
        settle();
        assertFalse(schoolMonth.findViewById(R.id.server_break).isShown());
        assertEquals("林小雨", ((TextView) schoolMonth.findViewById(R.id.name_tv)).getText().toString());
    }
}

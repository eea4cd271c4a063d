/*
 * Drives real screens under Robolectric with the main looper paused, so posted work runs only when
 * a test idles the looper or calls LocalServer.settle. Tests sign in first where a session is
 * needed, then reach a screen with open (a page hosted in SubActivity) or start (an activity given
 * its extras directly). layout measures the decor view at 1080 by 1920 so widths and screen
 * positions are real. byText and tap then find a shown TextView by its exact text and click it, or
 * its nearest clickable parent, the way a user would. The LocalServer rule field is shared by the
 * sign-up tests, which read verification codes from it.
 */
package app.elrira.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.mainPage.LocalServer;
import app.elrira.code.activity.mainPage.start.CompleteUserInfoNewAct;
import app.elrira.code.activity.mainPage.start.ForgetAccountActivity;
import app.elrira.code.activity.mainPage.start.GuideActivity;
import app.elrira.code.activity.mainPage.start.LoginActivity;
import app.elrira.code.activity.mainPage.start.RegisterActivity;
import app.elrira.code.activity.mainPage.start.UpdatePwdPage;
import app.elrira.code.activity.subPage.mine.AppNetWorkChangeActivity;
import app.elrira.code.activity.subPage.mine.SelectPicPopupWindow;
import app.elrira.code.activity.subPage.readSpace.BookRankPage;
import app.elrira.code.activity.subPage.readSpace.BuyMibiPage;
import app.elrira.code.activity.subPage.readSpace.CreateCommentPage;
import app.elrira.code.activity.subPage.readSpace.goThrough.GoThroughResultActivity;
import app.elrira.code.activity.subPage.readTask.ReadEvaluationActivity;
import app.elrira.code.entity.BookRankEntity;
import app.elrira.code.entity.RoundStatusEntity;
import app.elrira.code.entity.UserInfoResult;
import app.elrira.code.task.RemoteApi;
import app.elrira.code.view.customerView.RatingBar;

import bolts.Task;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.utils.UserSession;
import com.elrira.framework.view.customview.MyScrollView;
import com.elrira.framework.view.refresh.PullToRefreshListView;
import com.elrira.module_themethrough.LocalApi;
import com.elrira.module_themethrough.activities.ThemeThroughMainActivity;
import com.elrira.yuwen.double_teacher_live.view.sign.SignView;
import com.google.gson.Gson;
import com.student.yuwen.yimilan.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs that the written layouts and placeholder art carry, each through its screen as the app
 * opens it, against the server replacement: the views that the code looks up, the words a user
 * taps, the parents whose layout parameters the code sets, and the GIF that the live sign plays.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LayoutJobsTest {
    /**
     * JUnit builds this rule for each test; the two registration tests also call server.authCode
     * on it, so it must be an instance field rather than used only through static calls.
     */
    @Rule
    public LocalServer server = new LocalServer();

    /**
     * Signs the fixed test account in through LocalServer; every test that opens a page needing a
     * session calls this before opening it.
     */
    private static void signIn() throws Exception {
        LocalServer.signIn("13800000001", "123456");
    }

    /** Opens a page in SubActivity the way gotoSubActivity(SubActivity.class, page, data) does. */
    private static SubActivity open(String page, Bundle data) {
        // The intent targets SubActivity itself, and which page it hosts comes only from the
        // nested bundle stored under targetPageBundle with the key targetPage; a misspelt key
        // would open SubActivity without the intended page.
        Intent intent = new Intent(AppLike.getInstance(), SubActivity.class);
        Bundle target = new Bundle();
        target.putString("targetPage", page);
        intent.putExtra("targetPageBundle", target);
        // Page data goes on the intent's top level, beside targetPageBundle, so the page reads it
        // as ordinary extras; a null bundle just means no extras.
        if (data != null) {
            intent.putExtras(data);
        }
        // setup() runs create, start, resume and makes the window visible; the looper is idled
        // afterwards because in PAUSED mode anything posted during those callbacks has not run
        // yet.
        SubActivity activity = Robolectric.buildActivity(SubActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Same as open but for screens started directly, with their extras flat on the intent and no
     * targetPage bundle.
     */
    private static <T extends Activity> T start(Class<T> screen, Bundle extras) {
        Intent intent = new Intent(AppLike.getInstance(), screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Lays the window out on a 1080 x 1920 screen, as the phone draws it. */
    private static View layout(View root) {
        // Both specs are EXACTLY, so the whole tree is measured against the full 1080 by 1920 size
        // whatever the default display is; placing the root at the origin makes the screen y that
        // bottomOnScreen reads line up with the 1920 height.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    /** The shown view whose text a user reads as text, as a user finds the control to tap. */
    private static View byText(View view, String text) {
        // Depth-first in child index order, so the first match in tree order wins; isShown also
        // checks every parent, so a TextView inside a hidden group is never returned even though
        // the recursion still walks into that group.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = byText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no shown TextView in the subtree has exactly this text; spacing and
        // punctuation must match too.
        return null;
    }

    private static View tap(View root, String text) {
        View control = byText(root, text);
        // Fails the test with the missing label in the message rather than with a
        // NullPointerException on the click.
        assertNotNull("no control labelled " + text, control);
        // A tap on a label that takes no taps itself goes to the first parent that does.
        while (!control.isClickable() && control.getParent() instanceof View) {
            control = (View) control.getParent();
        }
        // The click runs the listener at once; idling afterwards lets toasts, dialogs and activity
        // starts that the listener posted take effect before the test checks them. The returned
        // view may be a parent rather than the label.
        control.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return control;
    }

    private static int bottomOnScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // Bottom edge in screen pixels: a row whose top is at y 1900 and which is 200 high gives
        // 2100, which lies past a 1920 screen.
        return at[1] + view.getHeight();
    }

    private static String latestToast() {
        // Reads the text of the view with id text0 inside the latest toast; if no toast has been
        // shown getLatestToast returns null, so the test fails here instead of passing.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text0)).getText().toString();
    }

    @Test
    public void bookRankRowsShowEachBooksStars() throws Exception {
        signIn();
        Bundle data = new Bundle();
        // The rank entity is built from JSON with Gson and handed over as a Serializable extra
        // under bookRank.
        data.putSerializable("bookRank", new Gson().fromJson("{\"id\":\"1\",\"name\":\"好评榜\",\"typeName\":\"评分\"}", BookRankEntity.class));
        SubActivity page = open(BookRankPage.class.getName(), data);
        LocalServer.settle(1500);
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.plistview)).getRefreshableView();
        // The list builds its row views only once laid out, so this comes before looking up
        // rateBar, which then finds the bar in the first row that has one.
        layout(page.getWindow().getDecorView());
        View bar = list.findViewById(R.id.rateBar);
        assertTrue(bar instanceof RatingBar);
        // getPositionForView maps the bar back to its own row, so the score compared below belongs
        // to the same book; the later check allows a delta of 1.0, so a score of 8.6 gives 4.3 and
        // any rating from 3.3 to 5.3 passes.
        BookRankEntity first = (BookRankEntity) list.getItemAtPosition(list.getPositionForView(bar));
        // The bar shows half the score, rounded down to its whole-star step.
        assertEquals(Float.valueOf(first.getScore()) / 2.0f, ((RatingBar) bar).getRating(), 1.0f);
    }

    @Test
    public void commentIsPublishedFromTheToolbarsRightText() throws Exception {
        signIn();
        Bundle data = new Bundle();
        // The page gets the book's id and name as string extras.
        data.putString("id", "1");
        data.putString("name", "小王子");
        SubActivity page = open(CreateCommentPage.class.getName(), data);
        // Laid out before the width check, since a view that has never been laid out reports width
        // 0.
        layout(page.getWindow().getDecorView());
        TextView publish = page.findViewById(R.id.tv_title_bar_right);
        assertTrue(publish.isShown());
        assertEquals("发布", publish.getText().toString());
        assertTrue(publish.getWidth() > 0);
        // Clicked directly because the id is known; with no star chosen, the page answers with a
        // toast instead of publishing.
        publish.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("需要点击五角星，给书籍打分哦", latestToast());
    }

    @Test
    public void goThroughResultTellsAFailedRoundAndGoesOn() {
        Bundle extras = new Bundle();
        // A round with score 40, used time 65 and no gold, on the first attempt, which the screen
        // must present as a failed round with its follow-up hint.
        extras.putSerializable("bean", new Gson().fromJson("{\"score\":40,\"usedTime\":65,\"gold\":\"0\"}", RoundStatusEntity.class));
        extras.putBoolean("isFirst", true);
        GoThroughResultActivity result = start(GoThroughResultActivity.class, extras);
        View root = result.getWindow().getDecorView();
        assertNotNull(byText(root, "闯关失败!"));
        assertNotNull(byText(root, "再加把劲可以开启神秘彩蛋哦"));
        tap(root, "继续闯关");
        // Going on is checked as the result screen finishing, not as a new screen being started.
        assertTrue(result.isFinishing());
    }

    @Test
    public void tappedMibiTileIsMarkedAndShowsItsAmount() throws Exception {
        signIn();
        Bundle data = new Bundle();
        // MoneyEntrance 1 is the entry value this test opens the purchase page with.
        data.putInt("MoneyEntrance", 1);
        SubActivity page = open(BuyMibiPage.class.getName(), data);
        View root = page.getWindow().getDecorView();
        tap(root, "4488米币");
        // Only the tapped tile is marked: the third item's marker turns visible while the first
        // one's stays invisible.
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_item_3).getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.iv_item_1).getVisibility());
        tap(root, "确认支付");
        // Confirming with no payment method chosen must give a toast rather than start a payment.
        assertEquals("请选择支付方式", latestToast());
    }

    @Test
    public void readingEvaluationShowsItsFirstPage() throws Exception {
        signIn();
        Bundle extras = new Bundle();
        // Ids are passed as strings and needTime as an int.
        extras.putString("activityId", "121");
        extras.putString("paperId", "1201");
        extras.putString("paperSetId", "1");
        extras.putInt("needTime", 10);
        ReadEvaluationActivity evaluation = start(ReadEvaluationActivity.class, extras);
        LocalServer.settle(1500);
        View root = layout(evaluation.getWindow().getDecorView());
        // The first page shows either the next-page label or the submit label, so both are looked
        // up; byText runs twice for the first label when it exists.
        View next = byText(root, "下一页") != null ? byText(root, "下一页") : byText(root, "提交");
        assertNotNull(next);
        next.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Going on with no answers given must be refused with a toast.
        assertEquals("本页全部答完，才能做下一页哦～", latestToast());
    }

    @Test
    public void avatarWindowsAlbumButtonOpensTheGallery() {
        SelectPicPopupWindow window = start(SelectPicPopupWindow.class, null);
        tap(window.getWindow().getDecorView(), "从相册选择");
        // Only proves that some activity was started from the album button, not which one.
        assertNotNull(shadowOf(window).getNextStartedActivity());
    }

    @Test
    public void networkChoiceIsKept() {
        AppNetWorkChangeActivity page = start(AppNetWorkChangeActivity.class, null);
        tap(page.getWindow().getDecorView(), "灰度环境");
        // The chosen environment is stored as gray_release under networkstatus in shared
        // preferences; the default is only used when that key is absent.
        assertEquals("gray_release", SharedPreferencesUtils.getStringWithDefault(page, "networkstatus", ""));
    }

    @Test
    public void passwordIsChangedFromTheHintedFields() throws Exception {
        signIn();
        SubActivity page = open(UpdatePwdPage.class.getName(), null);
        EditText old = page.findViewById(R.id.old_pwd_et);
        EditText fresh = page.findViewById(R.id.pwd_et);
        EditText again = page.findViewById(R.id.confire_pwd_et);
        // The old-password field must carry its hint, which is how the user tells the three fields
        // apart.
        assertEquals("请输入旧密码", old.getHint().toString());
        old.setText("123456");
        // New and confirmation passwords are equal, so the change may go to the server.
        fresh.setText("abc12345");
        again.setText("abc12345");
        tap(page.getWindow().getDecorView(), "确认修改");
        LocalServer.settle(1000);
        assertEquals("密码修改成功", latestToast());
    }

    @Test
    public void themeHomesLastBookIsReachedByScrolling() throws Exception {
        // LocalApi answers the theme module's requests from its answers map; stop sits in the
        // finally block so it runs even when an assertion fails.
        LocalApi api = new LocalApi();
        try {
            StringBuilder books = new StringBuilder();
            // Builds 30 book objects, with a comma before each but the first: i = 1 gives the
            // first object alone, i = 2 appends a comma and then the object for book 2.
            for (int i = 1; i <= 30; i++) {
                books.append(i > 1 ? "," : "").append("{\"id\":").append(i).append(",\"title\":\"Book ").append(i).append("\",\"lockFlag\":1}");
            }
            api.answers.put("themeRead/activity/themeActivity", "{\"code\":1,\"data\":{\"title\":\"Spring\",\"bookVoList\":[" + books + "]}}");
            api.answers.put("themeRead/activity/dayList", "{\"code\":1,\"data\":{\"day\":2,\"havingReceive\":0}}");
            ThemeThroughMainActivity home = start(ThemeThroughMainActivity.class, null);
            // Blocks until the page has asked for the theme activity, so the polling below starts
            // after the request.
            api.awaitCall("themeRead/activity/themeActivity");
            RecyclerView list = home.viewBinding.recycleView;
            // Up to 100 calls of settle(50), ending early once the adapter holds all 30 books.
            for (int i = 0; i < 100 && list.getAdapter().getItemCount() < 30; i++) {
                LocalServer.settle(50);
            }
            View root = layout(home.getWindow().getDecorView());
            View last = list.getChildAt(list.getChildCount() - 1);
            // All 30 rows must exist as child views, which is why the last child is the thirtieth
            // book.
            assertEquals(30, list.getChildCount());
            // Before scrolling, the last row ends below the 1920-pixel screen.
            assertTrue(bottomOnScreen(last) > root.getHeight());
            MyScrollView scroll = home.viewBinding.scrollView;
            // Scrolls to the largest offset, content height minus viewport height: content 4000
            // high in a 1700-high scroll view gives 2300. Layout then runs again before the last
            // row is measured.
            scroll.scrollTo(0, scroll.getChildAt(0).getHeight() - scroll.getHeight());
            layout(root);
            assertTrue(bottomOnScreen(last) <= root.getHeight());
        } finally {
            api.stop();
        }
    }

    @Test
    public void liveSignPlaysItsGif() throws Exception {
        // A plain Activity hosts a SignView built directly, so the sign view is tested without the
        // live room.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SignView sign = new SignView(host);
        host.setContentView(sign);
        sign.playSignGif();
        ImageView icon = sign.findViewById(R.id.iv_1);
        // Glide decodes the GIF asynchronously; this polls up to 50 times, settling 100 between
        // tries, until the icon holds a GifDrawable.
        for (int i = 0; i < 50 && !(icon.getDrawable() instanceof GifDrawable); i++) {
            LocalServer.settle(100);
        }
        assertTrue(icon.getDrawable() instanceof GifDrawable);
    }

    @Test
    public void loginScreenSignsInFromItsLabelledButton() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        View root = login.getWindow().getDecorView();
        ((EditText) login.findViewById(R.id.phone_et)).setText("13800000001");
        ((EditText) login.findViewById(R.id.pwd_et)).setText("123456");
        // Sign-in must start the next screen and record login type 0 in the session.
        tap(root, "登录");
        assertNotNull(LocalServer.nextStarted(login));
        assertEquals("0", UserSession.getLoginType());
    }

    @Test
    public void newPupilSignsUpFromTheGuidesRegisterButton() throws Exception {
        GuideActivity guide = start(GuideActivity.class, null);
        tap(guide.getWindow().getDecorView(), "注册");
        Intent toRegister = shadowOf(guide).getNextStartedActivity();
        // The register screen is built from the intent the guide started, so a wrong target fails
        // here.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
        View root = register.getWindow().getDecorView();
        ((EditText) register.findViewById(R.id.phone_et)).setText("13900000009");
        // After the code request is settled, the test types the code the server recorded for that
        // number.
        tap(root, "获取验证码");
        LocalServer.settle(1000);
        ((EditText) register.findViewById(R.id.code_et)).setText(server.authCode("13900000009"));
        ((EditText) register.findViewById(R.id.pwd_et)).setText("abc12345");
        // Same label as on the guide, but looked up in the register screen's own window.
        tap(root, "注册");
        Intent next = LocalServer.nextStarted(register);
        assertEquals(CompleteUserInfoNewAct.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void forgottenPasswordIsResetFromTheLoginScreen() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        tap(login.getWindow().getDecorView(), "忘记密码");
        // The reset page is built from the intent the login screen started on the
        // forgotten-password tap.
        SubActivity page = Robolectric.buildActivity(SubActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        View root = page.getWindow().getDecorView();
        ((EditText) page.findViewById(R.id.phone_et)).setText("13800000001");
        tap(root, "获取验证码");
        LocalServer.settle(1000);
        ((EditText) page.findViewById(R.id.code_et)).setText(server.authCode("13800000001"));
        ((EditText) page.findViewById(R.id.pwd_et)).setText("abc12345");
        tap(root, "确认");
        LocalServer.settle(1500);
        assertTrue(UserSession.isAlreadyLogin());
        // After the reset, a fresh login with the new password must succeed; waitForCompletion
        // blocks the test thread on the bolts Task, and code 1 is the result code this test
        // requires.
        Task<UserInfoResult> again = RemoteApi.getInstance().loginByPwd("13800000001", "abc12345");
        again.waitForCompletion();
        assertEquals(1, again.getResult().code);
    }

    @Test
    public void forgottenAccountWithoutABookIsTold() {
        ForgetAccountActivity page = start(ForgetAccountActivity.class, null);
        tap(page.getWindow().getDecorView(), "我是之前没有买书的用户");
        // Tapping the no-book option shows a dialog whose window carries the expected text.
        assertNotNull(byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "功能正在赶来的路上"));
    }
}

/*
 * Checks where SplashActivity sends the user for each stored state: no sign-in, guide already
 * seen, signed in, and signed in with no school. Stored values carry over between steps: the guide
 * test depends on GuideActivityV2 writing its flag before the second call to next(). The hot-fix
 * test depends on a stored string that must not collide with the splash's own per-user key. The
 * profile test signs up through RemoteApi and then chains three CompleteUserInfoNewAct instances,
 * each built from the intent the previous one started, with a popup helper for the grade and class
 * choices.
 */
package app.elrira.code.activity.mainPage.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.elrira.code.AppConstants;
import app.elrira.code.AppLike;
import app.elrira.code.activity.mainPage.LocalServer;
import app.elrira.code.activity.mainPage.MainActivity;
import app.elrira.code.activity.mainPage.startV2.GuideActivityV2;
import app.elrira.code.activity.mainPage.startV2.LoginActivityV2;
import app.elrira.code.entity.UserInfoResult;
import app.elrira.code.task.RemoteApi;
import app.elrira.code.task.TaskApi;
import app.elrira.code.utils.AppCommonUtils;

import bolts.Task;

import com.elrira.framework.utils.AppInfoUtils;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.utils.UserSession;
import com.elrira.framework.view.refresh.PullToRefreshListView;
import com.student.yuwen.elrira.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/**
 * The launcher: with no stored sign-in the splash sends a new user to the guide, and one who has
 * seen the guide straight to sign-in; a signed-in pupil goes to the main screen, or first to the
 * profile when the account has no school yet.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SplashActivityTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Before
    public void grantStartPermissions() {
        // Grants AppConstants.startPermissions before each test, so every splash starts with those
        // permissions already held.
        shadowOf(AppLike.getInstance()).grantPermissions(AppConstants.startPermissions);
    }

    /**
     * Builds a fresh splash on each call. In PAUSED looper mode, posted and delayed work runs only
     * when the main looper is idled, so idle() has to come before the started intent is read.
     */
    private Intent next() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void newUserGoesToTheGuideThenToSignIn() {
        assertEquals(GuideActivityV2.class.getName(), next().getComponent().getClassName());

        // the guide records that it was shown, under the key the splash reads
        Robolectric.buildActivity(GuideActivityV2.class).setup();
        // Building the guide once is enough to write the flag, so this second splash skips the
        // guide and goes to sign-in.
        Intent login = next();
        assertEquals(LoginActivityV2.class.getName(), login.getComponent().getClassName());
        // The extra is read with a default of true, so a false result shows the splash set
        // isShowLeftBack to false itself, rather than leaving it out.
        assertFalse(login.getBooleanExtra("isShowLeftBack", true));
        assertEquals(true, SharedPreferencesUtils.getBooleanWithDefault(AppLike.getInstance(), "haveShowedGuidePage", false));
    }

    @Test
    public void signedInPupilGoesToMain() throws Exception {
        // The session is stored before the splash is built, so the splash finds a signed-in pupil
        // when it first reads its state.
        LocalServer.signIn("13800000001", "123456");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), LocalServer.nextStarted(splash).getComponent().getClassName());
    }

    /**
     * The hot-fix check keeps its time (a String) under the versionCode, and the splash reads a
     * Boolean under the user id: the two keys must never meet, for the demo pupil or a new account.
     */
    @Test
    public void secondStartAfterTheHotFixCheckStillOpensMain() throws Exception {
        LocalServer.signIn("13800000001", "123456");
        // The hot-fix check runs first and writes its time under the app's version code. The
        // assertNotEquals below confirms a non-empty value is stored before the splash reads its
        // own keys.
        TaskApi.getInstance().checkHotFix(AppInfoUtils.getPatchVersion(AppLike.getInstance()));
        LocalServer.settle(1500);
        assertNotEquals("", SharedPreferencesUtils.getString(AppLike.getInstance(), AppInfoUtils.getAppVersionCode(AppLike.getInstance())));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), LocalServer.nextStarted(splash).getComponent().getClassName());

        // A fresh sign-up gives a second account. Its id must differ from the version code, or the
        // splash's per-user Boolean key would land on the hot-fix string.
        RemoteApi.getInstance().sendAuthCode("13912345679", "手机注册页").waitForCompletion();
        Task<UserInfoResult> signUp = RemoteApi.getInstance().registerByMobile("13912345679", server.authCode("13912345679"), "secret12");
        signUp.waitForCompletion();
        assertNotEquals(AppInfoUtils.getAppVersionCode(AppLike.getInstance()), signUp.getResult().getData().getId());
    }

    @Test
    public void signedInWithoutSchoolCompletesTheProfileFirst() throws Exception {
        // The code must be sent and the request completed before authCode reads it. Saving the
        // returned user and refreshing it leaves a signed-in account with no school, which is the
        // state this test needs.
        RemoteApi.getInstance().sendAuthCode("13912345678", "手机注册页").waitForCompletion();
        Task<UserInfoResult> signUp = RemoteApi.getInstance().registerByMobile("13912345678", server.authCode("13912345678"), "secret12");
        signUp.waitForCompletion();
        UserSession.saveUserInfo(signUp.getResult().getData());
        AppCommonUtils.refreshUserInfo().waitForCompletion();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent profile = LocalServer.nextStarted(splash);
        assertEquals(CompleteUserInfoNewAct.class.getName(), profile.getComponent().getClassName());
        // canPressBack is read with a default of true, so false means the splash set it
        // explicitly, and the profile cannot be backed out of.
        assertFalse(profile.getBooleanExtra("canPressBack", true));

        // the school is searched by name and tapped, then grade and class are picked, then the name
        CompleteUserInfoNewAct school = Robolectric.buildActivity(CompleteUserInfoNewAct.class, profile).setup().get();
        // The settle steps let the page's requests finish: first the page's setup, then the search
        // started by typing "青山".
        LocalServer.settle(1000);
        ((EditText) school.findViewById(R.id.school_name_tv)).setText("青山");
        LocalServer.settle(1500);
        ListView schools = ((PullToRefreshListView) school.findViewById(R.id.school_lv)).getRefreshableView();
        // Taps position 1, with id 1, in the ListView wrapped by the pull-to-refresh view. The
        // later school-id assertion expects this tap to choose the school with id 1001.
        schools.performItemClick(null, 1, 1);
        school.findViewById(R.id.next_step_tv).performClick();
        // Each stage runs as a new activity built from the intent the previous stage started, so
        // nothing carries over through the page instance itself.
        CompleteUserInfoNewAct grade = Robolectric.buildActivity(CompleteUserInfoNewAct.class, LocalServer.nextStarted(school)).setup().get();
        LocalServer.settle(1500);
        // Option index 2 of the grade picker is expected to show "三年级" on the grade row, as the
        // assertion below checks. Option 1 is taken from the class picker.
        pick(grade, R.id.choose_grade_ll, 2);
        pick(grade, R.id.choose_class_ll, 1);
        assertEquals("三年级", ((TextView) grade.findViewById(R.id.choose_grade_tv)).getText().toString());
        grade.findViewById(R.id.next_step_tv).performClick();
        CompleteUserInfoNewAct name = Robolectric.buildActivity(CompleteUserInfoNewAct.class, LocalServer.nextStarted(grade)).setup().get();
        ((EditText) name.findViewById(R.id.add_name_et)).setText("李小白");
        name.findViewById(R.id.next_step_tv).performClick();
        assertEquals(MainActivity.class.getName(), LocalServer.nextStarted(name).getComponent().getClassName());
        assertEquals("1001", AppLike.getAppLike().getCurrentUser().getSchoolId());
        assertEquals("李小白", AppLike.getAppLike().getCurrentUser().getName());
    }

    /** Opens the picker that the row opens and taps its option. */
    private static void pick(CompleteUserInfoNewAct page, int row, int option) {
        page.findViewById(row).performClick();
        PopupWindow picker = shadowOf(AppLike.getInstance()).getLatestPopupWindow();
        // The options list is taken as child 1 of the popup's content view, so this helper depends
        // on the picker keeping its list as the second child. The final idle() runs the
        // selection's posted work before the row's text is read.
        ListView options = (ListView) ((ViewGroup) picker.getContentView()).getChildAt(1);
        options.performItemClick(null, option, option);
        shadowOf(Looper.getMainLooper()).idle();
    }
}

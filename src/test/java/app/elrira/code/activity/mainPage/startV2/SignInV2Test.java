/*
 * Drives the sign-in screens against the LocalServer rule: the phone page, password or code entry,
 * sign-up, password reset, the guide, and the pages opened after sign-in for a class upgrade or a
 * school move. The helper enterPhone opens the phone page as the splash does, types the number,
 * taps next and agrees to the privacy dialog. The helper signIn builds on it with the password
 * 123456. The page that opens next depends on the account the LocalServer rule holds for each
 * number: the same helper leads to MainActivity, UpgradeClassActivity or CovertSchoolActivity.
 */
package app.elrira.code.activity.mainPage.startV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.mainPage.LocalServer;
import app.elrira.code.activity.mainPage.MainActivity;
import app.elrira.code.activity.mainPage.start.CompleteUserInfoNewAct;
import app.elrira.code.activity.mainPage.start.CovertSchoolActivity;
import app.elrira.code.activity.mainPage.start.UpgradeClassActivity;
import app.elrira.code.entity.UserInfoResult;
import app.elrira.code.task.RemoteApi;

import bolts.Task;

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
 * The sign-in screens as the guide and the phone page open them, against the server replacement:
 * sign-in with the password, sign-up and password reset with the texted code.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SignInV2Test {
    @Rule
    public LocalServer server = new LocalServer();

    /** The phone page as the splash opens it: the number typed, next, the privacy terms agreed. */
    private Intent enterPhone(String mobile) throws InterruptedException {
        // buildBundle(false) gives the same extras the splash uses when it opens the phone page.
        Intent intent = new Intent(AppLike.getInstance(), LoginActivityV2.class).putExtras(LoginActivityV2.buildBundle(false));
        LoginActivityV2 login = Robolectric.buildActivity(LoginActivityV2.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.et_input_phone)).setText(mobile);
        login.findViewById(R.id.tv_next_click).performClick();
        // Idling the looper lets the privacy dialog appear. Tapping iv_allow on it is what leads
        // on to the next page.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_allow).performClick();
        return LocalServer.nextStarted(login);
    }

    private static String textOf(android.app.Dialog dialog, int id) {
        // The view with this id must be a TextView in this dialog; otherwise the cast fails, or a
        // missing view gives a null dereference.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void passwordSignInOpensMainAndAWrongPasswordOffersReset() throws Exception {
        Intent password = enterPhone("13800000001");
        assertEquals(PswInputActivity.class.getName(), password.getComponent().getClassName());
        PswInputActivity page = Robolectric.buildActivity(PswInputActivity.class, password).setup().get();
        // This number has a password, so the page opens with the password field showing.
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_input_psw).getVisibility());

        ((EditText) page.findViewById(R.id.et_input_psw)).setText("654321");
        page.findViewById(R.id.tv_login_btn).performClick();
        LocalServer.settle(2000);
        // A wrong password starts nothing. Instead a dialog shows the reset prompt, which is read
        // through the framework's dialog ids, not the app's.
        assertEquals(null, shadowOf(page).getNextStartedActivity());
        assertEquals("密码错误，是否找回密码？", textOf(ShadowDialog.getLatestDialog(), com.elrira.framework.R.id.normal_dialog_content));

        // After OK is tapped on the dialog, the same page still takes the right password and goes
        // on to the main screen.
        ShadowDialog.getLatestDialog().findViewById(com.elrira.framework.R.id.normal_dialog_ok).performClick();
        ((EditText) page.findViewById(R.id.et_input_psw)).setText("123456");
        page.findViewById(R.id.tv_login_btn).performClick();
        assertEquals(MainActivity.class.getName(), LocalServer.nextStarted(page).getComponent().getClassName());
    }

    /** Signs in on the password page as the phone page opens it; the page that opens next. */
    private Intent signIn(String mobile) throws InterruptedException {
        // Every caller uses the password 123456. The number alone decides which page comes next,
        // so a new case only needs a number that the server side sets up.
        PswInputActivity page = Robolectric.buildActivity(PswInputActivity.class, enterPhone(mobile)).setup().get();
        ((EditText) page.findViewById(R.id.et_input_psw)).setText("123456");
        page.findViewById(R.id.tv_login_btn).performClick();
        return LocalServer.nextStarted(page);
    }

    @Test
    public void classFromLastSchoolYearIsOfferedTheNextGrade() throws Exception {
        Intent upgrade = signIn("13800000004");
        assertEquals(UpgradeClassActivity.class.getName(), upgrade.getComponent().getClassName());
        UpgradeClassActivity page = Robolectric.buildActivity(UpgradeClassActivity.class, upgrade).setup().get();
        // The prompt names the next grade and class. Accepting it sets the user's grade id to "4",
        // which is checked after the main screen opens.
        assertEquals("新学年开始了，是否将要升入\n四年级1班?", ((TextView) page.findViewById(R.id.tv_upgrade_text)).getText().toString());
        page.findViewById(R.id.tv_upgrade_auto).performClick();
        assertEquals(MainActivity.class.getName(), LocalServer.nextStarted(page).getComponent().getClassName());
        assertEquals("4", AppLike.getAppLike().getCurrentUser().getGradeId());
    }

    @Test
    public void pendingSchoolMoveIsShownAndTaken() throws Exception {
        Intent move = signIn("13800000005");
        assertEquals(CovertSchoolActivity.class.getName(), move.getComponent().getClassName());
        // The pending move is passed in the intent under newSchool. Accepting it stores school id
        // "1003" on the current user.
        assertEquals("青山区第二小学", move.getStringExtra("newSchool"));
        CovertSchoolActivity page = Robolectric.buildActivity(CovertSchoolActivity.class, move).setup().get();
        page.findViewById(R.id.tv_covert).performClick();
        assertEquals(MainActivity.class.getName(), LocalServer.nextStarted(page).getComponent().getClassName());
        assertEquals("1003", AppLike.getAppLike().getCurrentUser().getSchoolId());
    }

    @Test
    public void leavingTheSchoolOpensMainAndClosesTheMovePage() throws Exception {
        CovertSchoolActivity page = Robolectric.buildActivity(CovertSchoolActivity.class, signIn("13800000005")).setup().get();
        page.findViewById(R.id.tv_exit).performClick();
        assertEquals(MainActivity.class.getName(), LocalServer.nextStarted(page).getComponent().getClassName());
        // Leaving the school opens the main screen, and the move page also finishes, so it is gone
        // from the back stack.
        assertTrue(page.isFinishing());
    }

    @Test
    public void visitorEntersMainWithoutAnAccount() throws Exception {
        // The visitor path still needs the privacy dialog to be agreed. It then signs in with no
        // account, and the current user is marked with isVisitor "1".
        Intent intent = new Intent(AppLike.getInstance(), LoginActivityV2.class).putExtras(LoginActivityV2.buildBundle(false));
        LoginActivityV2 login = Robolectric.buildActivity(LoginActivityV2.class, intent).setup().get();
        login.findViewById(R.id.tv_visitor).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_allow).performClick();
        assertEquals(MainActivity.class.getName(), LocalServer.nextStarted(login).getComponent().getClassName());
        assertEquals("1", AppLike.getAppLike().getCurrentUser().getIsVisitor());
    }

    @Test
    public void newNumberSignsUpWithTheTextedCodeThenCompletesTheProfile() throws Exception {
        Intent signUp = enterPhone("13912345678");
        assertEquals(RegistActivityV2.class.getName(), signUp.getComponent().getClassName());
        RegistActivityV2 page = Robolectric.buildActivity(RegistActivityV2.class, signUp).setup().get();
        // No send button is tapped in this test, yet authCode is read later, so the code must come
        // from a request the page makes itself. The settle step lets that request finish.
        LocalServer.settle(1000);
        ((EditText) page.findViewById(R.id.et_input_psw)).setText("secret12");
        ((EditText) page.findViewById(R.id.et_input_code)).setText("000000");
        page.findViewById(R.id.tv_regist_btn).performClick();
        LocalServer.settle(2000);
        // A wrong code starts nothing. The test only checks that at least one toast was shown, not
        // what it says.
        assertEquals(null, shadowOf(page).getNextStartedActivity());
        assertEquals(true, ShadowToast.shownToastCount() > 0);

        ((EditText) page.findViewById(R.id.et_input_code)).setText(server.authCode("13912345678"));
        page.findViewById(R.id.tv_regist_btn).performClick();
        Intent next = LocalServer.nextStarted(page);
        assertEquals(CompleteUserInfoNewAct.class.getName(), next.getComponent().getClassName());
        // The default of -1 tells an absent extra from one set on purpose. Sign-up opens the
        // profile at stage 0.
        assertEquals(0, next.getIntExtra("whichPageToShow", -1));
    }

    @Test
    public void forgottenPasswordIsResetWithTheTextedCode() throws Exception {
        // The second argument "1" opens the page with password entry, as
        // passwordPageShowsPasswordOrCodeEntry shows. That page has the forgot-password link.
        Intent intent = new Intent(AppLike.getInstance(), PswInputActivity.class).putExtras(PswInputActivity.buildBundle("13800000001", "1"));
        PswInputActivity password = Robolectric.buildActivity(PswInputActivity.class, intent).setup().get();
        password.findViewById(R.id.tv_forget_psw).performClick();
        // The forgot-password tap starts the reset page without any server round trip, so the
        // intent is read straight away with no settle step.
        Intent reset = shadowOf(password).getNextStartedActivity();
        ResetPswActivity page = Robolectric.buildActivity(ResetPswActivity.class, reset).setup().get();
        page.findViewById(R.id.tv_send_code).performClick();
        LocalServer.settle(1000);
        ((EditText) page.findViewById(R.id.et_input_code)).setText(server.authCode("13800000001"));
        ((EditText) page.findViewById(R.id.et_set_psw)).setText("abcdef12");
        page.findViewById(R.id.tv_login_btn).performClick();
        assertEquals(MainActivity.class.getName(), LocalServer.nextStarted(page).getComponent().getClassName());

        Task<UserInfoResult> signIn = RemoteApi.getInstance().loginByPwd("13800000001", "abcdef12");
        signIn.waitForCompletion();
        // Signing in through RemoteApi with the new password returns code 1. This confirms that
        // the server stored the reset and did not just open the main screen.
        assertEquals(1, signIn.getResult().code);
    }

    @Test
    public void deleteIconEmptiesThePhoneFieldAndHides() {
        Intent intent = new Intent(AppLike.getInstance(), ResetPswActivity.class).putExtras(ResetPswActivity.buildBundle("13800000001"));
        ResetPswActivity page = Robolectric.buildActivity(ResetPswActivity.class, intent).setup().get();
        EditText phone = page.findViewById(R.id.et_input_phone);
        phone.setText("13800000002");
        View delete = page.findViewById(R.id.iv_phone_delete);
        // The delete icon shows while the field has text. Tapping it empties the field and sets
        // the icon to INVISIBLE, not GONE, so the layout keeps its space.
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        assertEquals("", phone.getText().toString());
        assertEquals(View.INVISIBLE, delete.getVisibility());
    }

    @Test
    public void guideLastPageStartsSignIn() {
        GuideActivityV2 guide = Robolectric.buildActivity(GuideActivityV2.class).setup().get();
        ((ViewPager) guide.findViewById(R.id.viewpager)).setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        View start = null;
        for (android.support.v4.app.Fragment page : guide.getSupportFragmentManager().getFragments()) {
            if (page.getArguments() != null && page.getArguments().getInt("position") == 2) {
                start = page.getView().findViewById(R.id.tv_start);
            }
        }
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginActivityV2.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void phoneNumberOfElevenDigitsEnablesNext() {
        Intent intent = new Intent(AppLike.getInstance(), LoginActivityV2.class).putExtras(LoginActivityV2.buildBundle(false));
        LoginActivityV2 login = Robolectric.buildActivity(LoginActivityV2.class, intent).setup().get();
        EditText phone = login.findViewById(R.id.et_input_phone);
        // Seven digits leave next disabled, and the full eleven enable it. So the button is
        // switched by the length of the number as typed.
        phone.setText("1380013");
        assertFalse(login.findViewById(R.id.tv_next_click).isEnabled());
        phone.setText("13800138000");
        assertTrue(login.findViewById(R.id.tv_next_click).isEnabled());
    }

    @Test
    public void passwordPageShowsPasswordOrCodeEntry() {
        Intent withPassword = new Intent(AppLike.getInstance(), PswInputActivity.class).putExtras(PswInputActivity.buildBundle("13800138000", "1"));
        PswInputActivity page = Robolectric.buildActivity(PswInputActivity.class, withPassword).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_input_psw).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_input_code).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_login_type).getVisibility());

        // With "0", meaning no password, the page shows code entry instead, and hides the switch
        // between login types.
        Intent withoutPassword = new Intent(AppLike.getInstance(), PswInputActivity.class).putExtras(PswInputActivity.buildBundle("13800138000", "0"));
        page = Robolectric.buildActivity(PswInputActivity.class, withoutPassword).setup().get();
        assertEquals(View.GONE, page.findViewById(R.id.ll_input_psw).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_input_code).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_login_type).getVisibility());
    }
}

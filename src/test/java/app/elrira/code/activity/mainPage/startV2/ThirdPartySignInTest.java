/*
 * Checks sign-in through WeChat and QQ from the phone page against the LocalServer rule. The
 * helper signInWith taps a platform icon and agrees to the privacy dialog only if one is showing.
 * The helper shown finds such views among the dialogs that are still open. A new WeChat account
 * goes through BindingMobileActivity and then the profile page; the WeChat test signs in a second
 * time to check the binding stuck. The QQ test then builds MainActivity and uses its authorise
 * dialog before reading the account back through RemoteApi.
 */
package app.elrira.code.activity.mainPage.startV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import app.elrira.code.AppLike;
import app.elrira.code.activity.mainPage.LocalServer;
import app.elrira.code.activity.mainPage.MainActivity;
import app.elrira.code.activity.mainPage.start.BindingMobileActivity;
import app.elrira.code.activity.mainPage.start.CompleteUserInfoNewAct;
import app.elrira.code.entity.LoginInfoResult;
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

/**
 * Sign-in with WeChat or QQ from the phone page, against the server replacement: a new account
 * binds a mobile before it goes on, a bound one signs straight in, and the main screen has it
 * authorise the platform's name once.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ThirdPartySignInTest {
    @Rule
    public LocalServer server = new LocalServer();

    /** Taps the platform's icon on the phone page, agreeing to the privacy terms if asked; the page that opens next. */
    private static Intent signInWith(int icon) throws InterruptedException {
        Intent intent = new Intent(AppLike.getInstance(), LoginActivityV2.class).putExtras(LoginActivityV2.buildBundle(false));
        LoginActivityV2 login = Robolectric.buildActivity(LoginActivityV2.class, intent).setup().get();
        login.findViewById(icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The privacy dialog may not appear on every tap, so the helper agrees to it only when a
        // showing dialog has iv_allow.
        View allow = shown(R.id.iv_allow);
        if (allow != null) allow.performClick();
        return LocalServer.nextStarted(login);
    }

    /** The view of that id in the last shown dialog that has one. */
    private static View shown(int id) {
        View found = null;
        // Every dialog ever shown is scanned, and any that is no longer showing is skipped. The
        // last match in the order that ShadowDialog returns wins. The result is null when no open
        // dialog has the id.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) found = dialog.findViewById(id);
        }
        return found;
    }

    @Test
    public void newWeChatAccountBindsAMobileThenEntersMainAndNextTimeSignsStraightIn() throws Exception {
        Intent bind = signInWith(R.id.iv_login_wx);
        assertEquals(BindingMobileActivity.class.getName(), bind.getComponent().getClassName());
        BindingMobileActivity page = Robolectric.buildActivity(BindingMobileActivity.class, bind).setup().get();
        ((EditText) page.findViewById(R.id.phone_et)).setText("13900000029");
        page.findViewById(R.id.tv_sendcode).performClick();
        // The settle step lets the send-code request finish, so authCode has a code for
        // 13900000029 before it is typed.
        LocalServer.settle(1500);
        ((EditText) page.findViewById(R.id.code_et)).setText(server.authCode("13900000029"));
        ((EditText) page.findViewById(R.id.Setting_Pass)).setText("abc12345");
        page.findViewById(R.id.Immediately_Binding).performClick();
        LocalServer.settle(2000);
        // Sure_Btn is tapped after the bind request has had time to finish, and it leads to the
        // profile page.
        page.findViewById(R.id.Sure_Btn).performClick();
        Intent profile = LocalServer.nextStarted(page);
        assertEquals(CompleteUserInfoNewAct.class.getName(), profile.getComponent().getClassName());

        CompleteUserInfoNewAct complete = Robolectric.buildActivity(CompleteUserInfoNewAct.class, profile).setup().get();
        // The profile is skipped for now. Tapping that dialog's afinal_dialog_cancel button then
        // leads to the main screen, with the bound mobile stored on the current user.
        complete.findViewById(R.id.complete_after_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.afinal_dialog_cancel).performClick();
        assertEquals(MainActivity.class.getName(), LocalServer.nextStarted(complete).getComponent().getClassName());
        assertEquals("13900000029", AppLike.getAppLike().getCurrentUser().getMobile());

        // The same WeChat account now signs in straight to the main screen. This relies on the
        // binding made earlier in the test staying on the server for the rest of it.
        assertEquals(MainActivity.class.getName(), signInWith(R.id.iv_login_wx).getComponent().getClassName());
    }

    @Test
    public void boundQqAccountSignsStraightInAndAuthorisesItsNameOnMain() throws Exception {
        Intent main = signInWith(R.id.iv_login_qq);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("赵小雪", AppLike.getAppLike().getCurrentUser().getName());

        Robolectric.buildActivity(MainActivity.class, main).setup();
        // The longer settle gives MainActivity's start-up requests time to finish before the test
        // looks for the authorise dialog.
        LocalServer.settle(3000);
        View auth = shown(R.id.tv_auth);
        assertNotNull("no dialog asks to authorise the QQ account", auth);
        auth.performClick();
        LocalServer.settle(2000);
        Task<LoginInfoResult> info = RemoteApi.getInstance().getLoginUserInfo();
        info.waitForCompletion();
        // After authorising, getLoginUserInfo is expected to report code 1 in its data, which this
        // test takes as the authorised state.
        assertEquals(1, info.getResult().getData().getCode());
    }
}

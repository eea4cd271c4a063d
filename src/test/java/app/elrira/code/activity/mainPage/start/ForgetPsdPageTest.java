/*
 * Walks the password-reset page, hosted inside SubActivity, against the LocalServer rule. The test
 * fills in the phone number and the new password once, then asks for a code. The helper reset is
 * then called twice: once with a code the server should turn down, and once with the code the
 * server issued. The second call only works if the send-code tap came first, because authCode
 * reads the code issued for that number.
 */
package app.elrira.code.activity.mainPage.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.mainPage.LocalServer;
import app.elrira.code.activity.mainPage.MainActivity;

import com.student.yuwen.yimilan.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/**
 * The password reset that 忘记密码 on LoginActivity opens, against the server replacement: a wrong
 * code keeps the pupil on the page; the texted code resets the password and opens the main page.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ForgetPsdPageTest {
    @Rule
    public LocalServer server = new LocalServer();

    /**
     * Only the code changes between calls, so the phone number and password typed earlier stay in
     * their fields for both attempts.
     */
    private void reset(SubActivity page, String code) {
        ((EditText) page.findViewById(R.id.code_et)).setText(code);
        page.findViewById(R.id.reg_next_tv).performClick();
    }

    @Test
    public void aWrongCodeStaysAndTheTextedCodeOpensTheMainPage() throws Exception {
        // SubActivity picks the page it hosts from the bundle under "targetPageBundle", which
        // names ForgetPsdPage by its full class name under "targetPage".
        Intent intent = new Intent(AppLike.getInstance(), SubActivity.class);
        Bundle target = new Bundle();
        target.putString("targetPage", ForgetPsdPage.class.getName());
        intent.putExtra("targetPageBundle", target);
        SubActivity page = Robolectric.buildActivity(SubActivity.class, intent).setup().get();
        ((EditText) page.findViewById(R.id.phone_et)).setText("13800000001");
        ((EditText) page.findViewById(R.id.pwd_et)).setText("abc12345");
        page.findViewById(R.id.tv_sendcode).performClick();
        // The settle step sits between the send-code tap and the reads of the code, so the server
        // holds a code for this number before authCode is called below.
        LocalServer.settle(1500);

        reset(page, "000000");
        // After a rejected code nothing is started and the page stays open, so the pupil can try
        // again.
        assertNull(LocalServer.nextStarted(page));
        assertFalse(page.isFinishing());

        reset(page, server.authCode("13800000001"));
        assertEquals(MainActivity.class.getName(), LocalServer.nextStarted(page).getComponent().getClassName());
    }
}

package app.elrira.code.view.dialog;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import app.elrira.code.activity.mainPage.LocalServer;
import app.elrira.code.activity.subPage.mine.PersonSpacePageActivity;

import com.student.yuwen.yimilan.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * A pupil confirms her class in the join dialog: a class that the server finds no teacher for
 * (any answer but code 1; the server replacement serves no class lookup) still asks her to confirm
 * the join.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class JoinClassDialogTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Test
    public void aClassWithNoTeacherFoundStillAsksToConfirm() throws Exception {
        LocalServer.signIn("13800000001", "123456");
        PersonSpacePageActivity host = Robolectric.buildActivity(PersonSpacePageActivity.class).setup().get();
        LocalServer.loaded();
        JoinClassDialog dialog = new JoinClassDialog(host, null, true, false, R.style.MyDialogStyle);
        dialog.show();
        LocalServer.settle(1000);
        dialog.findViewById(R.id.confire_tv).performClick();
        for (int i = 0; i < 50 && !(ShadowDialog.getLatestDialog() instanceof TeacherInfoDialog); i++) {
            LocalServer.settle(100);
        }
        assertTrue(ShadowDialog.getLatestDialog() instanceof TeacherInfoDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}

/*
 * Signs in through the LocalServer rule, opens PersonSpacePageActivity, taps the avatar row and
 * answers the activity it starts with a result whose "filePath" extra names an image file. With a
 * real picture from the stubs folder, the test waits for the upload-success toast. With a path
 * that does not exist, it checks that no RiceCakeLoading dialog is left showing, so a failed read
 * must still dismiss the loading dialog.
 */
package app.elrira.code.activity.subPage.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import app.elrira.code.activity.mainPage.LocalServer;
import app.elrira.code.view.dialog.RiceCakeLoading;

import com.student.yuwen.yimilan.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * A pupil who is no member picks a new avatar: the picture is decoded, compressed and uploaded,
 * and the profile takes it. Native graphics, as the start runner draws the screens.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarUploadTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Test
    public void aPickedPictureIsUploaded() throws Exception {
        LocalServer.signIn("13800000001", "123456");
        PersonSpacePageActivity page = Robolectric.buildActivity(PersonSpacePageActivity.class).setup().get();
        page.findViewById(R.id.choose_head_rl).performClick();
        Intent picker = shadowOf(page).getNextStartedActivity();
        Intent picked = new Intent().putExtra("filePath", new File("stubs/server/files/avatar/pupil.png").getAbsolutePath());
        shadowOf(page).receiveResult(picker, 79, picked);
        // Polls for up to 50 rounds of LocalServer.settle(200) and stops as soon as the latest
        // toast reads the success text, rather than waiting a fixed time. The assertion after the
        // loop fails if the toast never appears.
        for (int i = 0; i < 50 && !"上传头像成功".equals(toast()); i++) {
            LocalServer.settle(200);
        }
        assertEquals("上传头像成功", toast());
    }

    @Test
    public void aPictureThatCannotBeReadFreesTheScreen() throws Exception {
        LocalServer.signIn("13800000001", "123456");
        PersonSpacePageActivity page = Robolectric.buildActivity(PersonSpacePageActivity.class).setup().get();
        LocalServer.loaded();
        page.findViewById(R.id.choose_head_rl).performClick();
        Intent picker = shadowOf(page).getNextStartedActivity();
        Intent picked = new Intent().putExtra("filePath", new File("target/no-such-picture.jpg").getAbsolutePath());
        shadowOf(page).receiveResult(picker, 79, picked);
        LocalServer.loaded();
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof RiceCakeLoading && d.isShowing()));
    }

    /**
     * Reads the text of the latest toast's R.id.text0 view, or null when no toast has been shown
     * yet. The polling loop compares against this value, so null simply means keep waiting.
     */
    private static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text0)).getText().toString();
    }
}

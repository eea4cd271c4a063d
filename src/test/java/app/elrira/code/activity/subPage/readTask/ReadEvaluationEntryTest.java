package app.elrira.code.activity.subPage.readTask;

import static org.junit.Assert.assertFalse;

import app.elrira.code.activity.mainPage.LocalServer;
import app.elrira.code.view.dialog.RiceCakeLoading;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/** The evaluation's entry page, opened as the task tab opens it, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReadEvaluationEntryTest {
    @Rule
    public final LocalServer server = new LocalServer();

    /** A pupil whose grade has no evaluation: the server refuses, and the loading dialog still closes. */
    @Test
    public void aRefusedEntryClosesItsLoadingDialog() throws Exception {
        LocalServer.signIn("13800000005", "123456");
        Robolectric.buildActivity(ReadEvaluationBeforeActivity.class).setup();
        LocalServer.settle(3000);
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof RiceCakeLoading && d.isShowing()));
    }
}

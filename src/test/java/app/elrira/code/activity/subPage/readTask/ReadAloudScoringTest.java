package app.elrira.code.activity.subPage.readTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.mainPage.LocalServer;
import app.elrira.code.activity.subPage.readTask.read_aloud.kdxf.YmlIseDemo;

import com.student.yuwen.yimilan.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;

/**
 * Reading aloud on each speech engine's stand-in, against the server replacement: what the
 * microphone hears is scored against the text, handed in, and shown in the report.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReadAloudScoringTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Before
    public void signIn() throws InterruptedException {
        LocalServer.signIn("13800000001", "123456");
    }

    /** A microphone that hears a steady 400 Hz tone, a voice that never pauses. */
    private static void voice() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private int at;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i + 1 < size; i += 2, at++) {
                    short s = (short) (8000 * Math.sin(2 * Math.PI * 400 * at / 16000));
                    data[offset + i] = (byte) s;
                    data[offset + i + 1] = (byte) (s >> 8);
                }
                return size;
            }
        });
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void paragraphsReadAloudAreScoredHandedInAndReported() throws Exception {
        voice();
        Intent intent = new Intent(AppLike.getInstance(), YmlIseDemo.class).putExtra("taskTBookReadId", "502").putExtra("chapterName", "小溪的旅行");
        YmlIseDemo page = Robolectric.buildActivity(YmlIseDemo.class, intent).setup().get();
        LocalServer.settle(1500);
        for (int paragraph = 0; paragraph < 3; paragraph++) {
            page.findViewById(R.id.voice_start).performClick();
            LocalServer.settle(8000);
            page.findViewById(R.id.voice_start).performClick();
            LocalServer.settle(1500);
            System.out.println("after take " + paragraph + ": " + text(page, R.id.voice_next));
            page.findViewById(R.id.voice_next).performClick();
            LocalServer.settle(2000);
        }
        Dialog handedIn = ShadowDialog.getLatestDialog();
        assertEquals("100", ((TextView) handedIn.findViewById(R.id.score_tv)).getText().toString());
        handedIn.findViewById(R.id.dialog_done).performClick();
        Intent report = LocalServer.nextStarted(page);
        assertEquals(ReadAloudNewReportActivity.class.getName(), report.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(ReadAloudNewReportActivity.class, report).setup().get();
        LocalServer.settle(2000);
        assertEquals("100分", text(shown, R.id.score_tv));
    }
}

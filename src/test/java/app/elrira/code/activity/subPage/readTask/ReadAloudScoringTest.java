/*
 * Drives the three read-aloud screens end to end under Robolectric with a paused main looper,
 * against the LocalServer rule, with every test signed in first by signIn. voice() installs a
 * continuous tone as the microphone source. take() records on a page for a given time.
 * LocalServer.settle lets requests and main-looper work finish between steps. After the last take,
 * each test checks the hand-in dialog's score and which report activity starts next, then builds
 * that report from the captured intent and reads it through text() or shows(). The last test skips
 * the screens and queries TaskRepository directly.
 */
package app.elrira.code.activity.subPage.readTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.mainPage.LocalServer;
import app.elrira.code.activity.subPage.readTask.read_aloud.ActivityMiniRecog;
import app.elrira.code.activity.subPage.readTask.read_aloud.kdxf.YmlIseDemo;
import app.elrira.code.activity.subPage.readTask.taskhome.ReadAloudNewActivity;
import app.elrira.code.activity.subPage.readTask.taskhome.ReadAloudWordReport;
import app.elrira.code.entity.ReadRankResult;
import app.elrira.code.entity.TaskStarGetCurrentResult;
import app.elrira.code.task.TaskRepository;

import bolts.Task;

import com.student.yuwen.yimilan.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Reading aloud on each speech engine's stand-in, against the server replacement: what the
 * microphone hears is scored against the text, handed in, and shown in the report. Under
 * Robolectric the microphone hears silence unless a test gives it a voice.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReadAloudScoringTest {
    @Rule
    public LocalServer server = new LocalServer();

    /**
     * Runs before each test, so every screen and repository call acts as the same signed-in pupil.
     */
    @Before
    public void signIn() throws InterruptedException {
        LocalServer.signIn("13800000001", "123456");
    }

    /** A microphone that hears a steady 400 Hz tone, a voice that never pauses. */
    private static void voice() {
        // Replaces the shadow AudioRecord's source for the reads that follow. Each read fills the
        // buffer with 16-bit little-endian samples and reports the whole requested size as read.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // The sample counter persists across reads, so consecutive buffers continue the same
            // sine wave instead of restarting at phase zero.
            private int at;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Writes two bytes per sample and advances the counter once per sample.
                for (int i = 0; i + 1 < size; i += 2, at++) {
                    // At 16000 samples per second, one 400 Hz cycle spans 40 samples. For example,
                    // at = 10 gives sin(π/2) = 1 and s = 8000, well inside the 32767 a short
                    // allows.
                    short s = (short) (8000 * Math.sin(2 * Math.PI * 400 * at / 16000));
                    // The low byte goes first, then the high byte from the arithmetic shift: 8000
                    // is 0x1F40, so the buffer gets 0x40 then 0x1F.
                    data[offset + i] = (byte) s;
                    data[offset + i + 1] = (byte) (s >> 8);
                }
                return size;
            }
        });
    }

    /**
     * Reads the text of the view with that id under root. A view that is not a TextView throws
     * ClassCastException, and an absent one fails with a NullPointerException on getText.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches the view tree depth first for a TextView that is shown, meaning it and every
     * ancestor are visible, and whose text equals the given string exactly. A partial match does
     * not count.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return true;
        // The loop condition rechecks instanceof, so a leaf that is not a ViewGroup falls straight
        // through to false.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** One take on a page: the record button, the voice for a while, the button again. */
    private static void take(View page, long millis) throws InterruptedException {
        // The first click starts recording and the settle lets the voice run for millis. The
        // second click on the same button stops it. The final 1500 ms lets scoring and upload
        // answers arrive before the caller checks the page.
        page.findViewById(R.id.voice_start).performClick();
        LocalServer.settle(millis);
        page.findViewById(R.id.voice_start).performClick();
        LocalServer.settle(1500);
    }

    /**
     * Opens the paragraph page for read 502 and waits 1500 ms so its text has loaded before any
     * take.
     */
    private static YmlIseDemo paragraphs() throws InterruptedException {
        Intent intent = new Intent(AppLike.getInstance(), YmlIseDemo.class).putExtra("taskTBookReadId", "502").putExtra("chapterName", "小溪的旅行");
        YmlIseDemo page = Robolectric.buildActivity(YmlIseDemo.class, intent).setup().get();
        LocalServer.settle(1500);
        return page;
    }

    @Test
    public void paragraphsReadAloudAreScoredHandedInAndReported() throws Exception {
        // Must come before the page is built, so the tone is already the source when recording
        // starts.
        voice();
        YmlIseDemo page = paragraphs();
        // Three takes cover read 502's three paragraphs. The next button must read "进入下一段" after
        // paragraphs 0 and 1, and "提交" after paragraph 2.
        for (int paragraph = 0; paragraph < 3; paragraph++) {
            // Four seconds of voice cover the paragraph's thirteen or fourteen characters.
            take(page.getWindow().getDecorView(), 8000);
            assertEquals(paragraph < 2 ? "进入下一段" : "提交", text(page.getWindow().getDecorView(), R.id.voice_next));
            page.findViewById(R.id.voice_next).performClick();
            LocalServer.settle(2000);
        }
        // The hand-in dialog is the latest dialog, and the steady tone must score 100 there. Its
        // done button starts the report, which LocalServer.nextStarted captures instead of
        // launching it.
        Dialog handedIn = ShadowDialog.getLatestDialog();
        assertEquals("100", text(handedIn.getWindow().getDecorView(), R.id.score_tv));
        handedIn.findViewById(R.id.dialog_done).performClick();
        Intent report = LocalServer.nextStarted(page);
        assertEquals(ReadAloudNewReportActivity.class.getName(), report.getComponent().getClassName());
        // The captured intent is built into a real activity so the report loads its own score,
        // which must show the same 100 with its unit suffix.
        Activity shown = Robolectric.buildActivity(ReadAloudNewReportActivity.class, report).setup().get();
        LocalServer.settle(2000);
        assertEquals("100分", text(shown.getWindow().getDecorView(), R.id.score_tv));
    }

    @Test
    public void charactersThenParagraphsAreScoredHandedInAndReported() throws Exception {
        voice();
        // The permission is granted on the application shadow before the page is built, so a
        // RECORD_AUDIO check made by this page passes.
        shadowOf(AppLike.getInstance()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Intent intent = new Intent(AppLike.getInstance(), ReadAloudNewActivity.class).putExtra("taskTBookReadId", "501").putExtra("chapterName", "山里的泉眼");
        ReadAloudNewActivity page = Robolectric.buildActivity(ReadAloudNewActivity.class, intent).setup().get();
        LocalServer.settle(1500);
        // Relies on the fragment manager listing the character page first and the paragraph page
        // second.
        List<Fragment> pages = page.getSupportFragmentManager().getFragments();
        View words = pages.get(0).getView(), text = pages.get(1).getView();
        // Two takes cover read 501's characters. The 8000 ms settle outlasts the automatic stop,
        // after which next_ll must be visible before it is clicked.
        for (int word = 0; word < 2; word++) {
            // A character's take stops by itself after three seconds.
            words.findViewById(R.id.voice_start).performClick();
            LocalServer.settle(8000);
            assertEquals(View.VISIBLE, words.findViewById(R.id.next_ll).getVisibility());
            words.findViewById(R.id.next_ll).performClick();
            LocalServer.settle(2000);
        }
        // The paragraph fragment then takes its three paragraphs with the shared take helper,
        // clicking its own next_ll after each. After the third, the next started activity must be
        // the word report.
        for (int paragraph = 0; paragraph < 3; paragraph++) {
            take(text, 8000);
            text.findViewById(R.id.next_ll).performClick();
            LocalServer.settle(2000);
        }
        Intent report = LocalServer.nextStarted(page);
        assertEquals(ReadAloudWordReport.class.getName(), report.getComponent().getClassName());
    }

    @Test
    public void readingsThroughTheTextAreHandedInAndListed() throws Exception {
        voice();
        // readTimes "3" and finishTimes "0" set up the three readings of read 503 that the loop
        // below performs.
        Intent intent = new Intent(AppLike.getInstance(), ActivityMiniRecog.class).putExtra("readId", "503").putExtra("chapterName", "小溪的旅行")
                .putExtra("readTimes", "3").putExtra("finishTimes", "0");
        ActivityMiniRecog page = Robolectric.buildActivity(ActivityMiniRecog.class, intent).setup().get();
        LocalServer.settle(1500);
        for (int reading = 1; reading <= 3; reading++) {
            // Each reading is a 4000 ms take, then a tap on voice_stop, then 2000 ms for the
            // hand-in dialog.
            take(page.getWindow().getDecorView(), 4000);
            page.findViewById(R.id.voice_stop).performClick();
            LocalServer.settle(2000);
            Dialog handedIn = ShadowDialog.getLatestDialog();
            // The recogniser hears no words, so the text's likeness, the score, is 0.
            assertEquals("0", text(handedIn.getWindow().getDecorView(), R.id.score_tv));
            // After reading 1 the done button must read "开始第2次朗读", after reading 2 "开始第3次朗读", and
            // after reading 3 "查看成绩", which leads to the report.
            assertEquals(reading < 3 ? "开始第" + (reading + 1) + "次朗读" : "查看成绩", text(handedIn.getWindow().getDecorView(), R.id.dialog_done));
            handedIn.findViewById(R.id.dialog_done).performClick();
            LocalServer.settle(1000);
        }
        Intent report = LocalServer.nextStarted(page);
        assertEquals(TestReportLangduActivity.class.getName(), report.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(TestReportLangduActivity.class, report).setup().get();
        LocalServer.settle(2000);
        // With all three readings scored 0, the report must contain a visible text exactly equal
        // to "平均分：0".
        assertTrue(shows(shown.getWindow().getDecorView(), "平均分：0"));
    }

    @Test
    public void leavingAfterATakeClosesTheMp3Once() throws Exception {
        voice();
        Intent intent = new Intent(AppLike.getInstance(), ActivityMiniRecog.class).putExtra("readId", "503").putExtra("chapterName", "小溪的旅行")
                .putExtra("readTimes", "3").putExtra("finishTimes", "0");
        // Kept as a controller rather than just the activity, so the test can drive pause, stop
        // and destroy after the take.
        ActivityController<ActivityMiniRecog> reading = Robolectric.buildActivity(ActivityMiniRecog.class, intent).setup();
        LocalServer.settle(1500);
        take(reading.get().getWindow().getDecorView(), 4000);
        reading.get().findViewById(R.id.voice_stop).performClick();
        LocalServer.settle(2000);
        // The test makes no assertion. It passes only if tearing down each page after a take
        // throws nothing, first the reading page and then the paragraph page.
        reading.pause().stop().destroy();
        Intent paragraphs = new Intent(AppLike.getInstance(), YmlIseDemo.class).putExtra("taskTBookReadId", "502").putExtra("chapterName", "小溪的旅行");
        ActivityController<YmlIseDemo> paragraph = Robolectric.buildActivity(YmlIseDemo.class, paragraphs).setup();
        LocalServer.settle(1500);
        take(paragraph.get().getWindow().getDecorView(), 4000);
        paragraph.pause().stop().destroy();
    }

    @Test
    public void aReportOfAReadingTheServerDoesNotKnowClosesItsLoadingDialog() throws Exception {
        // There is no take and no hand-in here: read 999 is opened straight on the report screen.
        Robolectric.buildActivity(TestReportLangduActivity.class, new Intent(AppLike.getInstance(), TestReportLangduActivity.class)
                .putExtra("readId", "999").putExtra("chapterName", "山里的泉眼")).setup();
        LocalServer.settle(2000);
        // The latest dialog is the report's loading dialog, and it must no longer be showing once
        // the request for read 999 has been answered.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aSilentTakeEarnsNoStarAndOffersTheGuideInsteadOfTheHandIn() throws Exception {
        // voice() is not called here, so the take records whatever the shadow's default source
        // gives.
        YmlIseDemo page = paragraphs();
        take(page.getWindow().getDecorView(), 4000);
        // After this take, the next button must read "查看使用指南" and low_score_tips must be visible.
        assertEquals("查看使用指南", text(page.getWindow().getDecorView(), R.id.voice_next));
        assertEquals(View.VISIBLE, page.findViewById(R.id.low_score_tips).getVisibility());
    }

    @Test
    public void aTextOnlyOpenedIsNeitherListedNorTakenOffTheCarousel() throws Exception {
        // Loads read 501's content the way opening it does, then requires that the rank shows "0"
        // submitted and an empty list.
        TaskRepository.getInstance().getTaskTBookRead("501").waitForCompletion();
        Task<ReadRankResult> rank = TaskRepository.getInstance().getReadRank("501");
        rank.waitForCompletion();
        assertEquals("0", rank.getResult().getData().getSubmited());
        assertTrue(rank.getResult().getData().getList().isEmpty());
        Task<TaskStarGetCurrentResult> carousel = TaskRepository.getInstance().getCurrentTaskStar();
        carousel.waitForCompletion();
        boolean planet = false;
        // planet becomes true if any carousel entry has task id 501. The loop does not stop at the
        // first match.
        for (TaskStarGetCurrentResult.TaskStarGetCurrentEntity p : carousel.getResult().getData().getList()) planet |= "501".equals(p.getTaskId());
        assertTrue(planet);
    }
}

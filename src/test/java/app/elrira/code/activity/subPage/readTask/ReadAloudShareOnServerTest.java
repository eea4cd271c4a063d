/*
 * Hands in every character and every paragraph of read 501 through TaskRepository, each with a
 * score of 90, then opens the word report and checks its level word. Tapping share opens a
 * SharePopupWindow, and tapping its weichat_ll target makes the app log a JSON share_path. The
 * test pulls that link out of ShadowLog and fetches it over HTTP from the LocalServer to check the
 * page it serves.
 */
package app.elrira.code.activity.subPage.readTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.mainPage.LocalServer;
import app.elrira.code.activity.subPage.readTask.taskhome.ReadAloudWordReport;
import app.elrira.code.entity.ReadAloudEntity;
import app.elrira.code.entity.ReadAloudNewResult;
import app.elrira.code.entity.ReadAloudWordEntity;
import app.elrira.code.task.TaskRepository;
import app.elrira.code.view.dialog.SharePopupWindow;

import bolts.Task;

import com.student.yuwen.yimilan.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLog;

import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The read-aloud word report of a read handed in, against the server replacement: the level word
 * beside the stars, and 分享 reaching the share with the page that the server serves for the read.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReadAloudShareOnServerTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Test
    public void aDoneReadShowsItsLevelWordAndSharesTheServedPage() throws Exception {
        // The only test signs in itself rather than in a @Before.
        LocalServer.signIn("13800000001", "123456");
        // The read's own word list and detail list drive the hand-ins, so every item returned for
        // 501 gets a score.
        Task<ReadAloudNewResult> read = TaskRepository.getInstance().getTaskTBookRead("501");
        read.waitForCompletion();
        for (ReadAloudWordEntity word : read.getResult().getData().getWordList()) {
            TaskRepository.getInstance().submitWordReadScore("501", "90", word.getId(), "3", "/word.mp3").waitForCompletion();
        }
        for (ReadAloudEntity paragraph : read.getResult().getData().getDetailList()) {
            // Every paragraph is submitted with the recording path "/p.mp3", which the served
            // share page must embed later.
            TaskRepository.getInstance().submitParagraphScore("501", paragraph.getId(), "90", "", "4", "/p.mp3", "", "90", "90", "90", "90").waitForCompletion();
        }
        ReadAloudWordReport report = Robolectric.buildActivity(ReadAloudWordReport.class, new Intent(AppLike.getInstance(), ReadAloudWordReport.class)
                .putExtra("taskReadId", "501").putExtra("chapterName", "山里的泉眼")).setup().get();
        LocalServer.settle(2000);
        // lever_tv must show the level word for scores of 90, which the served page must repeat.
        assertEquals("优秀", ((TextView) report.findViewById(R.id.lever_tv)).getText().toString());

        report.findViewById(R.id.share_read_rl).performClick();
        LocalServer.settle(300);
        // The popup is taken from the application shadow, where Robolectric records the most
        // recent PopupWindow shown.
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share instanceof SharePopupWindow && share.isShowing());
        // Cleared just before the tap, so only log lines written by this share are scanned.
        ShadowLog.clear();
        share.getContentView().findViewById(R.id.weichat_ll).performClick();
        String shared = null;
        // Searches every log line for a "share_path" JSON field. The last match wins, and
        // JSON-escaped slashes "\/" are turned back into "/".
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            Matcher path = Pattern.compile("\"share_path\":\"([^\"]+)\"").matcher(item.msg);
            if (path.find()) shared = path.group(1).replace("\\/", "/");
        }
        // The link must point at the local server on any port, with readId 501 and a numeric
        // userId. On failure, the assertion message shows the actual link.
        assertTrue(shared, shared.matches("http://127\\.0\\.0\\.1:\\d+/read/share\\?readId=501&userId=\\d+"));
        // The \A delimiter makes Scanner return the whole response body as a single token.
        String page = new Scanner(new URL(shared).openStream(), "UTF-8").useDelimiter("\\A").next();
        // The served page must contain the pupil's name, the same level word, and an audio element
        // whose src ends in the submitted "/p.mp3" under the server's file path.
        assertTrue(page, page.contains("林小雨") && page.contains("优秀") && page.contains("<audio controls src=\"/files/upyun/reading/p.mp3\">"));
    }
}

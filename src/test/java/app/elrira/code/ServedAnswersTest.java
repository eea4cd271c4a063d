/*
 * One test opens two exercise screens through keyword, which builds each one with the same extras,
 * settles 3000, and reads its question_keyword text. Both screens must show the same kind for
 * their first question; the two openings differ only in exerciseId and from.
 */
package app.elrira.code;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import app.elrira.code.activity.mainPage.LocalServer;
import app.elrira.code.activity.subPage.readTask.endterm.EndTermTaskActivity;
import app.elrira.code.activity.subPage.readTask.tongbu.LianxiTaskActivity;

import com.student.yuwen.yimilan.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** Screens that show what the server replacement answers, opened as their callers open them. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ServedAnswersTest {
    @Rule
    public final LocalServer server = new LocalServer();

    @Test
    public void endTermTestAndLessonShowTheFirstQuestionsKind() throws Exception {
        LocalServer.signIn("13800000001", "123456");
        // Exercise 131 with from=qimo opens the end-of-term test; exercise 111 with from=tongbu
        // opens the lesson exercise.
        assertEquals("提取信息", keyword(EndTermTaskActivity.class, "131", "qimo"));
        assertEquals("提取信息", keyword(LianxiTaskActivity.class, "111", "tongbu"));
    }

    /** The keyword line of the exercise's screen, opened as the task tab's planet opens it. */
    private static String keyword(Class<? extends Activity> screen, String exerciseId, String from) throws InterruptedException {
        // chapterName, taskName and taskStarName are given to both screens alike, so only
        // exerciseId and from tell them apart.
        Intent intent = new Intent(AppLike.getInstance(), screen).putExtra("exerciseId", exerciseId).putExtra("from", from)
                .putExtra("chapterName", "期末复习").putExtra("taskName", "练习").putExtra("taskStarName", "星球");
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        LocalServer.settle(3000);
        // The cast requires the opened screen to hold a TextView with the question_keyword id.
        return ((TextView) activity.findViewById(R.id.question_keyword)).getText().toString();
    }
}

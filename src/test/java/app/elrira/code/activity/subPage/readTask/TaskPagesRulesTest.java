/*
 * Seeds the device store through the DAOs, opens a task page inside SubActivity with one fixed
 * TaskInfo, and reads the shown text to check how the pages derive their labels from stored rows
 * and the task's fields. One test checks which stored chapters are counted as articles of the
 * book. The other checks the start page's time limit, best score, best-score time and answer
 * count. The page to open is chosen by class name in the targetPageBundle extra, and the task goes
 * along as the serializable taskInfo extra.
 */
package app.elrira.code.activity.subPage.readTask;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.dao.ChapterInfoDao;
import app.elrira.code.dao.TopicinformationDao;
import app.elrira.code.entity.ChapterInfo;
import app.elrira.code.entity.TaskInfo;
import app.elrira.code.entity.Topicinformation;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.student.yuwen.yimilan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.List;

/**
 * The rules of the test's detail and start pages, from what the device has stored: which chapters
 * count as the task's articles, and how the time limit and best score read.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TaskPagesRulesTest {
    private static final Gson GSON = new Gson();
    /**
     * Task 921 is given to every page, and its string fields carry the numbers the start-page test
     * expects: a 90 limit, an 87.5 best score and a best-score time of 600.
     */
    private static final TaskInfo TASK = GSON.fromJson("{\"id\":\"921\",\"name\":\"《小溪的旅行》阅读测试\",\"bookName\":\"小溪的旅行\","
            + "\"questionCount\":\"3\",\"testLimitTime\":\"90\",\"maxScore\":\"87.5\",\"maxScoreTime\":\"600\"}", TaskInfo.class);

    /**
     * Builds SubActivity and runs it through setup. It then idles the paused main looper so posted
     * work finishes before any text is read, because under the PAUSED looper mode nothing posted
     * runs until the looper is idled.
     */
    private static SubActivity open(Class<?> page) {
        Bundle target = new Bundle();
        target.putString("targetPage", page.getName());
        Bundle data = new Bundle();
        data.putSerializable("taskInfo", TASK);
        Intent intent = new Intent(AppLike.getInstance(), SubActivity.class).putExtra("targetPageBundle", target).putExtras(data);
        SubActivity activity = Robolectric.buildActivity(SubActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(SubActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void onlyChaptersFiledUnderAnEarlierBookCountAsArticles() {
        // Chapter 10 names book 1 as its parent but comes before it, and chapter 21 names a book 2
        // that is never stored. Only 11 and 12 are counted, which gives the 2 in 共2篇.
        List<ChapterInfo> chapters = GSON.fromJson("[{\"chapterId\":\"10\",\"chapterLevel\":\"2\",\"chapterPid\":\"1\",\"chapterName\":\"序\"},"
                + "{\"chapterId\":\"1\",\"chapterLevel\":\"1\",\"chapterName\":\"小溪的旅行\"},"
                + "{\"chapterId\":\"11\",\"chapterLevel\":\"2\",\"chapterPid\":\"1\",\"chapterName\":\"山里的泉眼\"},"
                + "{\"chapterId\":\"12\",\"chapterLevel\":\"2\",\"chapterPid\":\"1\",\"chapterName\":\"遇见大河\"},"
                + "{\"chapterId\":\"21\",\"chapterLevel\":\"2\",\"chapterPid\":\"2\",\"chapterName\":\"无主的一章\"}]",
                new TypeToken<List<ChapterInfo>>() { }.getType());
        // The rows are filed under 921, the same id as TASK.
        new ChapterInfoDao().insertAllForTask(chapters, "921");

        assertEquals("出自《小溪的旅行》共2篇文章", text(open(TaskDetailPage.class), R.id.bottom_tv));
    }

    @Test
    public void startPageReadsTheLimitInMinutesAndSecondsAndTruncatesTheBestScore() {
        // One question row is stored for task 921 before the start page opens.
        List<Topicinformation> stored = GSON.fromJson("[{\"id\":\"9211\",\"taskId\":\"921\",\"content\":\"小溪是从哪里出发的？\"}]",
                new TypeToken<List<Topicinformation>>() { }.getType());
        new TopicinformationDao().saveAll(stored);

        SubActivity start = open(StartTestPage.class);
        // Worked values from TASK: 90 seconds reads as 1分30秒, 87.5 is cut down to 87 rather than
        // rounded, 600 seconds reads as 10分钟, and with no one answered yet the count is 0人.
        assertEquals("答题限时   1分30秒", text(start, R.id.subject_time));
        assertEquals("当前最高   87分", text(start, R.id.max_score_tv));
        assertEquals("(用时10分钟)", text(start, R.id.max_score_time_tv));
        assertEquals("已答人数   0人", text(start, R.id.aleady_complete_sum));
    }
}

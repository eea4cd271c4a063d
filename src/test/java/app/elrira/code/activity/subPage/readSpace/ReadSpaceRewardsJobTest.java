package app.elrira.code.activity.subPage.readSpace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.elrira.code.activity.mainPage.LocalServer;
import app.elrira.code.entity.CommentInfo;
import app.elrira.code.entity.ResultUtils;
import app.elrira.code.entity.StringResult;
import app.elrira.code.task.BookApi;
import app.elrira.code.task.TaskApi;

import bolts.Task;

import com.elrira.framework.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The read space's jobs that answer the pupil with words or gold, through the app's API calls as
 * their screens make them, against the server replacement: a book comment and its like, a
 * first-use mission's reward taken on its list, the daily sentence's gold and a collected idiom.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReadSpaceRewardsJobTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Before
    public void signIn() throws Exception {
        LocalServer.signIn("13800000001", "123456");
    }

    private static <T> T done(Task<T> task) throws InterruptedException {
        for (int i = 0; i < 100 && !task.isCompleted(); i++) {
            LocalServer.settle(100);
        }
        return task.getResult();
    }

    private static CommentInfo newestComment() throws InterruptedException {
        return done(BookApi.getInstance().queryBookClassComments("5", "")).getData().getList().get(0);
    }

    /** CreateCommentPage's publish, then the like on the book's comment list (CommentListAdapter). */
    @Test
    public void publishedCommentLeadsTheBooksListWithItsAuthorsRowAndTakesOneLike() throws Exception {
        String words = "小溪真勇敢，一路向前流进了大海，我也要像小溪一样 & 快乐";
        ResultUtils posted = done(BookApi.getInstance().submitBookComment("5", "小溪的旅行", words, "", "5"));
        assertEquals(1, posted.code);
        assertFalse(posted.msg.isEmpty());
        CommentInfo mine = newestComment();
        assertEquals(words, mine.getContent());
        assertEquals("湖北省", mine.getProvince());
        assertEquals("三年级", mine.getGradeName());

        assertEquals(1, done(BookApi.getInstance().praiseComment(String.valueOf(mine.getId()))).code);
        assertEquals(-1, done(BookApi.getInstance().praiseComment(String.valueOf(mine.getId()))).code);
        assertEquals(Long.valueOf(1), newestComment().getPraiseCount());
        assertTrue(newestComment().isPraised());
    }

    /** The first-use missions' list: a done mission's 领取 pays its points once, then reads 已领取. */
    @Test
    public void doneMissionsRewardIsTakenFromTheMissionList() throws Exception {
        done(TaskApi.getInstance().finishNewerMission("1", 1));
        NewerTaskActivity missions = Robolectric.buildActivity(NewerTaskActivity.class).setup().get();
        LocalServer.settle(2500);
        View take = shown(missions.getWindow().getDecorView(), "领取");
        take.performClick();
        LocalServer.settle(1500);
        assertEquals("已获得2经验值", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text0)).getText().toString());
        assertNotNull(shown(missions.getWindow().getDecorView(), "已领取"));
        assertEquals(-1, done(TaskApi.getInstance().getMissionGold("1")).code);
    }

    private static View shown(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** DailySentencePlayActivity's gold for a sentence listened to, once a day. */
    @Test
    public void dailySentenceGoldIsPaidOnceADay() throws Exception {
        assertEquals(1, done(TaskApi.getInstance().setActivityGold()).code);
        assertEquals(-1, done(TaskApi.getInstance().setActivityGold()).code);
    }

    /** IdiomEveryActivity's collect button, whose answer the toast shows. */
    @Test
    public void collectedIdiomIsConfirmedInWords() throws Exception {
        StringResult kept = done(BookApi.getInstance().addBookCollection("画龙点睛", "1", "1", "1"));
        assertEquals(1, kept.code);
        assertFalse(kept.msg.isEmpty());
    }
}

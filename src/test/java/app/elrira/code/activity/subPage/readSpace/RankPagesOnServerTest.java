package app.elrira.code.activity.subPage.readSpace;

import static org.junit.Assert.assertEquals;

import app.elrira.code.activity.mainPage.LocalServer;
import app.elrira.code.entity.BookRoundRandEntity;
import app.elrira.code.entity.BookRoundRandEntityResults;
import app.elrira.code.task.BookRoundApi;

import bolts.Task;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Ranking pages against the server replacement: the rank pages count pageIndex from 0, so the
 * second page brings the pupils after the first.
 */
@RunWith(RobolectricTestRunner.class)
public class RankPagesOnServerTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Test
    public void theSecondPageOfARankingBringsPupilsNotOnTheFirst() throws Exception {
        LocalServer.signIn("13800000001", "123456");
        // Book 5's mind-map ranking, one pupil a page: 王小明 (100), then 赵小雪 (50).
        assertEquals("王小明", first(0));
        assertEquals("赵小雪", first(1));
    }

    private static String first(int page) throws InterruptedException {
        Task<BookRoundRandEntityResults> rank = BookRoundApi.getInstance().getMindRank("5", "1", page, true);
        rank.waitForCompletion();
        List<BookRoundRandEntity> list = rank.getResult().getData().getRankList();
        assertEquals(1, list.size());
        return list.get(0).getUserName();
    }
}

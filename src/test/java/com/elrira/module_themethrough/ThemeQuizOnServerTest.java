/*
 * Hands in answers for chapter 4112 straight through ThemeApi, with no screen, and reads the home
 * list to see whether book 412 has opened. done drives LocalServer.settle for up to 100 rounds of
 * 100 until the bolts Task completes, then returns its result.
 */
package com.elrira.module_themethrough;

import static org.junit.Assert.assertEquals;

import app.elrira.code.activity.mainPage.LocalServer;

import bolts.Task;

import com.elrira.module_themethrough.api.ThemeApi;
import com.elrira.module_themethrough.entity.ThemeHomeBean;
import com.elrira.module_themethrough.entity.ThemeSubmitResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/**
 * A theme book's chapter quiz, handed in as ThemeThroughQuestionActivity hands it in, against the
 * server replacement: a wrong answer leaves the next book locked, a passed quiz opens it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ThemeQuizOnServerTest {
    @Rule
    public LocalServer server = new LocalServer();

    private static <T> T done(Task<T> task) throws InterruptedException {
        for (int i = 0; i < 100 && !task.isCompleted(); i++) {
            LocalServer.settle(100);
        }
        return task.getResult();
    }

    private static int nextBookLock() throws InterruptedException {
        for (ThemeHomeBean book : done(ThemeApi.getInstance().getThemeHome()).data.bookVoList) {
            // lockFlag 0 means locked and 1 means unlocked, as the expectations in the test show.
            if (book.id == 412) return book.lockFlag;
        }
        throw new AssertionError("no book 412");
    }

    @Test
    public void passedChapterQuizOpensTheNextBook() throws Exception {
        LocalServer.signIn("13800000001", "123456");
        // The wrong answer goes first: its status "1" must leave book 412 at 0. Only after that
        // does answer "1" to task 41121 give status "2" and flag 1.
        ThemeSubmitResult wrong = done(ThemeApi.getInstance().postAnswer("4112", "[{\"taskId\":\"41121\",\"answer\":\"0\"}]"));
        assertEquals("1", wrong.getData().getStatus());
        assertEquals(0, nextBookLock());
        assertEquals("2", done(ThemeApi.getInstance().postAnswer("4112", "[{\"taskId\":\"41121\",\"answer\":\"1\"}]")).getData().getStatus());
        assertEquals(1, nextBookLock());
    }
}

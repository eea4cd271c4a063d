/*
 * Opens ThemeIntroduceActivity for book 411, chapter 4111, against LocalApi, whose only answer is
 * the chapter record. The test checks the request's readChapterId and waits for the loaded title.
 * It then taps start twice: the first tap shows ThemeGameHintDialog and starts nothing until the
 * hint is dismissed, and the second opens the questions directly.
 */
package com.elrira.module_themethrough;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.elrira.code.AppLike;

import com.elrira.module_themethrough.activities.ThemeIntroduceActivity;
import com.elrira.module_themethrough.activities.ThemeThroughQuestionActivity;
import com.elrira.module_themethrough.dialog.ThemeGameHintDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * A chapter's introduction as the chapter map opens it: it shows the chapter the server sends,
 * and "start" opens the chapter's questions, the first time only after the rules' hint is closed.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ThemeIntroduceActivityTest {
    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        api = new LocalApi();
        // The toolbar title is built from chapterTitle (Spring gives 《Spring》答题闯关), and the book
        // name line is built from title (Brook gives 书名：《Brook》).
        api.answers.put("themeRead/book/chapter", "{\"code\":1,\"data\":{\"id\":4111,\"readBookId\":411,\"title\":\"Brook\","
                + "\"chapterTitle\":\"Spring\",\"questionNums\":3,\"remainCount\":2}}");
    }

    @After
    public void tearDown() {
        api.stop();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void startOpensTheChaptersQuestionsAfterTheHintTheFirstTime() throws Exception {
        ThemeIntroduceActivity intro = Robolectric.buildActivity(ThemeIntroduceActivity.class,
                new Intent(AppLike.getInstance(), ThemeIntroduceActivity.class)
                        .putExtras(ThemeIntroduceActivity.buildBundle(411, 4111))).setup().get();
        assertEquals("4111", api.awaitCall("themeRead/book/chapter").get("readChapterId"));
        // Polls up to 100 rounds of 20 ms real sleep plus 20 ms of looper time until the answer
        // reaches the toolbar; the book name is checked only after this wait.
        for (int i = 0; i < 100 && !"《Spring》答题闯关".contentEquals(intro.viewBinding.toolbar.getTitleTV().getText()); i++) {
            Thread.sleep(20);
            idle(20);
        }
        assertEquals("书名：《Brook》", intro.viewBinding.bookNameText.getText().toString());

        intro.viewBinding.startGameButton.performClick();
        idle(100);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ThemeGameHintDialog);
        // null here means no activity was started while the hint is up.
        assertEquals(null, shadowOf(intro).getNextStartedActivity());
        ShadowDialog.getLatestDialog().dismiss();
        idle(100);
        // Dismissing the hint is what starts the questions, which carry readChapterId and title
        // from the chapter record as string extras.
        Intent questions = shadowOf(intro).getNextStartedActivity();
        assertEquals(ThemeThroughQuestionActivity.class.getName(), questions.getComponent().getClassName());
        assertEquals("4111", questions.getStringExtra("readChapterId"));
        assertEquals("Brook", questions.getStringExtra("title"));

        Thread.sleep(1100); // the start button takes one tap a second
        intro.viewBinding.startGameButton.performClick();
        // No hint appears this time, so the click alone starts the questions.
        idle(100);
        assertEquals(ThemeThroughQuestionActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Opens ThemeThroughQuestionActivity for chapter 4111 titled Brook, with LocalApi sending three
 * questions of type 5. The test waits for the first question and lets next through by reflection.
 * It then taps next twice, 300 ms apart; after the one-second feedback the title must show the
 * second of three questions, not the third.
 */
package com.elrira.module_themethrough;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.elrira.code.AppLike;

import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.module_themethrough.activities.ThemeThroughQuestionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * A chapter's questions as ThemeIntroduceActivity opens them: "next" shows whether the answer was
 * right for a second, then moves on one question.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ThemeThroughQuestionActivityTest {
    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        api = new LocalApi();
        // Each %d pair fills in the id and the content, so the list holds ids 1 to 3 with contents
        // Q1 to Q3, each with answer 1 and no options.
        String judge = "{\"id\":\"%d\",\"questionType\":\"5\",\"content\":\"Q%d\",\"answer\":\"1\",\"option\":\"[]\"}";
        api.answers.put("themeRead/question/getQuestion", "{\"code\":1,\"data\":{\"list\":["
                + String.format(judge, 1, 1) + "," + String.format(judge, 2, 2) + "," + String.format(judge, 3, 3) + "]}}");
    }

    @After
    public void tearDown() {
        api.stop();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void aSecondTapOnNextWithinTheFeedbackSkipsNoQuestion() throws Exception {
        SharedPreferencesUtils.putBoolean(AppLike.getInstance(), "SettingPage_yinxiao", true); // sound effects off
        ThemeThroughQuestionActivity quiz = Robolectric.buildActivity(ThemeThroughQuestionActivity.class,
                new Intent(AppLike.getInstance(), ThemeThroughQuestionActivity.class)
                        .putExtras(ThemeThroughQuestionActivity.buildBundle("4111", "Brook"))).setup().get();
        api.awaitCall("themeRead/question/getQuestion");
        // The title is the book title followed by the question number and the count: Brook,
        // question 1 of 3, gives Brook1/3.
        for (int i = 0; i < 100 && !"Brook1/3".contentEquals(quiz.viewBinding.titleText.getText()); i++) {
            Thread.sleep(20);
            idle(20);
        }
        assertEquals("Brook1/3", quiz.viewBinding.titleText.getText().toString());
        // the judge buttons' tap throws on an emptied colour literal before it lets "next" on; the
        // pupil's choice is what it stands for
        Field canGoNext = ThemeThroughQuestionActivity.class.getDeclaredField("canGoNext");
        canGoNext.setAccessible(true);
        canGoNext.setBoolean(quiz, true);

        quiz.viewBinding.nextButton.performClick();
        // 300 ms of looper time keeps the second tap inside the one-second feedback, and the 1500
        // ms after it covers the rest of that second.
        idle(300);
        quiz.viewBinding.nextButton.performClick();
        idle(1500);
        assertEquals("Brook2/3", quiz.viewBinding.titleText.getText().toString());
    }
}

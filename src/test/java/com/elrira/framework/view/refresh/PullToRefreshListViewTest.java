package com.elrira.framework.view.refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.subPage.readSpace.goThrough.GoThroughQuestionPage;
import app.elrira.code.activity.subPage.readSpace.goThrough.GoThroughTestPage;
import app.elrira.code.entity.BookRoundEntity;
import app.elrira.code.entity.UserInfoResult;
import app.elrira.code.task.RemoteApi;

import com.elrira.framework.utils.UserSession;
import com.student.yuwen.yimilan.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import bolts.Task;
import server.Main;

/**
 * The go-through quiz counts list positions one ahead of its options (the list's first row is the
 * pull header): a tap on the first option row marks that option, against the server replacement.
 * The quiz's list pulls at neither end, so it shows no pull label.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PullToRefreshListViewTest {
    private Main server;

    @Before
    public void signIn() throws Exception {
        server = Main.start(0, "stubs/server/data.json");
        System.setProperty("app.server.url", "http://127.0.0.1:" + server.port());
        Task<UserInfoResult> login = RemoteApi.getInstance().loginByPwd("13800000001", "123456");
        login.waitForCompletion();
        UserSession.saveUserInfo(login.getResult().getData());
        // The options' right and wrong sounds play as any sound does.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("app.server.url");
    }

    @Test
    public void tapOnFirstOptionRowMarksFirstOption() throws Exception {
        // As the round map (GameGoThroughView) opens a round.
        BookRoundEntity round = new BookRoundEntity();
        round.setId("61");
        Bundle bundle = new Bundle();
        bundle.putInt("position", 1);
        bundle.putSerializable("bean", round);
        bundle.putString("bookName", "小溪的旅行");
        bundle.putString("bookId", "5");
        Bundle target = new Bundle();
        target.putString("targetPage", GoThroughTestPage.class.getName());
        Intent intent = new Intent(AppLike.getInstance(), SubActivity.class).putExtra("targetPageBundle", target).putExtras(bundle);
        SubActivity activity = Robolectric.buildActivity(SubActivity.class, intent).setup().get();
        settle();

        View question = shownQuestion(activity);
        PullToRefreshListView options = question.findViewById(R.id.option_lv);
        // The quiz's list pulls at neither end (Mode.DISABLED), so no pull label shows.
        for (int i = 0; i < options.getChildCount(); i++) {
            assertFalse(options.getChildAt(i) instanceof TextView && options.getChildAt(i).isShown());
        }
        ListView list = options.getRefreshableView();
        View firstRow = null;
        for (int i = 0; i < list.getChildCount() && firstRow == null; i++) {
            if (list.getChildAt(i).findViewById(R.id.option_tv) != null) {
                firstRow = list.getChildAt(i);
            }
        }
        assertNotNull(firstRow);
        assertEquals("A", ((TextView) firstRow.findViewById(R.id.option_tv)).getText().toString());
        int position = list.getPositionForView(firstRow);
        list.performItemClick(firstRow, position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // The tapped row swaps its letter for the right or wrong mark; the other rows keep theirs.
        for (int i = 0; i < list.getChildCount(); i++) {
            View letter = list.getChildAt(i).findViewById(R.id.option_tv);
            if (letter != null) {
                assertEquals(list.getChildAt(i) == firstRow ? View.GONE : View.VISIBLE, letter.getVisibility());
            }
        }
    }

    private static View shownQuestion(SubActivity activity) {
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment question : page.getChildFragmentManager().getFragments()) {
                if (question instanceof GoThroughQuestionPage && question.getUserVisibleHint()) {
                    return question.getView();
                }
            }
        }
        throw new AssertionError("no question shown");
    }

    /** Lets the requests answer and their continuations run on the main looper. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}

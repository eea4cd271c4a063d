/*
 * Plays one quiz round against the LocalServer rule from start to finish. Before each test it
 * signs in. It then fetches book 5's round list, opens a SubActivity that hosts GoThroughTestPage
 * with the extras the map passes, and lets the page's requests settle. Each test then either taps
 * answers or lets the round clock run out. Both tests read the intent started for
 * GoThroughResultActivity and the RoundStatusEntity it carries. The find and tapOption helpers
 * locate views by their shown text.
 */
package app.elrira.code.activity.subPage.readSpace.goThrough;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.mainPage.LocalServer;
import app.elrira.code.entity.BookRoundEntity;
import app.elrira.code.entity.BookRoundEntityResult;
import app.elrira.code.entity.RoundStatusEntity;
import app.elrira.code.task.BookRoundApi;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A book's go-through quiz against the server replacement: the round page opened as the
 * go-through map (GameGoThroughView2) opens it, answered by tapping options, marked by the server.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp")
public class GoThroughQuizTest {
    /**
     * As an instance rule it wraps every test, so signIn and each API call below talk to this
     * server.
     */
    @Rule
    public final LocalServer server = new LocalServer();

    @Before
    public void signIn() throws Exception {
        // The right/wrong sounds play on a media player that Robolectric plays as a short clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        LocalServer.signIn("13800000001", "123456");
    }

    /** Taps the row that shows text, as a finger on the option list does. */
    private static void tapOption(View root, String text) {
        // Every TextView showing the text is collected; an empty result makes get(0) throw, which
        // fails the test.
        List<View> found = new ArrayList<>();
        find(root, text, found);
        View row = found.get(0);
        // The climb stops at the list's direct child, the row that getPositionForView can place.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        // performItemClick goes through the list's item-click listener with the row's position and
        // id, as a real tap does; clicking the TextView alone would not reach that listener.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    private static void find(View view, String text, List<View> found) {
        // contentEquals matches any CharSequence, styled text included.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            found.add(view);
        }
        // The search is depth-first, so found holds matches in tree order; a leaf view fails the
        // instanceof test and ends the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            find(((ViewGroup) view).getChildAt(i), text, found);
        }
    }

    /** Opens round 1 of book 5 with the extras that the go-through map hands its round page. */
    private static SubActivity openFirstRound() throws Exception {
        // waitForCompletion blocks the test thread until the server answers, so the first round's
        // bean can be passed in as the map would pass it.
        bolts.Task<BookRoundEntityResult> rounds = BookRoundApi.getInstance().getRoundList("5");
        rounds.waitForCompletion();
        BookRoundEntity first = rounds.getResult().getData().get(0);
        Bundle bundle = new Bundle();
        // position is 1, while the bean comes from index 0 of the server's list.
        bundle.putInt("position", 1);
        bundle.putSerializable("bean", first);
        bundle.putString("bookName", "小溪的旅行");
        bundle.putString("bookId", "5");
        Bundle page = new Bundle();
        page.putString("targetPage", GoThroughTestPage.class.getName());
        // SubActivity reads targetPage from the targetPageBundle extra to choose its page; the
        // round extras travel at the top level.
        Intent intent = new Intent(AppLike.getInstance(), SubActivity.class).putExtra("targetPageBundle", page).putExtras(bundle);
        SubActivity activity = Robolectric.buildActivity(SubActivity.class, intent).setup().get();
        // The main looper is paused, so the page's responses are handled only while settle runs.
        LocalServer.settle(3000);
        return activity;
    }

    @Test
    public void answeredRoundIsMarkedByTheServerAndOpensTheResult() throws Exception {
        SubActivity activity = openFirstRound();
        View root = activity.getWindow().getDecorView();
        List<View> question = new ArrayList<>();
        // The first question's text being on screen shows the round's questions have loaded.
        find(root, "小溪出发时带着什么？", question);
        assertFalse(question.isEmpty());

        tapOption(root, "一片落叶");
        // Gives the first answer's handling time to finish before the next option is tapped.
        LocalServer.settle(2000);
        tapOption(root, "沙漠");

        Intent result = LocalServer.nextStarted(activity);
        assertEquals(GoThroughResultActivity.class.getName(), result.getComponent().getClassName());
        RoundStatusEntity marked = (RoundStatusEntity) result.getSerializableExtra("bean");
        // The score of 50 and the failed pass come from the server's marking of these two choices.
        assertEquals(50, marked.getScore());
        assertFalse(marked.getIsPass());
    }

    @Test
    public void whenTheTimeRunsOutTheAnswersGoInAsTheyAre() throws Exception {
        SubActivity activity = openFirstRound();
        // Three minutes a round: the clock ticks each second, then submits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(182));

        // 182 seconds covers the 180 one-second ticks with two seconds to spare. With nothing
        // tapped, the submission scores 0 and records the full 180 s.
        Intent result = LocalServer.nextStarted(activity);
        assertEquals(GoThroughResultActivity.class.getName(), result.getComponent().getClassName());
        RoundStatusEntity marked = (RoundStatusEntity) result.getSerializableExtra("bean");
        assertEquals(0, marked.getScore());
        assertEquals(180, marked.getUsedTime());
    }
}

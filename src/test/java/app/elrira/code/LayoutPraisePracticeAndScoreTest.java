/*
 * Checks three unrelated screens under Robolectric, with a paused looper and the LocalServer rule:
 * the answer-card detail page after a 赞 tap, the live course list's practice button, and
 * BookScoreActivity in two hand-in cases. bounds maps a view's laid-out box into the root's
 * coordinates, and label finds the fixed caption beside a bound value in the same row. There is no
 * @Before sign-in here; only the first test signs in, and the other two run without a user.
 */
package app.elrira.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.mainPage.LocalServer;
import app.elrira.code.activity.subPage.readSpace.together.ABTestDetailPage;
import app.elrira.code.activity.subPage.readTask.mindmap.bookmindmap.view.BookScoreActivity;
import app.elrira.code.task.BookApi;

import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveICourseDetailChildEntity;
import com.elrira.yuwen.double_teacher_live.module.index.courselist.LiveCourseListAdapter;
import com.student.yuwen.yimilan.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.Collections;

import bolts.Task;

/**
 * The answer cards' vote effects play on the card, the live course list's
 * 做练习 reads on its outlined button, and the mind map's score page words its values.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LayoutPraisePracticeAndScoreTest {
    @Rule
    public final LocalServer server = new LocalServer();

    /** The view's laid-out bounds in the root's coordinates (scale and moves aside). */
    private static Rect bounds(View root, View view) {
        // getWidth and getHeight ignore scale and translation, so a view that is mid-animation is
        // measured at its laid-out box, not where it is drawn.
        Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
        ((ViewGroup) root).offsetDescendantRectToMyCoords(view, rect);
        return rect;
    }

    /** The words of a plain label (a text that the code does not bind) shown beside the value in its row. */
    private static String label(View value) {
        // Only the direct siblings inside the value's parent are searched.
        ViewGroup row = (ViewGroup) value.getParent();
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            // A caption is any shown, non-empty TextView without an id; views with ids, value
            // among them when it has one, count as bound by code. The first match in child order
            // wins.
            if (child.getId() == View.NO_ID && child.isShown() && child instanceof TextView && ((TextView) child).getText().length() > 0) {
                return ((TextView) child).getText().toString();
            }
        }
        // An empty string means no caption was found, which the tests check with isEmpty.
        return "";
    }

    @Test
    public void praiseEffectPlaysOnTheCardClearOfTheBackControl() throws Exception {
        LocalServer.signIn("13800000002", "654321");
        // Another account posts an answer under the ids 5 and 91, so question 91, opened below,
        // has a card by someone else.
        Task<?> posted = BookApi.getInstance().addAnswer("5", "91", "我想去大海。");
        // Polls at most 50 times, settling 100 ms each, until the bolts Task completes; a task
        // still running after that is not asserted, and the test goes on.
        for (int i = 0; i < 50 && !posted.isCompleted(); i++) {
            LocalServer.settle(100);
        }
        // Switches back to the first account, which views the other account's card.
        LocalServer.signIn("13800000001", "123456");
        Bundle target = new Bundle();
        target.putString("targetPage", ABTestDetailPage.class.getName());
        // from, questionId and title sit inside targetPageBundle here, not among the top-level
        // extras.
        target.putString("from", "1");
        target.putString("questionId", "91");
        target.putString("title", "问题1");
        SubActivity page = Robolectric.buildActivity(SubActivity.class, new Intent(AppLike.getInstance(), SubActivity.class)
                .putExtra("targetPageBundle", target)).setup().get();
        LocalServer.settle(2000);

        // The 赞 effect is measured 300 ms after the tap, while the pieces are in play, at their
        // laid-out boxes.
        page.findViewById(R.id.praise3_iv).performClick();
        LocalServer.settle(300);
        // The root of the animation view's window serves as the common frame for the card, the
        // back control and each piece.
        View root = page.findViewById(R.id.animation).getRootView();
        Rect card = bounds(root, page.findViewById(R.id.card_fl));
        Rect back = bounds(root, page.findViewById(R.id.back_iv));
        for (int id : new int[] {R.id.finger_iv1, R.id.finger_iv2, R.id.finger_iv3, R.id.star1, R.id.star2, R.id.star3, R.id.star4}) {
            Rect piece = bounds(root, page.findViewById(id));
            // The resource entry name labels a failure with the piece that left the card or
            // overlapped the back control.
            assertTrue(page.getResources().getResourceEntryName(id), card.contains(piece) && !Rect.intersects(piece, back));
        }
        // the 嘘 effect's leaves wait unseen while the 赞 plays
        assertEquals(0f, page.findViewById(R.id.leaf1).getScaleX(), 0f);
    }

    @Test
    public void practiceWordsReadOnAnOutlinedRoundButton() throws Exception {
        // A bare Activity hosts the adapter on its own, with nothing of the live-course screens
        // around it.
        Activity course = Robolectric.buildActivity(Activity.class).setup().get();
        // The theme is set before the list is created, so the RecyclerView and its rows inflate
        // with StudentTheme's attributes.
        course.setTheme(com.elrira.yuwen.double_teacher_live.R.style.StudentTheme); // as LiveBaseActivity does
        LiveICourseDetailChildEntity lecture = new LiveICourseDetailChildEntity();
        // These three status strings pick the row state in which the adapter shows do_practice
        // reading 做练习.
        lecture.viewButtonStatus = "4";
        lecture.needWork = "1";
        lecture.workState = "0";
        RecyclerView list = new RecyclerView(course);
        list.setLayoutManager(new LinearLayoutManager(course));
        list.setAdapter(new LiveCourseListAdapter(course, Collections.singletonList(lecture)));
        // The list becomes the content view, and the settle lets it lay out child 0.
        course.setContentView(list);
        LocalServer.settle(300);

        TextView practice = list.getChildAt(0).findViewById(com.elrira.yuwen.double_teacher_live.R.id.do_practice);
        assertEquals("做练习", practice.getText().toString());
        Drawable button = practice.getBackground();
        // A GradientDrawable with a corner radius above 0 is a rounded shape.
        assertTrue(button instanceof GradientDrawable && ((GradientDrawable) button).getCornerRadius() > 0);
        int fill = ((GradientDrawable) button).getColor().getDefaultColor();
        // Color.luminance runs from 0 to 1, and the fill must be more than 0.4 brighter than the
        // text: a white fill (1.0) with text at 0.5 gives 0.5 and passes, while text at 0.7 gives
        // 0.3 and fails.
        assertTrue(Color.luminance(fill) - Color.luminance(practice.getCurrentTextColor()) > 0.4f);
    }

    @Test
    public void scorePageWordsEachValueItShows() throws Exception {
        // With a score of 50, an oldScore of -1 stands for no earlier score, and 100 for a best
        // that this pass does not beat.
        for (int oldScore : new int[] {-1, 100}) {
            // the extras of BookMapActivity's hand-in: a first pass, then one that does not beat the best
            Intent handIn = new Intent(AppLike.getInstance(), BookScoreActivity.class).putExtra("score", 50)
                    .putExtra("gold", "3").putExtra("oldScore", oldScore).putExtra("mindId", "1").putExtra("name", "小溪的旅行");
            BookScoreActivity score = Robolectric.buildActivity(BookScoreActivity.class, handIn).setup().get();
            LocalServer.settle(300);
            assertFalse(label(score.findViewById(R.id.book_score_back)).isEmpty());
            assertFalse(label(score.findViewById(R.id.unsuccess_score)).isEmpty());
            View gold = score.findViewById(R.id.get_mili_tv);
            // The gold row must be shown exactly when oldScore is -1.
            assertEquals(oldScore < 0, gold.isShown());
            // When the gold row is shown it must have a caption beside it; when it is hidden,
            // nothing more is required.
            assertTrue(!gold.isShown() || !label(gold).isEmpty());
            TextView notBeaten = score.findViewById(R.id.score_title2);
            // The not-beaten title must be shown with text exactly when there was an earlier
            // score, 100 in this loop.
            assertEquals(oldScore >= 0, notBeaten.isShown() && notBeaten.getText().length() > 0);
        }
    }
}

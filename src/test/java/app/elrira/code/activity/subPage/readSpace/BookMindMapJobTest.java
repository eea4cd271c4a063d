package app.elrira.code.activity.subPage.readSpace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.mainPage.LocalServer;
import app.elrira.code.activity.subPage.readTask.mindmap.bookmindmap.view.BookAnswerTitleView;
import app.elrira.code.activity.subPage.readTask.mindmap.bookmindmap.view.BookMapActivity;
import app.elrira.code.activity.subPage.readTask.mindmap.bookmindmap.view.BookMapListActivity;
import app.elrira.code.activity.subPage.readTask.mindmap.bookmindmap.view.BookNodeView;
import app.elrira.code.activity.subPage.readTask.mindmap.bookmindmap.view.BookScoreActivity;
import app.elrira.code.activity.subPage.readTask.mindmap.bookmindmap.view.BookTreeView;
import app.elrira.code.activity.subPage.readTask.mindmap.node.MindNode;
import app.elrira.code.view.dialog.GoThroughAnimationDialog;

import com.common.widget.CachedViewDialog;
import com.elrira.library.net.ServerConfig;
import com.student.yuwen.yimilan.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The book mind-map editor against the server replacement: a map row of the book's list opens the
 * map with the day's hand-ins, its blanks, tapped where the screen draws them, are filled from the
 * option characters and handed in; the score page shows the score, and a second hand-in shows the
 * first as the old score after the egg that a score over 60 brings; the full score's 分享 picture
 * holds the whole map. The editor centres its map once, on the first layout that holds it;
 * frames come only as the looper is stepped a bounded time (a device draws one a frame).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookMindMapJobTest {
    @Rule
    public LocalServer server = new LocalServer();

    /** The editor's flags are static and outlive it (its start resets them): leave them as a start sets them. */
    @After
    public void resetTheEditorsFlags() throws Exception {
        Field submitted = BookMapActivity.class.getDeclaredField("isSubmited");
        submitted.setAccessible(true);
        submitted.set(null, false);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(type, intent.setClass(AppLike.getInstance(), type)).setup().get();
        LocalServer.settle(2000);
        return activity;
    }

    /** Draws the view as the screen shows it (a node makes its blank's field once drawn), then lets the posts run. */
    private static void draw(View view) throws InterruptedException {
        view.draw(new Canvas(Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Where the point (x, y) of view stands in within, through every move and scale between them. */
    private static float[] at(View view, View within, float x, float y) {
        float[] point = {x, y};
        for (View v = view; v != within; v = (View) v.getParent()) {
            v.getMatrix().mapPoints(point);
            point[0] += v.getLeft() - ((View) v.getParent()).getScrollX();
            point[1] += v.getTop() - ((View) v.getParent()).getScrollY();
        }
        return point;
    }

    /** A finger's tap, down and up through the window, on the middle of view where the screen shows it. */
    private static void tap(Activity activity, View view) throws InterruptedException {
        View window = activity.getWindow().getDecorView();
        float[] middle = at(view, window, view.getWidth() / 2f, view.getHeight() / 2f);
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, middle[0], middle[1], 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, middle[0], middle[1], 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Taps the node's blank where it is drawn, empties its boxes, taps the option characters at the given places, then 确定. */
    private static void fill(BookMapActivity map, BookTreeView tree, MindNode node, int... options) throws InterruptedException {
        Dialog before = ShadowDialog.getLatestDialog();
        tap(map, ((BookNodeView) tree.getNodeView(node)).getCurrEditText());
        Dialog panel = ShadowDialog.getLatestDialog();
        assertNotSame(before, panel);
        View decor = panel.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.AT_MOST));
        decor.layout(0, 0, 320, decor.getMeasuredHeight());
        draw(decor);
        ViewGroup content = (ViewGroup) ((ViewGroup) panel.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup boxes = ((BookAnswerTitleView) content.getChildAt(0)).getCompletionEditViewGroup();
        for (int i = 0; i < boxes.getChildCount(); i++) {
            boxes.getChildAt(i).performClick(); // a filled box gives its character back
        }
        for (int position : options) {
            ((GridView) content.getChildAt(1)).performItemClick(null, position, position);
        }
        content.getChildAt(2).performClick();
        LocalServer.settle(300);
        draw(tree.getRootView());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void filledBlanksAreHandedInAndTheSecondHandInShowsTheFirstAsOldScore() throws Exception {
        ShadowChoreographer.setPaused(true);
        LocalServer.signIn("13800000001", "123456");
        BookMapListActivity list = open(BookMapListActivity.class, new Intent().putExtra("bookId", "5").putExtra("bookName", "小溪的旅行"));
        GridView rows = list.findViewById(R.id.booklist_gv);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        BookMapActivity map = open(BookMapActivity.class, LocalServer.nextStarted(list));
        assertEquals("3/3", text(map, R.id.save_times));
        assertTrue(map.findViewById(R.id.save_caogao).isShown());
        assertFalse(map.findViewById(R.id.change_answer).isShown());
        draw(map.getWindow().getDecorView());

        // 泉眼大海稻田: the first blank right (泉眼), the second wrong (稻田): 50, no egg.
        BookTreeView tree = map.findViewById(R.id.edit_map_tree_view);
        // centred once on opening: a map moved afterwards stays where it was moved
        tree.setTranslationY(tree.getTranslationY() + 50);
        float moved = tree.getTranslationY();
        LocalServer.settle(300);
        assertEquals(moved, tree.getTranslationY(), 0);
        MindNode spring = tree.getTreeModel().getRootNode().getChildNodes().get(0);
        MindNode sea = tree.getTreeModel().getRootNode().getChildNodes().get(1);
        fill(map, tree, spring, 0, 1);
        fill(map, tree, sea, 4, 5);
        map.findViewById(R.id.submit_tv).performClick();
        BookScoreActivity first = open(BookScoreActivity.class, LocalServer.nextStarted(map));
        assertEquals("50分", text(first, R.id.unsuccess_score));
        assertEquals("+ 3", text(first, R.id.get_mili_tv));
        assertEquals(R.drawable.mind_map_question_pass_piuture, shadowOf(((ImageView) first.findViewById(R.id.score_image)).getDrawable()).getCreatedFromResId());

        // 查看错题 back on the map, 修改答案, the second blank right: 100, and the egg first.
        first.findViewById(R.id.see_error).performClick();
        assertTrue(map.findViewById(R.id.change_answer).isShown());
        assertFalse(map.findViewById(R.id.save_caogao).isShown());
        assertEquals("2/3", text(map, R.id.save_times));
        map.findViewById(R.id.change_answer).performClick();
        draw(map.getWindow().getDecorView());
        fill(map, tree, sea, 2, 3);
        // the egg's sounds last a minute, so that its looping music does not come round here
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        map.findViewById(R.id.submit_tv).performClick();
        LocalServer.settle(1000);
        Dialog egg = ShadowDialog.getLatestDialog();
        assertTrue(egg instanceof GoThroughAnimationDialog && egg.isShowing());
        // the window's focus lets the confetti fall over the egg
        ViewGroup confetti = egg.findViewById(com.elrira.video.R.id.container);
        int pieces = confetti.getChildCount();
        egg.onWindowFocusChanged(true);
        assertEquals(pieces + 1, confetti.getChildCount());
        // the shade pulled down and up again: the confetti already falling is not started a second time
        egg.onWindowFocusChanged(false);
        egg.onWindowFocusChanged(true);
        assertEquals(pieces + 1, confetti.getChildCount());
        egg.findViewById(R.id.frame_animation).performClick();
        LocalServer.settle(3000);
        egg.findViewById(R.id.close_iv).performClick();
        BookScoreActivity second = open(BookScoreActivity.class, LocalServer.nextStarted(map));
        assertEquals("100", text(second, R.id.go_through_score));
        assertEquals(R.drawable.answer_question_best_score_picture, shadowOf(((ImageView) second.findViewById(R.id.score_image)).getDrawable()).getCreatedFromResId());

        // 查看作品 back on the map, 分享: the picture holds every node, each drawn over the map's ground.
        second.findViewById(R.id.see_error).performClick();
        assertTrue(map.findViewById(R.id.share_tv).isShown());
        draw(map.getWindow().getDecorView());
        map.findViewById(R.id.share_tv).performClick();
        Bitmap picture = ((BitmapDrawable) ((ImageView) map.findViewById(R.id.share_Image)).getDrawable()).getBitmap();
        View frame = map.findViewById(R.id.mind_map_fl);
        for (MindNode node : new MindNode[]{tree.getTreeModel().getRootNode(), spring, sea}) {
            View view = tree.getNodeView(node);
            float[] from = at(view, frame, 0, 0);
            float[] to = at(view, frame, view.getWidth(), view.getHeight());
            assertTrue(from[0] >= 0 && from[1] >= 0 && to[0] <= picture.getWidth() && to[1] <= picture.getHeight());
            assertNotEquals(picture.getPixel(1, 1), picture.getPixel((int) (from[0] + to[0]) / 2, (int) (from[1] + to[1]) / 2));
        }
    }

    @Test
    public void clearingEmptiesOnlyTheBlanks() throws Exception {
        ShadowChoreographer.setPaused(true);
        LocalServer.signIn("13800000001", "123456");
        BookMapActivity map = open(BookMapActivity.class, new Intent().putExtra("mindId", "3101").putExtra("totalTimes", 3).putExtra("hasTimes", 3));
        BookTreeView tree = map.findViewById(R.id.edit_map_tree_view);
        // a draft's node whose own words hold the answer filled in its blank
        MindNode spring = tree.getTreeModel().getRootNode().getChildNodes().get(0);
        spring.setValue("泉眼边，从⊰泉眼⊱出发");
        map.findViewById(R.id.clear_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.right_tv).performClick();
        assertEquals("泉眼边，从⊰⊱出发", spring.getValue());
    }

    @Test
    public void aMapThatCouldNotLoadOffersMembershipAndIsClearedAndSubmittedWithoutACrash() throws Exception {
        ShadowChoreographer.setPaused(true);
        LocalServer.signIn("13800000001", "123456");
        System.setProperty(ServerConfig.SERVER_URL_SETTING, "http://127.0.0.1:1"); // the network is down
        // no hand-ins left: 提交 offers membership, though the membership check could not answer
        BookMapActivity spent = open(BookMapActivity.class, new Intent().putExtra("mindId", "3101").putExtra("totalTimes", 3).putExtra("hasTimes", 0));
        spent.findViewById(R.id.submit_tv).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof CachedViewDialog && offer.isShowing());
        // hand-ins left: 清空 and 提交 do nothing while there is no map
        BookMapActivity map = open(BookMapActivity.class, new Intent().putExtra("mindId", "3101").putExtra("totalTimes", 3).putExtra("hasTimes", 3));
        map.findViewById(R.id.clear_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.right_tv).performClick();
        map.findViewById(R.id.submit_tv).performClick();
        assertNull(shadowOf(map).getNextStartedActivity());
    }
}

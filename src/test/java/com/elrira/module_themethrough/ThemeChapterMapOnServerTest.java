/*
 * Drives the chapter map of theme book 411 in ThemeThroughGameActivity under Robolectric's paused
 * main looper and the LocalServer rule. open signs in, starts the activity with the book bundle
 * and hands over to LocalServer.settle. Each map test then draws the map into an off-screen
 * bitmap, which fills the map's rectangle table. After that, tap looks up a chapter's rectangle in
 * that table and sends a press and a release at its centre. The tests check the next activity
 * started or the dialogs left showing.
 */
package com.elrira.module_themethrough;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.elrira.code.AppLike;
import app.elrira.code.activity.mainPage.LocalServer;
import app.elrira.code.view.dialog.RiceCakeLoading;

import com.elrira.module_themethrough.activities.ThemeIntroduceActivity;
import com.elrira.module_themethrough.activities.ThemeThroughGameActivity;
import com.elrira.module_themethrough.customview.ThemeThroughPassView;
import com.elrira.module_themethrough.entity.ThemeGameEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * A theme book's chapter map as the book list opens it, against the server replacement: the first
 * chapter is the book's introduction, and the quiz chapter after it opens its introduction page.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ThemeChapterMapOnServerTest {
    @Rule
    public LocalServer server = new LocalServer();

    /** Taps the chapter where the map drew it. */
    @SuppressWarnings("unchecked")
    private static void tap(ThemeThroughPassView map, long chapterId) throws Exception {
        // mEntityRects maps each rectangle to the chapter drawn in it, so it is empty until the
        // map has been drawn; if several rectangles hold the chapter, the last one iterated is the
        // one tapped.
        Field drawn = ThemeThroughPassView.class.getDeclaredField("mEntityRects");
        drawn.setAccessible(true);
        Rect where = null;
        for (Map.Entry<Rect, ThemeGameEntity> e : ((Map<Rect, ThemeGameEntity>) drawn.get(map)).entrySet()) {
            if (e.getValue().id == chapterId) {
                where = e.getKey();
            }
        }
        assertNotNull("chapter " + chapterId + " is not on the map", where);
        long now = SystemClock.uptimeMillis();
        // Down and up share one timestamp and one point, so the gesture is a tap with no movement
        // or delay.
        map.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, where.centerX(), where.centerY(), 0));
        map.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, where.centerX(), where.centerY(), 0));
    }

    private static ThemeThroughGameActivity open(String bookId) throws Exception {
        LocalServer.signIn("13800000001", "123456");
        ThemeThroughGameActivity game = Robolectric.buildActivity(ThemeThroughGameActivity.class,
                new Intent(AppLike.getInstance(), ThemeThroughGameActivity.class)
                        .putExtras(ThemeThroughGameActivity.buildBundle(bookId, "小溪的旅行"))).setup().get();
        LocalServer.settle(2000);
        return game;
    }

    @Test
    public void theQuizChapterAfterTheIntroductionOpensItsIntroductionPage() throws Exception {
        ThemeThroughGameActivity game = open("411");
        ThemeThroughPassView map = game.viewBinding.themePassView;
        // createBitmap rejects a zero width or height, so the size is clamped to at least 1 when
        // the map has not been laid out; drawing is what records the chapter rectangles that tap
        // reads.
        map.draw(new Canvas(Bitmap.createBitmap(Math.max(map.getWidth(), 1), Math.max(map.getHeight(), 1), Bitmap.Config.ARGB_8888)));

        // Chapter 4112 of book 411 is the quiz chapter, and the intent caught by
        // LocalServer.nextStarted must name ThemeIntroduceActivity.
        tap(map, 4112);
        Intent intro = LocalServer.nextStarted(game);
        assertNotNull("the quiz chapter opened nothing", intro);
        assertEquals(ThemeIntroduceActivity.class.getName(), intro.getComponent().getClassName());
    }

    @Test
    public void aTapAfterACancelledScrollStillOpensTheChapter() throws Exception {
        ThemeThroughGameActivity game = open("411");
        ThemeThroughPassView map = game.viewBinding.themePassView;
        map.draw(new Canvas(Bitmap.createBitmap(Math.max(map.getWidth(), 1), Math.max(map.getHeight(), 1), Bitmap.Config.ARGB_8888)));
        // The scroll view around the map takes a drag over and cancels the map's gesture.
        long now = SystemClock.uptimeMillis();
        // A 100-pixel upward drag from (100, 300) to (100, 200), ended by ACTION_CANCEL instead of
        // ACTION_UP; the tap that follows must still reach the chapter, so the cancel must not
        // leave the map's gesture state blocking touches.
        map.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
        map.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 200, 0));
        map.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 100, 200, 0));

        tap(map, 4112);
        assertNotNull("the tap after the scroll opened nothing", LocalServer.nextStarted(game));
    }

    @Test
    public void aBookTheServerRefusesLeavesNoLoadingDialogUp() throws Exception {
        // Book 999 is the one the server refuses; after open returns, no RiceCakeLoading dialog
        // among those shown may still be showing.
        open("999");
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof RiceCakeLoading && d.isShowing()));
    }
}

/*
 * Signs in through the LocalServer rule, opens a read space, clicks its read-book view and builds
 * the reader activity that the click starts. It then pumps the looper and runs any started
 * download service until the page view is visible. Finally it taps the page's right and left sides
 * and checks that FBReader's current page moves forward twice and back once.
 */
package com.pelnoria.reader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import app.elrira.code.AppLike;
import app.elrira.code.activity.mainPage.LocalServer;
import app.elrira.code.activity.subPage.readSpace.together.ReadSpaceActivity;
import app.elrira.code.service.BookDownLoadService;

import com.student.yuwen.yimilan.R;

import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.zlibrary.text.view.ZLTextView;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** The book that the server replacement serves, opened from its read space's 读书: a tap in the page's right third turns on, one in the left third back. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CoreReadActivityOnServerTest {
    @Rule
    public final LocalServer server = new LocalServer();

    @Test
    public void tapsAtThePagesSidesTurnTheServedBooksPages() throws Exception {
        LocalServer.signIn("13800000001", "123456");
        Intent intent = new Intent(AppLike.getInstance(), ReadSpaceActivity.class).putExtras(ReadSpaceActivity.getIntentBundle("5", "5", ""));
        ReadSpaceActivity space = Robolectric.buildActivity(ReadSpaceActivity.class, intent).setup().get();
        LocalServer.settle(1000);
        LocalServer.loaded();
        space.findViewById(R.id.readBookV).performClick();
        // The reader is built from the intent the click recorded, so it opens the same book the
        // read space chose.
        Intent opened = LocalServer.nextStarted(space);
        assertEquals(CoreReadActivity.class.getName(), opened.getComponent().getClassName());
        CoreReadActivity reader = Robolectric.buildActivity(CoreReadActivity.class, opened).setup().get();

        View page = reader.findViewById(R.id.main_view);
        // At most 100 rounds, each settling the server and then handing any newly started download
        // intent to a real service instance.
        for (int i = 0; i < 100 && page.getVisibility() != View.VISIBLE; i++) {
            LocalServer.settle(100);
            // Robolectric records a started service without running it: run the download service as the system would.
            Intent download = shadowOf(reader).getNextStartedService();
            if (download != null) Robolectric.buildService(BookDownLoadService.class, download).create().startCommand(0, 1);
        }
        assertEquals(View.VISIBLE, page.getVisibility());
        ZLTextView text = ((FBReaderApp) FBReaderApp.Instance()).getTextView();
        // At least three pages, so two forward turns can reach page 3.
        assertTrue(text.pagePosition().Total >= 3);
        assertEquals(1, text.pagePosition().Current);

        // Five sixths of the width lies in the right third; one sixth lies in the left third.
        tap(page, page.getWidth() * 5 / 6f);
        tap(page, page.getWidth() * 5 / 6f);
        assertEquals(3, text.pagePosition().Current);
        tap(page, page.getWidth() / 6f);
        assertEquals(2, text.pagePosition().Current);
    }

    private static void tap(View page, float x) {
        // Every tap is made at the vertical middle of the page.
        float y = page.getHeight() / 2f;
        // Down at time 0 and up at 50ms make a short tap; idling 600ms afterwards lets posted work
        // run before the page number is read.
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }
}

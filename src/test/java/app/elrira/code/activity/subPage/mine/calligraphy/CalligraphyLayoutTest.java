/*
 * Walks the calligraphy challenge one screen at a time, from search through match, prepare,
 * camera, review and result. Each screen is built by open from the intent the previous screen
 * started, and the app's server replacement answers its loads. Each screen is then checked with
 * onScreen, which asserts that a view is shown, tall enough and not cut off at the bottom.
 * PageCamera stands in for the camera and returns a JPEG of a white page, or of a black one while
 * dark is set. The first shot is dark and must bring up the refusal hint; the second is light and
 * goes through to the result.
 */
package app.elrira.code.activity.subPage.mine.calligraphy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.mainPage.LocalServer;

import com.student.yuwen.yimilan.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;

/**
 * The calligraphy challenge's screens as a pupil sees them, against the server replacement: the
 * opponent and 准备 on the match page, the hint of a refused photo, the photo being confirmed, and
 * the result's score, power gained and tries left, each on the screen and not pushed off it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = CalligraphyLayoutTest.PageCamera.class)
public class CalligraphyLayoutTest {
    @Rule
    public LocalServer server = new LocalServer();

    /** Photographs a written page, or with dark set a page in the dark, which the check refuses. */
    @Implements(Camera.class)
    public static class PageCamera extends ShadowCamera {
        /**
         * Read on every shot; the test sets it to true before the refused photo and back to false
         * before the accepted one.
         */
        static boolean dark;

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // Builds a 300×400 page and draws a black band across the full width from y 100 to
            // 180. On the dark page the band is black on black, so the whole image comes out
            // black.
            Bitmap page = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
            page.eraseColor(dark ? Color.BLACK : Color.WHITE);
            Paint ink = new Paint();
            ink.setColor(Color.BLACK);
            new Canvas(page).drawRect(0, 100, 300, 180, ink);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            page.compress(Bitmap.CompressFormat.JPEG, 90, out);
            // Only the jpeg callback is fed, with a null camera argument; shutter and raw are
            // never called.
            jpeg.onPictureTaken(out.toByteArray(), null);
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws Exception {
        // The intent must name its component, since getComponent() is null for an implicit intent
        // and the next call would then throw.
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(screen, intent).setup().get();
        // Settling after setup lets the screen's server loads complete before the caller reads its
        // views.
        LocalServer.settle(1500);
        return shown;
    }

    /** Shown, at least minHeight high, and wholly inside the screen. */
    private static View onScreen(Activity screen, int id, int minHeight) {
        View view = screen.findViewById(id);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        String name = screen.getResources().getResourceEntryName(id);
        assertTrue(name + " shown", view.isShown());
        assertTrue(name + " is " + view.getHeight() + " high", view.getHeight() >= minHeight && view.getWidth() > 0);
        // at[1] is the view's top in window coordinates; for example, a top of 700 plus a height
        // of 120 is 820, which fails on an 800-high decor. Only the bottom edge is compared.
        assertTrue(name + " below the screen", at[1] + view.getHeight() <= screen.getWindow().getDecorView().getHeight());
        return view;
    }

    private static String text(Activity screen, int id) {
        // A height of at least 1 is asked for, so an empty TextView still passes when it is laid
        // out.
        return ((TextView) onScreen(screen, id, 1)).getText().toString();
    }

    @Test
    public void eachStepOfTheChallengeIsOnScreen() throws Exception {
        LocalServer.signIn("13800000001", "123456");
        // Marks external storage as mounted and creates the public DCIM folder before any
        // challenge screen is opened.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).mkdirs();
        Activity main = open(new Intent(AppLike.getInstance(), CalligraphyMainActivity.class));
        onScreen(main, R.id.iv_search, 40).performClick();

        Activity match = open(LocalServer.nextStarted(main));
        assertEquals("王小明", text(match, R.id.tv_player_name));
        assertEquals("青山路小学", text(match, R.id.tv_player_school));
        assertEquals("书法力: 4", text(match, R.id.tv_player_score));
        // The match page is expected to hold exactly one star child inside ll_match_stars.
        assertTrue(((LinearLayout) onScreen(match, R.id.ll_match_stars, 8)).getChildCount() == 1);
        onScreen(match, R.id.iv_player_pic, 100);
        onScreen(match, R.id.iv_ready, 40).performClick();

        Activity prepare = open(LocalServer.nextStarted(match));
        prepare.findViewById(R.id.iv_take_photo).performClick();
        Activity camera = open(LocalServer.nextStarted(prepare));
        CameraSurfaceView preview = camera.findViewById(R.id.csv);
        // surfaceCreated is called directly with the preview's own holder, to bring the preview up
        // before the shutter control is clicked.
        preview.surfaceCreated(preview.getHolder());
        PageCamera.dark = true;
        camera.findViewById(R.id.rl_takephoto).performClick();
        // Gives the refused shot time to show rl_error_hint before the hint's views are measured.
        LocalServer.settle(1500);
        onScreen(camera, R.id.rl_error_hint, 20);
        LinearLayout hint = (LinearLayout) onScreen(camera, R.id.ll_hint_content, 10);
        // The hint's message is read from the first child of ll_hint_content.
        assertEquals("照片太暗，请在明亮处拍摄", ((TextView) hint.getChildAt(0)).getText().toString());
        onScreen(camera, R.id.iv_hint_close, 20).performClick();
        LocalServer.settle(500);

        PageCamera.dark = false;
        // The preview is brought up again after the hint is closed, and before the light page is
        // shot.
        preview.surfaceCreated(preview.getHolder());
        camera.findViewById(R.id.rl_takephoto).performClick();
        Activity review = open(LocalServer.nextStarted(camera));
        onScreen(review, R.id.iv_review_photo, 200);
        onScreen(review, R.id.iv_retake, 40);
        onScreen(review, R.id.iv_confirm, 40).performClick();

        // Confirming the photo leads to the result page. Its score view is only required to be on
        // screen, while the power gained and the tries left are checked as text.
        Activity result = open(LocalServer.nextStarted(review));
        onScreen(result, R.id.tv_win_img_score, 1);
        assertEquals("书法力增加了 3", text(result, R.id.tv_win_score));
        assertEquals("今日剩余次数: 2", text(result, R.id.tv_win_remain_count));
        onScreen(result, R.id.iv_win_photo, 100);
        onScreen(result, R.id.iv_win_contiune, 40);
    }
}

/*
 * Walks the calligraphy challenge from CalligraphyMainActivity through matching, the screens in
 * between, the camera, the review and the result. Each screen is started from the intent the
 * previous one fired. The shadow camera registered through @Config replaces ShadowCamera's
 * takePicture, so the app receives a real JPEG of a page with ink on it. open() resolves and
 * starts each next screen and waits for the local server's answers. The final assertions read the
 * score gain and the remaining tries that the result screen shows.
 */
package app.elrira.code.activity.subPage.mine;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Environment;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.mainPage.LocalServer;
import app.elrira.code.activity.subPage.mine.calligraphy.CalligraphyMainActivity;
import app.elrira.code.activity.subPage.mine.calligraphy.CameraSurfaceView;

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
 * The calligraphy challenge from the calligraphy page to the result, against the server
 * replacement: match, photograph, check, confirm. Robolectric's camera hands over an empty picture,
 * so the camera here photographs a written page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = CalligraphyChallengeTest.PhotographingCamera.class)
public class CalligraphyChallengeTest {
    @Rule
    public LocalServer server = new LocalServer();

    /** A camera whose picture is a page with a block of ink filling a fifth of it. */
    @Implements(Camera.class)
    public static class PhotographingCamera extends ShadowCamera {
        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // Draws a 300 x 400 white page with a black band across the full width from y = 100 to
            // y = 180. That is 80 of 400 rows, or 300 x 80 = 24000 of 120000 pixels: a fifth of
            // the page.
            Bitmap page = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
            page.eraseColor(Color.WHITE);
            Paint ink = new Paint();
            ink.setColor(Color.BLACK);
            new Canvas(page).drawRect(0, 100, 300, 180, ink);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Encodes at JPEG quality 90 and hands the bytes only to the jpeg callback, with a
            // null Camera. The shutter and raw callbacks are never called, so only code reached
            // through the jpeg callback runs.
            page.compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), null);
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws Exception {
        // Loads the screen class named by the intent's component, so the intent must be explicit.
        // Building the activity from that same intent keeps the extras the previous screen
        // attached. LocalServer.settle(1500) then lets the screen's requests answer before it is
        // used.
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(screen, intent).setup().get();
        LocalServer.settle(1500);
        return shown;
    }

    @Test
    public void photographedPieceBeatsTheMatchedClassmatesPiece() throws Exception {
        LocalServer.signIn("13800000001", "123456");
        // a phone's mounted storage, with its camera folder
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).mkdirs();
        Activity main = open(new Intent(AppLike.getInstance(), CalligraphyMainActivity.class));
        main.findViewById(R.id.iv_search).performClick();
        Activity match = open(LocalServer.nextStarted(main));
        assertEquals("王小明", ((TextView) match.findViewById(R.id.tv_player_name)).getText().toString());
        match.findViewById(R.id.iv_ready).performClick();
        Activity prepare = open(LocalServer.nextStarted(match));
        prepare.findViewById(R.id.iv_take_photo).performClick();
        Activity camera = open(LocalServer.nextStarted(prepare));
        // the system creates the preview's surface when the screen shows; Robolectric does not
        CameraSurfaceView preview = camera.findViewById(R.id.csv);
        preview.surfaceCreated(preview.getHolder());
        camera.findViewById(R.id.rl_takephoto).performClick();
        Activity review = open(LocalServer.nextStarted(camera));
        review.findViewById(R.id.iv_confirm).performClick();
        Activity result = open(LocalServer.nextStarted(review));

        // The result screen shows a gain of 3 and 2 tries left for today, the values the local
        // server's data yields for this photographed piece.
        assertEquals("书法力增加了 3", ((TextView) result.findViewById(R.id.tv_win_score)).getText().toString());
        assertEquals("今日剩余次数: 2", ((TextView) result.findViewById(R.id.tv_win_remain_count)).getText().toString());
    }
}

/*
 * Stores an absolute path to a local PNG under the preference key calligraphy_server_photo_url,
 * then opens ViewPhotoActivity. The test polls until the preview holds a BitmapDrawable, and
 * checks that the image is drawn at least half the screen's width or height. Last, it clicks the
 * back control and checks that the activity is finishing.
 */
package app.elrira.code.activity.subPage.mine.calligraphy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import app.elrira.code.AppLike;

import com.elrira.framework.utils.SharedPreferencesUtils;
import com.student.yuwen.yimilan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.time.Duration;

/** The calligraphy entry's photo, as MatchPlayerActivity keeps its address and opens the preview: seen whole, with a back control. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ViewPhotoActivityTest {

    @Test
    public void showsTheUploadedPhotoAndBackCloses() throws Exception {
        // A file on disk rather than a URL; getAbsolutePath resolves it against the working
        // directory of the test run.
        String photo = new File("stubs/server/files/ad/banner.png").getAbsolutePath();
        SharedPreferencesUtils.putString(AppLike.getInstance(), "calligraphy_server_photo_url", photo);
        ViewPhotoActivity activity = Robolectric.buildActivity(ViewPhotoActivity.class).setup().get();

        assertEquals(R.id.ziv_preview, activity.ziv_preview.getId());
        // Polls up to 50 times, for about 5 seconds in all. Each pass sleeps 100 ms of real time,
        // so work off the main looper can finish, then advances the paused main looper 100 ms so
        // the work it posted runs.
        for (int i = 0; i < 50 && !(activity.ziv_preview.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(activity.ziv_preview.getDrawable() instanceof BitmapDrawable);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The photo as drawn on the screen spans at least half its width or height.
        RectF drawn = new RectF(activity.ziv_preview.getDrawable().getBounds());
        // Maps the drawable's bounds through the image matrix to get its size as drawn; for
        // example, a 200-wide bitmap scaled by 2 is 400 wide, and 400 × 2 = 800 passes on a
        // 720-wide screen.
        activity.ziv_preview.getImageMatrix().mapRect(drawn);
        View screen = activity.getWindow().getDecorView();
        assertTrue(drawn.toString(), drawn.width() * 2 >= screen.getWidth() || drawn.height() * 2 >= screen.getHeight());

        ImageView back = activity.findViewById(R.id.iv_act_back);
        assertTrue(back.isShown() && back.getDrawable() != null && back.getWidth() > 0);
        back.performClick();
        // With the looper paused, isFinishing is already true once the click calls finish, before
        // any destroy runs.
        assertTrue(activity.isFinishing());
    }
}

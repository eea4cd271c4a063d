/*
 * Opens the guide player screen with a book's extras and checks that it starts its play service.
 * The real GuidePlayService binder is registered first, so the screen's bind succeeds. The test
 * then opens the sleep-timer list through the clock icon and closes it by tapping the shade.
 */
package app.elrira.code.activity.subPage.readSpace.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import app.elrira.code.AppLike;

import com.student.yuwen.yimilan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/**
 * The guide player, opened with the extras that the book page (ReadSpaceActivity.gotoGuidePlay)
 * hands it: it starts its play service and opens and closes the sleep-timer list.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GuidePlayActivityTest {

    @Test
    public void startsTheGuideServiceAndTogglesTheTimerList() {
        Intent intent = new Intent(AppLike.getInstance(), GuidePlayActivity.class);
        intent.putExtra("bookId", "7");
        intent.putExtra("bookName", "小王子");
        intent.putExtra("activityId", "3");
        // Robolectric binds no service by itself: the screen is handed the real service's binder.
        GuidePlayService service = Robolectric.buildService(GuidePlayService.class).create().get();
        // Any bind to this component name now receives this binder, so the screen talks to the
        // service object built above.
        shadowOf(AppLike.getInstance()).setComponentNameAndServiceForBindService(
                new ComponentName(AppLike.getInstance(), GuidePlayService.class), service.onBind(new Intent()));
        GuidePlayActivity activity = Robolectric.buildActivity(GuidePlayActivity.class, intent).setup().get();
        // In paused looper mode, work the screen posts during setup runs only here.
        shadowOf(Looper.getMainLooper()).idle();

        // The screen starts the service as well as binding it, so the start shows up as its own
        // intent.
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(GuidePlayService.class.getName(), started.getComponent().getClassName());

        View shader = activity.findViewById(R.id.view_shader);
        assertEquals(View.GONE, shader.getVisibility());
        // The clock icon shows the shade together with a non-empty list of timer choices.
        activity.findViewById(R.id.clock_iv).performClick();
        assertEquals(View.VISIBLE, shader.getVisibility());
        assertTrue(((ListView) activity.findViewById(R.id.list_time)).getAdapter().getCount() > 0);
        // A tap on the shade hides it again.
        shader.performClick();
        assertEquals(View.GONE, shader.getVisibility());
    }
}

package app.elrira.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.elrira.code.activity.mainPage.start.SplashActivity;
import app.elrira.code.activity.mainPage.startV2.GuideActivityV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.util.List;

/**
 * The app's start as a phone makes it: the Application the manifest names, the launcher's
 * activity, its permission request answered "allow", then the screen it opens for a new user.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppStartTest {

    @Test
    public void launcherShowsTheSplashThenTheGuideOnceStartPermissionsAreAllowed() throws Exception {
        assertTrue(AppLike.getInstance() instanceof AppLike);
        List<Activity> shown = new StartApp().follow(StartApp.launcher(), 2);

        assertEquals(SplashActivity.class, shown.get(0).getClass());
        assertTrue(shown.get(0).isFinishing());
        assertEquals(GuideActivityV2.class, shown.get(1).getClass());
    }
}

package app.elrira.code.activity.mainPage.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.elrira.code.AppConstants;
import app.elrira.code.AppLike;
import app.elrira.code.activity.mainPage.startV2.GuideActivityV2;
import app.elrira.code.activity.mainPage.startV2.LoginActivityV2;

import com.elrira.framework.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/**
 * The launcher: with no stored sign-in the splash sends a new user to the guide, and one who has
 * seen the guide straight to sign-in.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SplashActivityTest {

    @Before
    public void grantStartPermissions() {
        shadowOf(AppLike.getInstance()).grantPermissions(AppConstants.startPermissions);
    }

    private Intent next() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void newUserGoesToTheGuideThenToSignIn() {
        assertEquals(GuideActivityV2.class.getName(), next().getComponent().getClassName());

        // the guide records that it was shown, under the key the splash reads
        Robolectric.buildActivity(GuideActivityV2.class).setup();
        Intent login = next();
        assertEquals(LoginActivityV2.class.getName(), login.getComponent().getClassName());
        assertFalse(login.getBooleanExtra("isShowLeftBack", true));
        assertEquals(true, SharedPreferencesUtils.getBooleanWithDefault(AppLike.getInstance(), "haveShowedGuidePage", false));
    }
}

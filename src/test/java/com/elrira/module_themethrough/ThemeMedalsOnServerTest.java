/*
 * Signs in, opens ThemeReadMedalActivity under the LocalServer rule, lets LocalServer settle, and
 * then checks the medal screen for an account that has no medals.
 */
package com.elrira.module_themethrough;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.mainPage.LocalServer;

import com.elrira.module_themethrough.activities.ThemeReadMedalActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** The reading medals against the server replacement: a pupil who has won none is told so. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ThemeMedalsOnServerTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Test
    public void aPupilWithNoMedalSeesNone() throws Exception {
        LocalServer.signIn("13800000001", "123456");
        ThemeReadMedalActivity medals = Robolectric.buildActivity(ThemeReadMedalActivity.class,
                new Intent(AppLike.getInstance(), ThemeReadMedalActivity.class)).setup().get();
        LocalServer.settle(2000);
        // The total line counts zero medals, and the empty view must be on screen; isShown also
        // requires every ancestor of the view to be visible.
        assertEquals("共0枚勋章", ((TextView) medals.findViewById(R.id.total_medal)).getText().toString());
        assertTrue(medals.findViewById(R.id.empty_view).isShown());
    }
}

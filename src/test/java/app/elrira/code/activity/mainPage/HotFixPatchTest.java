package app.elrira.code.activity.mainPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.elrira.code.AppLike;
import app.elrira.code.service.DownService;

import com.tencent.tinker.lib.service.TinkerPatchService;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;

/**
 * A hot-fix patch that the server offers: MainActivity starts DownService, which downloads it,
 * and hands the file to Tinker, which the app's start installed; Tinker starts its patch service
 * on the file.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HotFixPatchTest {
    @Rule
    public LocalServer server = new LocalServer();

    @After
    public void offerNoPatch() {
        System.clearProperty("server.patch");
    }

    /** The next service that the app started of that class, waiting up to ten seconds. */
    private static Intent nextService(Class<?> service) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Intent started = shadowOf(AppLike.getInstance()).getNextStartedService();
            if (started == null) {
                LocalServer.settle(100);
            } else if (service.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        return null;
    }

    @Test
    public void anOfferedPatchIsDownloadedAndGoesToTinkersPatchService() throws Exception {
        System.setProperty("server.patch", "patch/patch.apk");
        LocalServer.signIn("13800000001", "123456");
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent download = nextService(DownService.class);
        assertNotNull("DownService was not started", download);
        Robolectric.buildService(DownService.class, download).create().startCommand(0, 1);

        Intent patch = nextService(TinkerPatchService.class);
        assertNotNull("Tinker's patch service was not started", patch);
        assertEquals(new File("stubs/server/files/patch/patch.apk").length(), new File(patch.getStringExtra("patch_path_extra")).length());
    }
}

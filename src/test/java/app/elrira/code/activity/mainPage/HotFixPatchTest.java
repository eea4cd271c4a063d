package app.elrira.code.activity.mainPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import app.elrira.code.AppLike;

import com.event.EventBus;
import com.event.EventMessage;
import com.tencent.tinker.lib.service.TinkerPatchService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A downloaded hot-fix patch: MainActivity hands it to Tinker, which the app's start installed,
 * and Tinker starts its patch service on the file.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HotFixPatchTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Test
    public void aDownloadedPatchGoesToTinkersPatchService() throws Exception {
        LocalServer.signIn("13800000001", "123456");
        Robolectric.buildActivity(MainActivity.class).setup();
        File patch = new File(AppLike.getInstance().getCacheDir(), "patch.apk");
        FileOutputStream out = new FileOutputStream(patch);
        out.write("PK".getBytes());
        out.close();
        Bundle bundle = new Bundle();
        bundle.putString("path", patch.getAbsolutePath());
        EventBus.getDefault().post(new EventMessage(200044, "DownService", bundle));
        LocalServer.settle(500);

        Intent started;
        do {
            started = shadowOf(AppLike.getInstance()).getNextStartedService();
            assertNotNull("Tinker's patch service was not started", started);
        } while (!TinkerPatchService.class.getName().equals(started.getComponent().getClassName()));
        assertEquals(patch.getAbsolutePath(), started.getStringExtra("patch_path_extra"));
    }
}

/*
 * Checks the overlay permission through RomDetector's shared app-ops read, and requests it by
 * opening one named system-manager screen. RomDetector.open falls back when that screen is absent.
 */
package app.elrira.code.manager.rom;

import android.content.Context;
import android.content.Intent;
import android.content.ComponentName;

/** The overlay permission on EMUI. */
public class HuaweiOverlay {

    public static boolean check(Context context) {
        return RomDetector.checkOverlayOp(context);
    }

    public static void request(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.huawei.systemmanager",
                "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity"));
        RomDetector.open(context, intent);
    }
}

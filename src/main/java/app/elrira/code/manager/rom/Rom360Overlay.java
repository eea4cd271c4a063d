/*
 * Checks the overlay permission through RomDetector and requests it by naming an overlay settings
 * activity class directly. RomDetector.open falls back when that class is absent.
 */
package app.elrira.code.manager.rom;

import android.content.Context;
import android.content.Intent;

/** The overlay permission on 360 OS. */
public class Rom360Overlay {

    public static boolean check(Context context) {
        return RomDetector.checkOverlayOp(context);
    }

    public static void request(Context context) {
        Intent intent = new Intent();
        intent.setClassName("com.android.settings", "com.android.settings.Settings$OverlaySettingsActivity");
        RomDetector.open(context, intent);
    }
}

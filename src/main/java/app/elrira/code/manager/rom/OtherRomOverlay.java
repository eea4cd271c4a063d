/*
 * Checks the overlay permission through RomDetector and requests it with the standard
 * overlay-settings action, aimed at this app by a package: URI. RomDetector.open handles the case
 * where nothing answers.
 */
package app.elrira.code.manager.rom;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** The overlay permission on other systems. */
public class OtherRomOverlay {

    public static boolean check(Context context) {
        return RomDetector.checkOverlayOp(context);
    }

    public static void request(Context context) {
        RomDetector.open(context, new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName())));
    }
}

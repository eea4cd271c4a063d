/*
 * Checks the overlay permission through RomDetector and requests it with an action intent that
 * carries this app's package under packageName. RomDetector.open supplies the fallback.
 */
package app.elrira.code.manager.rom;

import android.content.Context;
import android.content.Intent;

/** The overlay permission on Flyme. */
public class MeizuOverlay {

    public static boolean check(Context context) {
        return RomDetector.checkOverlayOp(context);
    }

    public static void request(Context context) {
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.putExtra("packageName", context.getPackageName());
        RomDetector.open(context, intent);
    }
}

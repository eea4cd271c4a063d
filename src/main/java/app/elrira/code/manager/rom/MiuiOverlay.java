/*
 * Checks the overlay permission through RomDetector and requests it with an action intent that
 * carries this app's package under extra_pkgname. RomDetector.open supplies the fallback.
 */
package app.elrira.code.manager.rom;

import android.content.Context;
import android.content.Intent;

/** The overlay permission on MIUI. */
public class MiuiOverlay {

    public static boolean check(Context context) {
        return RomDetector.checkOverlayOp(context);
    }

    public static void request(Context context) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.putExtra("extra_pkgname", context.getPackageName());
        RomDetector.open(context, intent);
    }
}

/* Stand-in for the lib_zxing set-up call (com.uuzuche.lib_zxing), which no registry serves; its callers name it b.a(context). It records the screen size the scanner uses. */
package com.uuzuche.lib_zxing.activity;

import android.content.Context;
import android.util.DisplayMetrics;

public class b {
    static int screenWidth;
    static int screenHeight;

    public static void a(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }
}

package com.elrira.library.util;

import android.app.Activity;
import android.view.View;

/**
 * The window style of the live-class screens: with immersive on, the status and navigation bars
 * hide until the user swipes them in.
 */
public class WindowUtils {

    public static void applyStyle(boolean immersive, Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(immersive ? View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY : View.SYSTEM_UI_FLAG_VISIBLE);
    }
}

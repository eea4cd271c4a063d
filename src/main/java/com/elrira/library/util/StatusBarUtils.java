/*
 * Toggles two window traits of an activity: the light-status-bar flag, which draws dark icons on a
 * light bar, and the window's full-screen flag, which hides the status bar. The activity's window
 * must already exist when these are called.
 */
package com.elrira.library.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * Status bar switches for the live-class pages: dark text on a light bar, or no bar at all.
 */
public class StatusBarUtils {

    public static void setLightStatusBar(boolean light, Activity activity) {
        // The light-status-bar flag exists only from Android 6.0 (API 23), so on older devices
        // this call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            // Read-modify-write keeps every other system UI flag that is already set and changes
            // only this one bit.
            decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Passing true sets the light-status-bar flag, so the icons turn dark.
     */
    public static void setStatusBarDarkMode(boolean dark, Activity activity) {
        setLightStatusBar(dark, activity);
    }

    public static void setFullScreen(boolean fullScreen, Activity activity) {
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}

package com.elrira.yuwen.double_teacher_live.util;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * Screen and status bar sizes.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Lets the activity's window fill the screen width, as a dialog-styled activity otherwise
     * wraps its content.
     */
    public static void setupScreen(Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.width = getScreenWidth(activity);
        activity.getWindow().setAttributes(params);
    }
}

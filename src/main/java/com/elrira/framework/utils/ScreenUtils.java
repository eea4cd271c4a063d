/*
 * Reads the screen's width and height in pixels and the status bar's height from the context's
 * resources on each call, and passes dp conversion on to the inherited dp2px.
 */
package com.elrira.framework.utils;

import android.content.Context;

/**
 * The screen's size in pixels, and the density conversions of {@link DensityUtils}.
 */
public class ScreenUtils extends DensityUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2pxInt(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int getStatusBarHeight(Context context) {
        // The platform's status_bar_height dimension is looked up by name; an id of 0 means it was
        // not found, and then the height given is 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}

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

    /** The screen's width, under the name that dialog callers use. */
    public static int activity(Context context) {
        return getScreenWidth(context);
    }

    /** dp2px, under the same name with two arguments, as the step view calls it. */
    public static int activity(Context context, float dp) {
        return dp2px(context, dp);
    }

    /** The screen's height, under the name that dialog callers use. */
    public static int filterRanks(Context context) {
        return getScreenHeight(context);
    }

    public static int dp2pxInt(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}

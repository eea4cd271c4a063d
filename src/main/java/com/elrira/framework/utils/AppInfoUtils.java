package com.elrira.framework.utils;

import android.content.Context;

import com.elrira.library.util.DeviceUtils;

/**
 * The installed app's version code and name ({@link DeviceUtils}), under the names that the
 * request parameters, the web pages and the patch check use.
 */
public class AppInfoUtils extends DeviceUtils {

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    public static String getAppVersionName(Context context) {
        return getVersionName(context);
    }

    public static String getVersionInfo(Context context) {
        return getVersionName(context);
    }

    /** The version that a hot-fix patch must match: the installed version's name. */
    public static String getPatchVersion(Context context) {
        return getVersionName(context);
    }

    public static String getAppVersionCode(Context context) {
        return getVersionCode(context);
    }
}

/*
 * Reads the app's own package info and returns its version code or name as a string, with an empty
 * string when the lookup fails.
 */
package com.mirobex.net;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * The app's version, sent with every ad request.
 */
public class AppVersionUtils {

    public static String getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // The int versionCode is turned into text, so 42 becomes "42".
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * Any exception from the package manager becomes null, so both getters fall back to "" instead
     * of throwing.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}

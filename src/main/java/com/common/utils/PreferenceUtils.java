package com.common.utils;

import android.content.Context;

import com.elrira.framework.utils.SharedPreferencesUtils;

/**
 * The app's preferences ({@link SharedPreferencesUtils}) with the other forms that callers use:
 * put for a text or a flag, a flag read with its default, and objects kept as JSON.
 */
public class PreferenceUtils extends SharedPreferencesUtils {

    public static void put(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void put(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    public static void put(Context context, String key, int value) {
        putInteger(context, key, value);
    }

    public static int getInt(Context context, String key) {
        return getInteger(context, key);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getBooleanWithDefault(context, key, defaultValue);
    }

    /** The flag stored under key (false until it is put). */
    public static boolean isFirstIn(Context context, String key) {
        return getBoolean(context, key);
    }

    public static void saveObject(Context context, String key, Object data) {
        putObject(context, key, data);
    }
}

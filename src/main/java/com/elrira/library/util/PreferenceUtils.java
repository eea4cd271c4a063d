/*
 * Keeps small string and boolean settings in one private SharedPreferences file taken from the
 * application context on every call. Writes go through apply(), so the in-memory value changes at
 * once and the disk write follows in the background. The put and get methods only forward to
 * putString and getString. BaseApplication's context must be set before the first call.
 */
package com.elrira.library.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.elrira.library.base.BaseApplication;

/**
 * The library's preferences (session token, dtoken, user id, server date), kept in the
 * application's context that {@link BaseApplication} holds.
 */
public class PreferenceUtils {
    private static final String PREF_NAME = "library_prefs";

    /**
     * Looked up again on each call rather than cached, so there is no field to set up first.
     */
    private static SharedPreferences prefs() {
        return BaseApplication.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void put(String key, String value) {
        putString(key, value);
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static String get(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    /**
     * Removing a key that is absent has no effect, and a later read returns the caller's default.
     */
    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}

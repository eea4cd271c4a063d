/*
 * Stores and reads app settings in one private SharedPreferences file named by PREF_NAME, with
 * typed put and get helpers, a Gson-backed object store, and key removal or full clearing. Each
 * write uses commit(), so the file is written before the method returns. Most methods are static
 * synchronized and so lock on the class.
 */
package com.elrira.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.elrira.framework.YMApplication;

/**
 * 封装SharedPreferences
 */

public class SharedPreferencesUtils {

    /**
     * Every method uses this one file, so clearAll wipes each key written here, including the
     * per-user rating choice that ShareUtils saves.
     */
    private static final String PREF_NAME = "ke_dai_biao";

    public static synchronized void putString(Context context, String key, String data) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, data);
        // commit() blocks until the value is persisted; its boolean result is not checked.
        editor.commit();
    }

    public static synchronized String getString(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // A missing key returns an empty string rather than null; ShareUtils treats empty as no
        // saved choice.
        return sp.getString(key, "");
    }

    /** getString, getBoolean and getLong under the names that many callers use. */
    public static String getString3(Context context, String key) {
        return getString(context, key);
    }

    public static boolean getBoolean2(Context context, String key) {
        return getBoolean(context, key);
    }

    public static long getLong2(Context context, String key) {
        return getLong(context, key);
    }

    public static synchronized void putInteger(Context context, String key, Integer data) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // putInt unboxes data, so a null Integer throws NullPointerException before anything is
        // written.
        editor.putInt(key, data);
        editor.commit();
    }

    public static synchronized Integer getInteger(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // A missing key reads as 0, the same value as a stored 0.
        return sp.getInt(key, 0);
    }
    public static synchronized long getLong(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sp.getLong(key, 0L);
    }


    public static synchronized void putLong(Context context, String key, long timeStamp) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, timeStamp);
        editor.commit();
    }


    public static synchronized boolean getBoolean(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // A missing key reads as false; getBooleanWithDefault lets absence mean true.
        return sp.getBoolean(key, false);

    }

    public static synchronized boolean getBooleanWithDefault(Context context, String key,boolean defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(key, defaultValue);

    }

    public static synchronized void putBoolean(Context context, String key, boolean data) {

        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, data);
        editor.commit();
    }

    public static synchronized void clearAll() {
        // Uses the application context, so no caller context is needed; every key in PREF_NAME is
        // removed.
        SharedPreferences sp = YMApplication.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }

    public static synchronized void removeKey(String key) {
        SharedPreferences sp = YMApplication.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.commit();
    }

    public static String getStringWithDefault(Context context, String key, String defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sp.getString(key, defaultValue);
    }

    public static synchronized void putObject(Context context, String key, Object data) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // A null data is only logged. Gson still serialises it, so the JSON text null is stored.
        if (data == null) {
            Log.e("SharedPreferencesUtils", "data or context is null");
        }
        Gson gson = new Gson();
        String jsonParams = gson.toJson(data);
        editor.putString(key, jsonParams);
        editor.commit();
    }

    public static synchronized <T> T getObject(Context context, String key, T object, Class<T> tClass) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // object is the fallback when the key is missing, and it is cast to String, so it must be
        // a String or null. Gson then parses the result into tClass, and null or empty input
        // yields null.
        String jsonParams = sp.getString(key, (String) object);
        Gson gson = new Gson();
        T data = gson.fromJson(jsonParams, tClass);
        if (data == null) {
            return null;
        }
        return data;
    }

}

/*
 * Reads and writes a few SharedPreferences strings through the app instance. loadLocation copies a
 * stored address and its coordinates into AppLike's static fields, and the other pair of methods
 * stores and reads a list cursor.
 */
package app.elrira.code.utils;

import android.text.TextUtils;

import app.elrira.code.AppLike;

import com.elrira.framework.utils.SharedPreferencesUtils;

/**
 * Values kept between runs: the last stored location (copied into AppLike) and the paging cursor
 * of the "one answer" list.
 */
public class LocationCache {

    private static final String ADDRESS = "location_address";
    private static final String LONGITUDE = "location_longitude";
    private static final String LATITUDE = "location_latitude";
    private static final String ONE_ANSWER_LIST = "oneAnswerListCursor";

    public static void loadLocation() {
        String address = SharedPreferencesUtils.getString(AppLike.getInstance(), ADDRESS);
        // Without a stored address nothing is copied, and AppLike keeps its current values.
        if (TextUtils.isEmpty(address)) {
            return;
        }
        AppLike.address = address;
        try {
            AppLike.longitude = Double.parseDouble(SharedPreferencesUtils.getString(AppLike.getInstance(), LONGITUDE));
            AppLike.latitude = Double.parseDouble(SharedPreferencesUtils.getString(AppLike.getInstance(), LATITUDE));
        } catch (RuntimeException e) {
            AppLike.longitude = 0;
            AppLike.latitude = 0;
        }
    }

    public static String getOneAnswerList() {
        return SharedPreferencesUtils.getString(AppLike.getInstance(), ONE_ANSWER_LIST);
    }

    public static void saveOneAnswerList(String cursor) {
        SharedPreferencesUtils.putString(AppLike.getInstance(), ONE_ANSWER_LIST, cursor);
    }
}

/*
 * Reads the current user id from a private preferences file, returning a fixed built-in id when no
 * USERID value is stored.
 */
package app.elrira.code.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.elrira.ormlitelibrary.OrmApplication;

public class UserPrefs {
    private static final String PREF_NAME = "ke_dai_biao";

    public synchronized static String getUserId() {
        SharedPreferences sp = OrmApplication.getInstance().getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        return sp.getString("USERID", "96598803907871744");
    }
}

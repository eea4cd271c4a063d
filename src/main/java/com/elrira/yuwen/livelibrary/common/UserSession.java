/*
 * Keeps the logged-in user in a static field, backed by a Gson JSON copy in preferences, along
 * with the client role. saveUserInfo updates memory, the JSON copy and several token keys.
 * getUserInfo restores the user from JSON when memory is empty. SignInterceptor reads
 * currentUser.token directly, so the user must be saved or restored before signed requests are
 * made.
 */
package com.elrira.yuwen.livelibrary.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.elrira.library.util.PreferenceUtils;
import com.elrira.library.util.SharedPreferenceUtils;
import com.elrira.yuwen.livelibrary.entity.LiveUserInfo;
import com.elrira.yuwen.livelibrary.utils.LiveEventReporter;

public class UserSession {
    public enum UserRole {
        STUDENT, PARENT
    }

    static private String userInfoKey = "livelibrary_userinfo";
    public static LiveUserInfo currentUser = null;
    /**
     * Stays null until setClientType is called.
     */
    static UserRole clientType;

    static public void setClientType(UserRole clientType) {
        UserSession.clientType = clientType;
    }

    static public UserRole getClientType() {
        // When the role was never set, a stack trace is logged and null is returned, so callers
        // must handle null.
        if (clientType == null) {
            // only logs a stack trace when the client type was never set
            try {
                throw new Exception("clienttype is null ~");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return clientType;
    }

    public static void saveUserInfo(Context context, LiveUserInfo user) {
        currentUser = user;
        if (null != user) {
            PreferenceUtils.putString(userInfoKey, new Gson().toJson(user));
            LiveEventReporter.setUserProfile();
        } else {
            // A null user clears memory and the JSON copy, but the token keys written below are
            // left as they were.
            PreferenceUtils.remove(userInfoKey);
        }
        if (user != null) {
            SharedPreferenceUtils.putString("passport_token", user.token);
            // The dtoken keys are written only when dToken is non-empty, so an earlier stored
            // dtoken survives.
            if (!TextUtils.isEmpty(user.dToken)) {
                SharedPreferenceUtils.putString("dtoken_user_key", user.dToken);
            }

            // The same token is kept in both preference stores, under "passport_token" and
            // "token".
            PreferenceUtils.putString("token", user.token);
            if (!TextUtils.isEmpty(user.dToken)) {
                PreferenceUtils.putString("dtoken", user.dToken);
            }
        }

    }

    public static LiveUserInfo getUserInfo() {
        if (currentUser == null) {
            String userJson = PreferenceUtils.getString(userInfoKey, "");
            // Restoring happens only while currentUser is null, so a stored user is parsed once
            // per process.
            if (!userJson.isEmpty()) {
                currentUser = new Gson().fromJson(PreferenceUtils.getString(userInfoKey, ""), LiveUserInfo.class);
            } else {
                Log.e("hpt", "user empty !!! please insert UserInformation at DoubleTeacherInit.setUserInfo() !!");
                // currentUser stays null, so the next call checks the preferences again.
                return null;
            }
        }
        return currentUser;
    }


}

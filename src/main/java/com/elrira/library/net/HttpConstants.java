package com.elrira.library.net;

import java.io.IOException;

import okhttp3.ad;

public class HttpConstants {

    /**
     * 用户id
     */
    public static final String KEY_USER_ID = "userId";
    /**
     * 用户token
     */
    public static final String KEY_TOKEN = "token";

    public static final String KEY_DTOKEN = "dtoken";

    public static final String KEY_OLD_TOKEN = "old_token";
    public static final String KEY_PASSPORT_TOKEN = "passport_token";
    public static final String KEY_USERID = "USERID";
    public static final String KEY_ROLE_TYPE = "ROLETYPE";

    public static final String KEY_DTOKEN_USER = "dtoken_user_key";

    public static final String KEY_DATE = "date";

    public HttpConstants() {
    }

    public static String bodyToString(final ad request) {
        try {
            final a.c buffer = new a.c();
            if (request != null) {
                request.writeTo(buffer);
                return buffer.s();
            } else {
                return "";
            }
        } catch (final IOException e) {
            return "did not work";
        }
    }
}

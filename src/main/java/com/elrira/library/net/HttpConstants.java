/*
 * Holds the parameter key names used by the network layer and two helpers that render a request
 * body as text.
 */
package com.elrira.library.net;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.RequestBody;
import okio.Buffer;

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

    /**
     * Writes the body into an okio Buffer and reads it as UTF-8; null gives an empty string, and
     * an IOException gives the literal text "did not work", which callers cannot tell apart from a
     * body holding those words.
     */
    public static String bodyToString(final RequestBody request) {
        try {
            final Buffer buffer = new Buffer();
            if (request != null) {
                request.writeTo(buffer);
                return buffer.readUtf8();
            } else {
                return "";
            }
        } catch (final IOException e) {
            return "did not work";
        }
    }

    /** The form's pairs as the body carries them: "name=value&..." with names and values URL-encoded. */
    public static String paramsToString(FormBody params) {
        // For the pairs a=1 and b=2 this yields "a=1&b=2"; an empty form gives an empty string.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            sb.append(i > 0 ? "&" : "").append(params.encodedName(i)).append('=').append(params.encodedValue(i));
        }
        return sb.toString();
    }
}

/*
 * Keeps cookies from response headers in a static in-memory map and hands them out by name, except
 * the passport token, which is read from shared preferences. HttpUtils feeds saveCookies from each
 * reply's Set-Cookie headers and reads the passport token for its Cookie header.
 */
package com.elrira.framework.utils;

import com.elrira.framework.YMApplication;

import java.util.HashMap;

/**
 * token管理
 */

public class TokenUtils {
     public static final String TAG = TokenUtils.class.getName();
     public static final String PASSPORT_TOKEN_KEY = "passport_token";
     private static HashMap<String, String> cookies = new HashMap<String, String>();        // cookie值

     /**
      * Every ';'-separated part is stored, attributes such as Path included, and later values
      * overwrite earlier ones. YXSSID is never stored.
      */
     public static void saveCookies(String[] headers) {
          if (headers == null || headers.length < 1) {
               return;
          }
          LogUtils.d3(TAG, "headers: " + headers.toString());
          for (final String header : headers) {
               for (String item : header.split(";")) {
                    String[] pair = item.split("=");
                    String key = pair[0].trim();
                    // The value is everything after the first '=' with quotes removed, so
                    // "a=\"x=y\"; Path=/" stores a as x=y and Path as /. A part without '=' is
                    // stored with itself as its value.
                    String val = item.substring(item.indexOf("=") + 1, item.length());
                    val = val.replace("\"","");
                    if (key.equals("YXSSID")) {
                         LogUtils.d3(TAG, "set new token value");
                    } else {
                         cookies.put(key, val);
                    }
               }
          }
     }


     /*** passport_token 从偏好设置中取，其余从 cookie 中取*/
     public static String getCookie(String key) {
          // key must not be null. Any other name that has not been saved gives null.
          if (key.equals(PASSPORT_TOKEN_KEY)) {
               return SharedPreferencesUtils.getString3(YMApplication.getInstance(),key);
          } else {
               return cookies.get(key);
          }
     }
}

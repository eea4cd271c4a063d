/*
 * POSTs form parameters to one of several hosts, logs the raw reply outside release builds, parses
 * it into a ResultUtils subtype and handles server code -13 by calling relogin and repeating the
 * request once. The three plain variants differ only in the host URL builder; the signed variant
 * posts with postSignedDtoken and parses with parseJsonDecoded. Failures are reported through the
 * given ErrorCallback, which must be non-null whenever a null reply or a parse reaches it.
 */
package com.elrira.framework.utils;

import android.util.Log;

import app.elrira.code.AppConstants;
import app.elrira.code.entity.ResultUtils;

import com.elrira.framework.YMApplication;
import com.elrira.framework.callback.ErrorCallback;

import java.util.Map;

/**
 * 请求处理类，请求后解析实体，code=-13 时重新登录后重试
 */

public class RequestUtils extends HttpUtils2 {

    /**
     * code=-13 的统一回调重新登录
     */
    public static <T extends ResultUtils> T requestJson(String pathSuffix, Map<String, String> map, Class<T> clazz,
                                                        ErrorCallback errorCallBack) {
        // The third host prefixes pathSuffix; the parse, relogin and retry steps below are the
        // same in every variant.
        String httpUrl = getThirdHostUrl(pathSuffix);
        String jsonStr = HttpUtils2.post2(httpUrl, map,errorCallBack);
        if (jsonStr != null) {
            if (!AppConstants.environment.equals("release")) {
                Log.e(pathSuffix, jsonStr);
            }
        } else {
            Log.e(pathSuffix,  "entity is null");
            // A null reply is reported as error -1 only while the device has a network connection
            // and the URL is not the setProgress path; it is still passed on to parseJson.
            if (ConnectManager.isNetworkConnected(YMApplication.getInstance())&&!httpUrl.contains("bookSound/setProgress/v1")) {
                errorCallBack.onServerError("", -1, "未获取到数据，请稍后再试！");
            }
        }
        // A null entity is returned as null with no relogin attempt.
        T entity = parseJson(httpUrl, jsonStr, clazz,errorCallBack);
        if (entity == null) {
            return null;
        } else {
            // -13 triggers one relogin, except for the loginByDtoken path itself, whose -13 result
            // is returned as parsed.
            if (entity.code == -13) {
                if (!pathSuffix.equals("user-center/user/lg/loginByDtoken")) {//接口不是loginByDToken请求的时候
                    if (relogin( errorCallBack)) {
                        // The repeated request is parsed and returned without checking its code
                        // again, so a second -13 comes back to the caller rather than looping.
                        jsonStr = HttpUtils2.post2(httpUrl, map,errorCallBack);
                        return parseJson(httpUrl, jsonStr, clazz,errorCallBack);
                    } else {
                        // A failed relogin turns the response into null for the caller.
                        entity = null;
                    }
                }
            }
            return entity;
        }
    }

    /**
     * code=-13 的统一回调重新登录
     */
    public static <T extends ResultUtils> T requestDecodedJson(String pathSuffix, Map<String, String> map, Class<T> clazz,
                                                        ErrorCallback errorCallBack) {
        // Same flow as requestJson against the fourth host.
        String httpUrl = getFourthHostUrl(pathSuffix);
        String jsonStr = HttpUtils2.post2(httpUrl, map,errorCallBack);
        if (jsonStr != null) {
            if (!AppConstants.environment.equals("release")) {
                Log.e(pathSuffix, jsonStr);
            }
        } else {
            Log.e(pathSuffix,  "entity is null");
            if (ConnectManager.isNetworkConnected(YMApplication.getInstance())&&!httpUrl.contains("bookSound/setProgress/v1")) {
                errorCallBack.onServerError("", -1, "未获取到数据，请稍后再试！");
            }
        }
        T entity = parseJson(httpUrl, jsonStr, clazz,errorCallBack);
        if (entity == null) {
            return null;
        } else {
            if (entity.code == -13) {
                if (!pathSuffix.equals("user-center/user/lg/loginByDtoken")) {//接口不是loginByDToken请求的时候
                    if (relogin( errorCallBack)) {
                        jsonStr = HttpUtils2.post2(httpUrl, map,errorCallBack);
                        return  parseJson(httpUrl, jsonStr, clazz,errorCallBack);
                    } else {
                        entity = null;
                    }
                }
            }
            return entity;
        }
    }
    /**
     * code=-13 的统一回调重新登录
     */
    public static <T extends ResultUtils> T requestGatewayJson(String pathSuffix, Map<String, String> map, Class<T> clazz,
                                                                ErrorCallback errorCallBack) {
        // Same flow as requestJson against the fifth host.
        String httpUrl = getFifthHostUrl(pathSuffix);
        String jsonStr = HttpUtils2.post2(httpUrl, map,errorCallBack);
        if (jsonStr != null) {
            if (!AppConstants.environment.equals("release")) {
                Log.e(pathSuffix, jsonStr);
            }
        } else {
            Log.e(pathSuffix,  "entity is null");
            if (ConnectManager.isNetworkConnected(YMApplication.getInstance())&&!httpUrl.contains("bookSound/setProgress/v1")) {
                errorCallBack.onServerError("", -1, "未获取到数据，请稍后再试！");
            }
        }
        T entity = parseJson(httpUrl, jsonStr, clazz,errorCallBack);
        if (entity == null) {
            return null;
        } else {
            if (entity.code == -13) {
                if (!pathSuffix.equals("user-center/user/lg/loginByDtoken")) {//接口不是loginByDToken请求的时候
                    if (relogin( errorCallBack)) {
                        jsonStr = HttpUtils2.post2(httpUrl, map,errorCallBack);
                        return parseJson(httpUrl, jsonStr, clazz,errorCallBack);
                    } else {
                        entity = null;
                    }
                }
            }
            return entity;
        }
    }

    /**
     * 使用dtoken签名的接口
     * code=-13 的统一回调重新登录
     */
    public static <T extends ResultUtils> T requestSignedJson(String pathSuffix, Map<String, String> map, Class<T> clazz,
                                                        ErrorCallback errorCallBack) {
        String httpUrl = getFourthHostUrl(pathSuffix);
        // The reply is not logged here, unlike the plain variants, and a null reply goes straight
        // to the error check.
        String jsonStr = HttpUtils2.postSignedDtoken(httpUrl, map,errorCallBack);
        if(null== jsonStr){
            Log.e(pathSuffix,  "entity is null");
            if (ConnectManager.isNetworkConnected(YMApplication.getInstance())&&!httpUrl.contains("bookSound/setProgress/v1")) {
                errorCallBack.onServerError("", -1, "未获取到数据，请稍后再试！");
            }
        }
        // Parsed with parseJsonDecoded, and the retry after relogin also uses postSignedDtoken, so
        // both attempts are signed the same way.
        T entity = parseJsonDecoded(httpUrl, jsonStr, clazz,errorCallBack);
        if (entity == null) {
            return null;
        } else {
            if (entity.code == -13) {
                if (!pathSuffix.equals("user-center/user/lg/loginByDtoken")) {//接口不是loginByDToken请求的时候
                    if (relogin( errorCallBack)) {
                        jsonStr = HttpUtils2.postSignedDtoken(httpUrl, map,errorCallBack);
                        return  parseJsonDecoded(httpUrl, jsonStr, clazz,errorCallBack);
                    } else {
                        entity = null;
                    }
                }
            }
            return entity;
        }
    }

    /** The POST of ApiClient.requestWithRetry (main host, relogin on -13), under the name that the main screen uses. */
    public static <T extends ResultUtils> T requestWithCallback(String pathSuffix, Map<String, String> map, Class<T> clazz,
                                                                ErrorCallback errorCallBack) {
        // Everything, including any retry, is done by ApiClient.requestWithRetry; this method only
        // forwards its arguments.
        return ApiClient.requestWithRetry(pathSuffix, map, clazz, errorCallBack);
    }
}

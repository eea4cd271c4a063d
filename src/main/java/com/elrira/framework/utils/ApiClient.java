/*
 * Sends HTTP requests through helpers inherited from HttpUtils2 and turns the response text into a
 * caller-chosen ResultUtils subtype. Each method picks a host builder and a transport (post2, get,
 * postWithGateway or postSignedDtoken). Most of them log the body outside release builds. When the
 * body is null and the device is connected, they call errorCallback.onServerError, except for the
 * progress-upload path. The body is then parsed. The variants with a relogin step treat result
 * code -13 as a cue to call relogin and repeat the same request and parse once. A failed relogin
 * makes them return null.
 */
package com.elrira.framework.utils;

import android.util.Log;

import app.elrira.code.AppConstants;
import app.elrira.code.entity.ResultUtils;

import com.elrira.framework.YMApplication;
import com.elrira.framework.callback.ErrorCallback;

import java.util.Map;

public class ApiClient extends HttpUtils2 {

    /**
     * Uses the primary host and post2. The request is sent at most twice, and the second time only
     * after relogin returns true.
     */
    public static <T extends ResultUtils> T requestWithRetry(String url, Map<String, String> params, Class<T> clazz,ErrorCallback errorCallback) {
        String myUrl = getHostUrl(url);
        String entity = post2(myUrl, params,errorCallback);
        if (entity != null) {
            // The body is logged only when AppConstants.environment is not "release". The log tag
            // is the caller's url, not the full address.
            if (!AppConstants.environment.equals("release"))
                Log.e(url, entity);
        } else {
            Log.e(url, "entity is null");
            // A null body while connected produces onServerError with code -1. The progress-upload
            // path is exempt, so its failures stay silent. A null body while offline produces no
            // callback here.
            if(ConnectManager.isConnected(YMApplication.getInstance())) {
                if(!myUrl.contains("bookSound/setProgress/v1")) {
                    errorCallback.onServerError("",-1,"未获取到数据，请稍后再试！");
                }
            }
        }
        // parseJson runs even when entity is null, so its handling of null decides whether this
        // method goes on or returns null.
        T result = parseJson(myUrl, entity, clazz, errorCallback);
        if (result == null) return null;
        // The exemption compares the caller's url, not myUrl, so the token-login path must be
        // passed exactly as "user-center/user/lg/loginByDtoken" to skip relogin.
        if (result.code == -13 && !url.equals("user-center/user/lg/loginByDtoken")) {//登录过期
            if (relogin(errorCallback)) {
                // The retried result is returned as it is. A second -13 does not trigger another
                // relogin.
                entity = post2(myUrl, params,errorCallback);
                result = parseJson(myUrl, entity, clazz, errorCallback);
            } else return null;
        }
        return result;
    }

    /**
     * Delegates to requestOnce with null params, which means a GET on the alternate host with no
     * relogin step.
     */
    public static <T extends ResultUtils> T requestWithRetryNoParams(String url, Class<T> clazz,ErrorCallback errorCallback) {
        return requestOnce(url,null, clazz, errorCallback);
    }

    /**
     * Same logging and null-body reporting as the POST variants, but over get. It returns whatever
     * parseJson returns, including a -13 code, without calling relogin.
     */
    public static <T extends ResultUtils> T requestOnce(String url, Map<String, String> params, Class<T> clazz,ErrorCallback errorCallback) {
        String myUrl = getAltHostUrl(url);
        String entity = get(myUrl, params,errorCallback);
        if (entity != null) {
            if (!AppConstants.environment.equals("release"))
                Log.e(url, entity);
        } else {
            Log.e(url, "entity is null");
            if(ConnectManager.isConnected(YMApplication.getInstance())) {
                if(!myUrl.contains("bookSound/setProgress/v1")) {
                    errorCallback.onServerError("",-1,"未获取到数据，请稍后再试！");
                }
            }
        }
        return parseJson(myUrl, entity, clazz, errorCallback);
    }

    /**
     * Same flow as requestWithRetry, except that the address is built by getAltHostUrl.
     */
    public static <T extends ResultUtils> T requestWithRetryAlt(String url, Map<String, String> params, Class<T> clazz, ErrorCallback errorCallback) {
        String myUrl = getAltHostUrl(url);
        String entity = post2(myUrl, params,errorCallback);
        if (entity != null) {
            if (!AppConstants.environment.equals("release"))
                Log.e(url, entity);
        } else {
            Log.e(url, "entity is null");
            if(ConnectManager.isConnected(YMApplication.getInstance())) {
                if(!myUrl.contains("bookSound/setProgress/v1")) {
                    errorCallback.onServerError("",-1,"未获取到数据，请稍后再试！");
                }
            }
        }
        T result = parseJson(myUrl, entity, clazz, errorCallback);
        if (result == null) return null;
        if (result.code == -13 && !url.equals("user-center/user/lg/loginByDtoken")) {//登录过期
            if (relogin(errorCallback)) {
                entity = post2(myUrl, params,errorCallback);
                result = parseJson(myUrl, entity, clazz, errorCallback);
            } else return null;
        }
        return result;
    }


    /**
     * Same relogin flow, but over getSixthHostUrl and postWithGateway. The retry also goes through
     * postWithGateway.
     */
    public static <T extends ResultUtils> T requestWithRetryAltB(String url, Map<String, String> params, Class<T> clazz, ErrorCallback errorCallback) {
        String myUrl = getSixthHostUrl(url);
        String entity = postWithGateway(myUrl, params,errorCallback);
        if (entity != null) {
            if (!AppConstants.environment.equals("release"))
                Log.e(url, entity);
        } else {
            Log.e(url, "entity is null");
            if(ConnectManager.isConnected(YMApplication.getInstance())) {
                if(!myUrl.contains("bookSound/setProgress/v1")) {
                    errorCallback.onServerError("",-1,"未获取到数据，请稍后再试！");
                }
            }
        }
        T result = parseJson(myUrl, entity, clazz, errorCallback);
        if (result == null) return null;
        if (result.code == -13 && !url.equals("user-center/user/lg/loginByDtoken")) {//登录过期
            if (relogin(errorCallback)) {
                entity = postWithGateway(myUrl, params,errorCallback);
                result = parseJson(myUrl, entity, clazz, errorCallback);
            } else return null;
        }
        return result;
    }

    /**
     * Uses postSignedDtoken and parseJsonDecoded on both attempts. It never logs a non-null body,
     * even outside release builds.
     */
    public static <T extends ResultUtils> T requestOnceAlt(String url, Map<String, String> params, Class<T> clazz,ErrorCallback errorCallback) {
        String myUrl = getAltHostUrl(url);
        String entity = postSignedDtoken(myUrl, params,errorCallback);
        if (entity == null) {
            Log.e(url, "entity is null");
            if(ConnectManager.isConnected(YMApplication.getInstance())) {
                if(!myUrl.contains("bookSound/setProgress/v1")) {
                    errorCallback.onServerError("",-1,"未获取到数据，请稍后再试！");
                }
            }
        }
        T result = parseJsonDecoded(myUrl, entity, clazz, errorCallback);
        if (result == null) return null;
        if (result.code == -13 && !url.equals("user-center/user/lg/loginByDtoken")) {//登录过期
            if (relogin(errorCallback)) {
                entity = postSignedDtoken(myUrl, params,errorCallback);
                result = parseJsonDecoded(myUrl, entity, clazz, errorCallback);
            } else return null;
        }
        return result;
    }
}

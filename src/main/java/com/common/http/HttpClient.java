package com.common.http;

import app.elrira.code.entity.ResultUtils;

import com.elrira.framework.callback.ToastErrorCallback;
import com.elrira.framework.utils.HttpUtils2;

import java.util.Map;

/**
 * Requests to a given base URL in the app's signed form protocol ({@link HttpUtils2}): the
 * answer is parsed into the result class, and an expired session (code -13) is renewed once and
 * the request repeated. Failures are shown as toasts.
 */
public class HttpClient extends HttpUtils2 {

    /** POST (post true) or GET of baseUrl/path. */
    public static <T extends ResultUtils> T requestEntity(boolean post, String path, Map<String, String> params, Class<T> clazz, String baseUrl) {
        String url = baseUrl + "/" + path;
        T result = parseJson(url, send(post, url, params), clazz, ToastErrorCallback.INSTANCE);
        if (result != null && result.code == -13 && relogin(ToastErrorCallback.INSTANCE)) {
            result = parseJson(url, send(post, url, params), clazz, ToastErrorCallback.INSTANCE);
        }
        return result;
    }

    /** The POST of requestEntity. */
    public static <T extends ResultUtils> T getEntityWithParamsDefault(String path, Map<String, String> params, Class<T> clazz, String baseUrl) {
        return requestEntity(true, path, params, clazz, baseUrl);
    }

    private static String send(boolean post, String url, Map<String, String> params) {
        return post ? post2(url, params, ToastErrorCallback.INSTANCE) : get(url, params, ToastErrorCallback.INSTANCE);
    }
}

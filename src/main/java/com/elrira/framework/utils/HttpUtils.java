/*
 * Sends form requests through one shared OkHttpClient and parses JSON replies into ResultUtils
 * subclasses. Every request builder adds timestamp, version, OS and entrance parameters, sorts
 * them by key, and passes the joined string to createRequest, which attaches the stored passport
 * token as a cookie and a signValue header. executeForBody stores Set-Cookie values in TokenUtils
 * and turns transport exceptions into a code -3 JSON reply. When a parsed reply has code -13,
 * refreshSession logs in again with the saved dtoken and the caller repeats the request once.
 * download streams a file in 1 KB chunks to a DownloadCallback.
 */
package com.elrira.framework.utils;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import app.elrira.code.AppConstants;
import app.elrira.code.entity.ResultUtils;
import app.elrira.code.entity.UserInfoResult;

import com.event.EventBus;
import com.event.EventMessage;
import com.elrira.framework.YMApplication;
import com.elrira.framework.callback.ErrorCallback;
import com.elrira.framework.callback.ToastErrorCallback;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;


import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * http 工具
 */

public class HttpUtils {
    public final static String TAG = "ag";

    private static final int READ_TIMEOUT = 100;
    public static final String METHOD_GET = "GET";
    public static final String METHOD_POST = "POST";
    /**
     * Falls back to "debug" when the release string is null.
     */
    private static final String USER_AGENT = "YML Android " + (Build.VERSION.RELEASE != null ? Build.VERSION.RELEASE : "debug");
    private static final int WRITE_TIMEOUT = 100;
    private static final int CONNECT_TIMEOUT = 60;

    private static OkHttpClient httpClient;

    static {
        // Timeouts are in seconds: 60 to connect and 100 for each read and write.
        // retryOnConnectionFailure lets OkHttp retry on connection problems without telling the
        // caller.
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS);
        builder.readTimeout(READ_TIMEOUT, TimeUnit.SECONDS);
        builder.writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS);

        builder.retryOnConnectionFailure(true);
        httpClient = builder.build();
    }

    /**
     * GET 请求，会话过期时重新登录后重试
     */
    public static <T extends ResultUtils> T requestGet(String urlWithBaseHost, Map<String, String> map, Class<T> clazz, ErrorCallback callback) throws IllegalAccessException, InstantiationException {
        // When offline, reports through onNetworkUnavailable and returns a new instance with code
        // -101 instead of null. clazz needs an accessible no-arg constructor, or newInstance
        // throws the declared exceptions.
        if (!ConnectManager.isConnected(YMApplication.getInstance())) {
            if (callback != null) {
                callback.onNetworkUnavailable(urlWithBaseHost);
            }
            T result = clazz.newInstance();
            result.code = -101;
            return result;
        }
        T result = null;
        // A real GET: buildRequest adds the common parameters, and createRequest puts them in the
        // query string.
        String entity = executeForBody(buildRequest(map, urlWithBaseHost, HttpUtils.METHOD_GET), callback);
        logUrl(urlWithBaseHost, entity, callback);
        result = parseJson(urlWithBaseHost, entity, clazz, callback);
        // null means there was no body or parsing failed, and no relogin is tried.
        if (result == null) {
            return null;
        }
        // -13 is treated as an expired session. The login URL itself is excluded because
        // refreshSession calls getWithRelogin on that URL, so the check cannot recurse. Only one
        // retry is made, and a failed refresh yields null.
        if (result.code == -13 && !urlWithBaseHost.contains("user-center/user/lg/loginByDtoken")) {
            if (refreshSession(callback)) {
                String body = executeForBody(buildRequest(map, urlWithBaseHost, HttpUtils.METHOD_GET), callback);
                result = parseJson(urlWithBaseHost, body, clazz, callback);
            } else {
                result = null;
            }
        }
        return result;
    }

    /**
     * Despite the name this sends a POST: fetchBody passes an empty method, and createRequest
     * posts for anything other than GET. The -13 relogin flow is the same as in requestGet.
     */
    public static <T extends ResultUtils> T getWithRelogin(String urlWithoutBaseHost, Map<String, String> map, Class<T> clazz, ErrorCallback callback) {
        String body = fetchBody(urlWithoutBaseHost, map, callback);
        // A null body still goes on to parseJson, which returns null. The setProgress endpoint
        // gets no error callback because an empty reply is accepted there.
        if (body == null) {
            Log.e(TAG, "entity is null");
            if (callback != null && ConnectManager.isConnected(YMApplication.getInstance()) && !urlWithoutBaseHost.contains("bookSound/setProgress/v1")) {
                callback.onServerError("", -1, "未获取到数据，请稍后再试！");
            }
        }
        T result = parseJson(urlWithoutBaseHost, body, clazz, callback);
        if (result == null) {
            return null;
        }
        if (result.code == -13 && !urlWithoutBaseHost.contains("user-center/user/lg/loginByDtoken")) {
            if (refreshSession(callback)) {
                String retryBody = fetchBody(urlWithoutBaseHost, map, callback);
                result = parseJson(urlWithoutBaseHost, retryBody, clazz, callback);
            } else {
                result = null;
            }
        }
        return result;
    }


    /**
     * Same POST and relogin flow as getWithRelogin, but a missing body is reported through logUrl
     * with the URL attached.
     */
    public static <T extends ResultUtils> T post3(String urlWithoutBaseHost, Map<String, String> map, Class<T> clazz, ErrorCallback callback) {
        String body = fetchBody(urlWithoutBaseHost, map, callback);
        logUrl(urlWithoutBaseHost, body, callback);
        T result = parseJson(urlWithoutBaseHost, body, clazz, callback);
        if (result == null) {
            return null;
        }
        if (result.code == -13 && !urlWithoutBaseHost.contains("user-center/user/lg/loginByDtoken")) {
            if (refreshSession(callback)) {
                String retryBody = fetchBody(urlWithoutBaseHost, map, callback);
                result = parseJson(urlWithoutBaseHost, retryBody, clazz, callback);
            } else {
                result = null;
            }
        }
        return result;
    }

    /**
     * Logs the body under the fixed tag. A null body is reported as a server error only when the
     * device is online, because the offline case has already gone to onNetworkUnavailable in the
     * callers shown.
     */
    public static void logUrl(String url, String body, ErrorCallback callback) {
        if (body != null) {
            Log.e(TAG, "url \n" + body);
        } else {
            Log.e(TAG, "url \n entity is null");
            if (callback != null && ConnectManager.isConnected(YMApplication.getInstance())) {
                callback.onServerError(url, -1, "未获取到数据，请稍后再试！");
            }
        }
    }

    /**
     * POST with no session refresh. baseUrl is used only for logging, and the reply may be
     * encrypted, so it goes through parseJsonSafe.
     */
    public static <T extends ResultUtils> T requestWithBaseUrl(String url, String baseUrl, Map<String, String> data, Class<T> type, ErrorCallback errorCallback) {
        String json = fetchBody(url, data, errorCallback);
        logUrl(baseUrl, json, errorCallback);
        T processed = parseJsonSafe(url, json, type, errorCallback);
        if (processed == null) {
            return null;
        }
        return processed;
    }

    /**
     * Returns null when offline, after telling the callback. Otherwise the empty method makes the
     * request a POST.
     */
    private static String fetchBody(String url, Map<String, String> data, ErrorCallback errorCallback) {
        if (!ConnectManager.isConnected(YMApplication.getInstance())) {
            if (errorCallback != null) {
                errorCallback.onNetworkUnavailable(url);
            }
            return null;
        }
        return executeForBody(buildRequest(data, url, ""), errorCallback);
    }

    /**
     * Adds the common parameters to params itself, so the caller's map changes and any of those
     * keys it set are overwritten, except entranceSource. A null map is replaced by a new one.
     */
    private static Request buildRequest(Map<String, String> params, String urlString, String method) {
        // 将参数整理为紧凑的 key=value& 结构
        StringBuilder data = new StringBuilder();
        FormBody.Builder builder = new FormBody.Builder();
        if (params == null) {
            params = new HashMap<>();
        }
        // A new millisecond timestamp on each call, so a retried request gets a different
        // parameter string and signValue.
        params.put("validate_ts", String.valueOf(System.currentTimeMillis()));
        params.put("versionCode", AppInfoUtils.getVersionCode(YMApplication.getInstance()));
        params.put("versionName", AppInfoUtils.getVersionName(YMApplication.getInstance()));
        params.put("OSType", "android");
        // A caller-supplied entranceSource is kept; otherwise it is sent empty.
        if (!params.containsKey("entranceSource")) {
            params.put("entranceSource", "");
        }
        params.put("distinctId", AppConstants.distinctId);
        List<Map.Entry<String, String>> list = new ArrayList<Map.Entry<String, String>>(params.entrySet());
        // String.compareTo puts upper case first: {b=2, a=1} plus the common keys gives
        // "OSType=android&a=1&b=2&distinctId=…". Sorting makes the string, and so its signature,
        // independent of the map's order.
        Collections.sort(list, new Comparator<Map.Entry<String, String>>() {
            @Override
            public int compare(Map.Entry<String, String> entry, Map.Entry<String, String> t1) {
                return (entry.getKey()).compareTo(t1.getKey());
            }
        });
        /**根据key排序**/
        for (Map.Entry<String, String> entry : list) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Values are joined without URL encoding. The same string becomes the GET query and
            // the signValue input, while the form body carries the pairs for POST.
            if (data.length() > 0) {
                data.append("&").append(key).append("=").append(value);
            } else {
                data.append(key).append("=").append(value);
            }
            builder.add("" + entry.getKey(), "" + entry.getValue());
        }
        Log.e(TAG, "url：" + urlString + " 参数信息:" + data);

        RequestBody formBody = builder.build();
        return createRequest(method, urlString, formBody, data.toString());

    }

    /***
     * 签名请求
     */
    private static Request buildSignedPost(Map<String, String> data, String url) {
        // Uses the same common parameters as buildRequest except distinctId. The sorted string
        // plus the sk parameter is encrypted with SignUtils.encrypt and sent as the single form
        // field d together with p=an, so none of the plain parameters appear in the body.
        StringBuilder sb = new StringBuilder();
        FormBody.Builder builder = new FormBody.Builder();
        if (data == null) {
            data = new HashMap<>();
        }
        data.put("validate_ts", String.valueOf(System.currentTimeMillis()));
        data.put("versionCode", AppInfoUtils.getVersionCode(YMApplication.getInstance()));
        data.put("versionName", AppInfoUtils.getVersionName(YMApplication.getInstance()));
        data.put("OSType", "android");
        if (!data.containsKey("entranceSource")) {
            data.put("entranceSource", "");
        }
        List<Map.Entry<String, String>> list = new ArrayList<Map.Entry<String, String>>(data.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<String, String>>() {
            @Override
            public int compare(Map.Entry<String, String> entry, Map.Entry<String, String> t1) {
                return (entry.getKey()).compareTo(t1.getKey());
            }
        });
        /**根据key排序**/
        for (Map.Entry<String, String> entry : list) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (sb.length() > 0) {
                sb.append("&").append(key).append("=").append(value);
            } else {
                sb.append(key).append("=").append(value);
            }
        }
        sb.append(sb.length() > 0 ? "&" : "").append("&sk=").append(SignUtils.SECRET_KEY);
        String result = SignUtils.encrypt(sb.toString());
        String body = "d=" + result + "&p=an";
        RequestBody formBody = builder.add("d", result).add("p", "an").build();
        return createRequest("POST", url, formBody, body);
    }

    /**
     * 创建请求，GET 时参数拼接到 url 之后
     */
    public static Request createRequest(String method, String urlString, RequestBody formBody, String url) {
        // The last argument is the sorted parameter string, not a URL: it is signed into signValue
        // and, for GET, appended after '?'. Any method other than GET, including an empty string,
        // posts formBody. The cookie comes from the passport token in preferences, not from
        // cookies saved by executeForBody.
        String xml = "token=" + TokenUtils.getCookie(TokenUtils.PASSPORT_TOKEN_KEY);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.header("User-Agent", USER_AGENT).addHeader("Cookie", xml).addHeader("signValue", SignHelper.sign(url));
        if (method.equals(METHOD_GET)) {
            urlString = urlString.concat("?").concat(url);
            return requestBuilder.url(urlString).get().build();
        } else {
            return requestBuilder.url(urlString).post(formBody).build();
        }
    }

    /**
     * Each boolean hook returns false to abort, and download then calls onFinish and returns
     * false.
     */
    public interface DownloadCallback {
        boolean onStatusCode(int statusCode);

        boolean onHeaders(Map<String, List<String>> headers);

        boolean onData(byte[] data, int length);

        /**
         * Checked once, just before the request is executed.
         */
        boolean isActive();

        void onFinish();
    }

    public interface ProgressListener {
        void onStart();

        void onProgress(long progress, long total);

        void onComplete();

        void onError();
    }

    /*** 下载
     *
     * @param rangeOffset 大于 0 时从该字节处续传
     */
    public static boolean download(String url, long rangeOffset, DownloadCallback callback) {
        Request request = null;
        try {
            // Headers are set here directly rather than through createRequest, so there is no
            // signValue, and app version headers are added instead.
            Request.Builder builder =
                    new Request.Builder()
                            .url(url)
                            .header("User-Agent", USER_AGENT)
                            .addHeader("Cookie", "token=" + TokenUtils.getCookie(TokenUtils.PASSPORT_TOKEN_KEY))
                            .addHeader("Connection", "keep-alive")
                            .addHeader("appversionName", AppInfoUtils.getVersionName(YMApplication.getInstance()))
                            .addHeader("appversionCode", AppInfoUtils.getVersionCode(YMApplication.getInstance()));
            // An offset of 0 or less downloads from the start. For example, 2048 sends "Range:
            // bytes=2048-".
            if (rangeOffset > 0) {
                builder.addHeader("Range", "bytes=" + rangeOffset + "-");
            }

            request =
                    builder.build();
        } catch (Exception e) {
            // Failures while building the request, such as a malformed URL, end the download
            // before any network call.
            e.printStackTrace();
            if (callback != null) {
                callback.onFinish();
            }
            return false;
        }
        Response response = null;
        try {
            if (callback != null && !callback.isActive()) {
                callback.onFinish();
                return false;
            }
            // Blocks until the response headers arrive, and the calling thread then carries out
            // the whole transfer.
            response = httpClient.newCall(request).execute();
            Headers headers = response.headers();
            Set<String> headerNames = headers.names();
            // Each header name maps to all of its values, so several Set-Cookie lines stay
            // together in one list.
            Map<String, List<String>> headerMap = new HashMap<>();
            for (String headerName : headerNames) {
                List<String> valueList = headers.values(headerName);
                headerMap.put(headerName, valueList);
            }
            // Status and headers go to the callback before success is checked, so the callback
            // also sees error codes. If either hook returns false, the download stops.
            if (callback != null && (!callback.onStatusCode(response.code()) || !callback.onHeaders(headerMap))) {
                callback.onFinish();
                return false;
            }
            if (!response.isSuccessful()) {
                if (callback != null) {
                    callback.onFinish();
                }
                return false;
            }
            InputStream in = response.body().byteStream();
            byte[] buf = new byte[1024];
            int len = -1;
            // len may be less than 1024, and the same buffer is reused, so onData has to consume
            // or copy the bytes before it returns.
            while ((len = in.read(buf)) != -1) {
                if (callback != null && !callback.onData(buf, len)) {
                    callback.onFinish();
                    return false;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFinish();
            }
            return false;
        } finally {
            // Once a response exists, its body is closed on every path, including the early
            // returns.
            if (response != null && response.body() != null) {
                response.body().close();
            }
        }
        // Reached only after the stream ended and every chunk was accepted.
        if (callback != null) {
            callback.onFinish();
        }
        return true;
    }

    /**
     * A null body gives null without any callback, because the caller reports it. Parse exceptions
     * go to onException and also give null.
     */
    private static <T> T parseJson(
            String url,
            String json,
            Class<T> type,
            ErrorCallback errorCallback) {
        if (json == null) {
            return null;
        }

        try {
            return JsonUtils.fromJson3(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            if (errorCallback != null) {
                errorCallback.onException(url, e);
            }
            return null;
        }
    }

    /**
     * Like parseJson, but a non-empty body that does not start with '{' is first passed through
     * SignUtils.decrypt. Decryption errors are reported the same way as parse errors.
     */
    private static <T extends ResultUtils> T parseJsonSafe(
            String url,
            String json,
            Class<T> type,
            ErrorCallback errorCallback) {
        if (json == null) {
            return null;
        }

        try {
            // 非 JSON 内容先解密
            if (!TextUtils.isEmpty(json) && !json.startsWith("{")) {
                json = SignUtils.decrypt(json);
            }
            return JsonUtils.fromJson3(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            if (errorCallback != null) {
                errorCallback.onException(url, e);
            }
            return null;
        }
    }

    /**
     * Cookies are saved before the status is checked, so error replies also update TokenUtils. The
     * body is read into a string first, which consumes it. An unsuccessful status, or an empty
     * body from any endpoint except setProgress, gives null after onHttpStatusError.
     */
    private static String executeForBody(Request request, ErrorCallback errorCallback) {
        try {
            Response response = httpClient.newCall(request).execute();
            List<String> headers = response.headers("Set-Cookie");
            TokenUtils.saveCookies(headers.toArray(new String[headers.size()]));
            String result = response.body().string();

            if (!response.isSuccessful()) {
                if (errorCallback != null) {
                    errorCallback.onHttpStatusError("" + request.url(), response.code());
                }
                return null;
            }

            // bookSound/setProgress/v1 允许返回空内容
            if (TextUtils.isEmpty(result) && !(("" + request.url()).toString().contains("bookSound/setProgress/v1"))) {
                if (errorCallback != null) {
                    errorCallback.onHttpStatusError("" + request.url(), response.code());
                }
                return null;
            }
            return result;
        } catch (Exception e) {
            // Any exception, timeouts included, becomes a serialized ResultUtils with code -3 and
            // a network error message instead of null. Callers then parse an ordinary result, and
            // the error callback is not invoked.
            ResultUtils result = new ResultUtils();
            result.code = -3;
            result.msg = "网络异常，请检查网络设置";
            return JsonUtils.toJson(result);
        }
    }


    /**
     * build url
     *
     * @return the url appended with params
     */
    public static String appendParams(
            final CharSequence builder, final Map<?, ?> params) {
        final String url = builder.toString();

        if (params == null || params.isEmpty()) {
            return url;
        }

        StringBuilder bUrl = new StringBuilder(url);

        // Add trailing slash if there is no path and no query parameters
        // i.e. BASE_URL + USER
        appendTrailingSlash(url, bUrl);

        // Sort out ? vs & i.e. BASE_URL/user + ?foo=bar vs BASE_URL/user?foo=bar + &bar=foo
        appendQuerySeparator(url, bUrl);

        Iterator<?> iterator = params.entrySet().iterator();
        // The first entry is written without a leading '&'. The empty-map check above guarantees
        // that next() has an element.
        Map.Entry<?, ?> entry = (Map.Entry<?, ?>) iterator.next();

        bUrl.append(entry.getKey().toString()).append('=');
        Object value = entry.getValue();
        if (value != null) {
            bUrl.append(value);
        }

        while (iterator.hasNext()) {
            bUrl.append('&');
            entry = (Map.Entry<?, ?>) iterator.next();
            bUrl.append(entry.getKey().toString()).append('=');
            value = entry.getValue();
            if (value != null) {
                bUrl.append(value);
            }
        }

        return bUrl.toString();
    }

    private static StringBuilder appendTrailingSlash(
            final String url, final StringBuilder bUrl) {
        if (url.indexOf(':') + 2 == url.lastIndexOf('/')) {
            bUrl.append('/');
        }
        return bUrl;
    }

    private static StringBuilder appendQuerySeparator(
            final String url, final StringBuilder bUrl) {
        int query = url.indexOf('?');
        int last = bUrl.length() - 1;
        if (query == -1) {
            bUrl.append('?');
        } else if (query < last && url.charAt(last) != '&') {
            bUrl.append('&');
        }
        return bUrl;
    }

    /**
     * Sends the stored userId and dtoken to loginByDtoken on the secondary host through
     * getWithRelogin, with a toast callback. Returns true only for code 1 with data, after saving
     * the new user info.
     */
    private static boolean refreshSession(ErrorCallback errorCallback) {
        LogUtils.d3(TAG, "session expire, relogin!");
        Map<String, String> param = new HashMap<>();
        param.put("userId", UserSession.getUserId());
        param.put("dtoken", UserSession.getDtoken());
        String url = UrlConfig.getSecondaryHost() + "user-center/user/lg/loginByDtoken";
        UserInfoResult result = getWithRelogin(url, param, UserInfoResult.class, ToastErrorCallback.INSTANCE);
        if (result != null) {
            if (result.code == 1) {
                if (result.data != null) {
                    UserSession.saveUserInfo(result.data);
                    return true;
                }
            } else {
                // Any code other than 1 posts event 200041 to MainActivity. A null result, or code
                // 1 without data, returns false and posts no event.
                EventMessage msg = new EventMessage(200041, "MainActivity", null);
                EventBus.getDefault().post(msg);
            }
        }
        return false;
    }

    /**
     * Alias of getWithRelogin, so it also sends a POST and retries after relogin.
     */
    public static <T extends ResultUtils> T getJson(String path, Map<String, String> param, Class<T> type, ErrorCallback errorCallback) {
        return HttpUtils.getWithRelogin(path, param, type, errorCallback);
    }

    /***
     * 普通http get
     */
    public static <T extends ResultUtils> T getAndLog(String urlWithoutBaseHost, Map<String, String> map, Class<T> clazz, ErrorCallback callback) {
        // A GET with no session refresh, so a -13 reply is returned to the caller unchanged. The
        // body is logged with the URL as the log tag.
        if (!ConnectManager.isConnected(YMApplication.getInstance())) {
            if (callback != null) {
                callback.onNetworkUnavailable(urlWithoutBaseHost);
            }
            return null;
        }
        String entity = executeForBody(buildRequest(map, urlWithoutBaseHost, HttpUtils.METHOD_GET), callback);
        if (entity != null) {
            Log.e(urlWithoutBaseHost, entity);
        } else {
            Log.e(TAG, "entity is null");
            if (callback != null && ConnectManager.isConnected(YMApplication.getInstance()) && !urlWithoutBaseHost.contains("bookSound/setProgress/v1")) {
                callback.onServerError("", -1, "未获取到数据，请稍后再试！");
            }
        }
        return parseJson(urlWithoutBaseHost, entity, clazz, callback);
    }
}

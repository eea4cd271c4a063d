/*
 * Sends signed form requests to the app's API through one shared OkHttp client, parses the JSON
 * replies into ResultUtils subclasses, and streams file downloads that can resume from a byte
 * offset. A call to request goes through requestInternal, which resolves the path against the API
 * host. sendRequest then checks connectivity, buildRequest adds common fields, sorts them by key
 * and signs the joined string, and execute runs the call and stores any Set-Cookie values. When a
 * reply carries code -13, reloginIfExpired logs in again with the stored dtoken and the original
 * request is sent once more. The shared sessionState field lets concurrent expired requests reuse
 * one relogin outcome for about a second.
 */
package app.elrira.code.activity.subPage.readSpace.music;

import android.text.TextUtils;
import android.util.Log;

import app.elrira.code.AppConstants;
import app.elrira.code.entity.ResultUtils;
import app.elrira.code.entity.UserInfo;
import app.elrira.code.entity.UserInfoResult;
import app.elrira.code.manager.ActivityStackManager;

import com.event.EventBus;
import com.event.EventMessage;
import com.elrira.framework.YMApplication;
import com.elrira.framework.callback.ErrorCallback;
import com.elrira.framework.callback.ToastErrorCallback;
import com.elrira.framework.utils.AppInfoUtils;
import com.elrira.framework.utils.ConnectManager;
import com.elrira.framework.utils.JsonUtils;
import com.elrira.framework.utils.LogUtils;
import com.elrira.framework.utils.SignHelper;

import com.elrira.framework.utils.UrlConfig;
import com.elrira.framework.utils.UserSession;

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
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ApiClient {
    public static final String TAG = "c";
    public static final String METHOD_GET = "GET";
    public static final String METHOD_POST = "POST";
    /**
     * Timeouts are in seconds and are applied in the static block: 60 to connect, 100 each to
     * write and read.
     */
    private static final int CONNECT_TIMEOUT = 60;
    private static final int WRITE_TIMEOUT = 100;
    private static final int READ_TIMEOUT = 100;

    /**
     * Sent as User-Agent by both buildRequest and download; it falls back to "debug" when the OS
     * release string is null.
     */
    private static final String USER_AGENT = "YML Android " + (android.os.Build.VERSION.RELEASE != null ? android.os.Build.VERSION.RELEASE : "debug");
    /**
     * Built once in the static block, so API calls and downloads share its timeouts and connection
     * pool.
     */
    private static OkHttpClient client;
    /**
     * Relogin outcome shared across threads: 0 means no recent attempt, 1 a recent success, 2 a
     * recent failure. reloginIfExpired writes it, and a timer resets it to 0 one second after each
     * attempt; volatile lets callers see the timer thread's reset.
     */
    private static volatile int sessionState;

    static {

        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS).readTimeout(READ_TIMEOUT, TimeUnit.SECONDS).writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS);
        try {
            // The verifier delegates to the platform's default HttpsURLConnection verifier, so
            // hostname checks match plain HttpsURLConnection behaviour.
            builder.hostnameVerifier(new HostnameVerifier() {
                public boolean verify(String hostname, SSLSession session) {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            android.util.Log.e("e", e.getMessage());
        }
        // Lets OkHttp retry a call after a connection failure, so a brief drop may never reach the
        // catch block in execute.
        builder.retryOnConnectionFailure(true);
        client = builder
                .build();
        sessionState = 0;
    }

    /**
     * Always resolves the path against the API host and returns the parsed reply. It returns null
     * when no reply could be parsed or when relogin failed.
     */
    public static <T extends ResultUtils> T request(String url, Map<String, String> params, Class<T> rspClass,
                                                    ErrorCallback errorCallback) {
        return requestInternal(false, url, params, rspClass, errorCallback);
    }

    /**
     * Returns null for a missing body, a parse failure or a failed relogin. Any other code,
     * including an error code, comes back as the parsed entity for the caller to inspect. The
     * final cast is unchecked and depends on parseResult having built rspClass.
     */
    public static <T extends ResultUtils> T requestInternal(boolean silent, String path,
                                                            Map<String, String> params, Class<T> rspClass, ErrorCallback errorCallback) {
        String url = null;
        if (!silent) {
            url = apiUrl(path);
        }

        String content = sendRequest(url, params, errorCallback);
        // A null body comes from no network, an error status or an empty body, and each of these
        // already notified errorCallback. This extra server-error message is added only while the
        // network is up, and progress reports to bookSound/setProgress/v1 are exempt.
        if (content == null) {
            Log.e(path, "entity is null");
            if (ConnectManager.isNetworkAvailable(YMApplication.getInstance()) && !url.contains("bookSound/setProgress/v1")) {
                errorCallback.onServerError("", -1, "未获取到数据，请稍后再试！");
            }
        }

        // parseResult returns null for null content, so a failed send ends here with null.
        ResultUtils entity = parseResult(url, content, rspClass, errorCallback);
        if (entity == null) {
            return null;
        }
        // Code -13 marks an expired session. The login path is excluded because reloginIfExpired
        // calls requestInternal for it, which would otherwise recurse. On success the same url and
        // params are sent once more. buildRequest already put the common fields into params, and
        // the resend overwrites validate_ts and signs again. The retry's result is returned as it
        // is, even if it is -13 again.
        if (entity.code == -13) {
            if (!path.equals("user-center/user/lg/loginByDtoken")) {
                if (reloginIfExpired(errorCallback)) {
                    content = sendRequest(url, params, errorCallback);
                    entity = parseResult(url, content, rspClass, errorCallback);
                } else {
                    entity = null;
                }
            }
        }
        return (T) entity;
    }

    /**
     * Returns null without sending when the device reports no network, after notifying
     * errorCallback if one was given. buildRequest receives an empty method here, so these calls
     * always go out as POST.
     */
    private static String sendRequest(String apiUrl, Map<String, String> params, ErrorCallback errorCallback) {
        if (!ConnectManager.isNetworkAvailable(YMApplication.getInstance())) {
            if (errorCallback != null) {
                errorCallback.onNetworkUnavailable(apiUrl);
            }
            return null;
        }
        Request request = buildRequest(params, apiUrl, "");
        return execute(request, errorCallback);
    }

    /**
     * Writes the common fields into params in place, so a caller's map comes back changed; a null
     * params is replaced by a new map.
     */
    private static Request buildRequest(Map<String, String> params, String url, String method) {
        String needSignStr = "";
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        if (null == params) {
            params = new HashMap<>();
        }
        params.put("validate_ts", String.valueOf(System.currentTimeMillis()));
        params.put("versionCode", AppInfoUtils.getVersionCode(YMApplication.getInstance()));
        params.put("versionName", AppInfoUtils.getVersionName(YMApplication.getInstance()));
        params.put("OSType", "android");
        if (!params.containsKey("entranceSource")) {
            params.put("entranceSource", "");
        }
        //添加distinctId
        params.put("distinctId", AppConstants.distinctId);

        // Sorting by key gives the signed string a fixed order. For example, keys bookId and
        // OSType appear as OSType=...&bookId=..., because String.compareTo places uppercase
        // letters before lowercase.
        List<Map.Entry<String, String>> infoIds = new ArrayList<Map.Entry<String, String>>(params.entrySet());
        // 根据key生序进行排序
        Collections.sort(infoIds, new Comparator<Map.Entry<String, String>>() {
            @Override
            public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                return (o1.getKey()).compareTo(o2.getKey());
            }
        });
        Iterator<Map.Entry<String, String>> it = infoIds.iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> item = it.next();
            String key = item.getKey();
            String val = item.getValue();
            // The same joined string is the signature input and, for GET, the query. Its values
            // are not URL-encoded, while FormBody encodes the POST body itself.
            if (needSignStr.length() > 0) {
                needSignStr += "&" + key + "=" + val;
            } else {
                needSignStr += key + "=" + val;
            }
            // String concatenation writes a null value as the text null, both in the form and in
            // the signed string.
            formBodyBuilder.add("" + item.getKey(), "" + item.getValue());
        }
        FormBody formBody = formBodyBuilder.build();
        // The signature is computed the same way for GET and POST, and both send the token cookie
        // and the signValue header; only where the pairs travel differs.
        if (method.equals(METHOD_GET)) {
            String signValue = SignHelper.sign(needSignStr);
            return new Request.Builder()
                    .url(url + "?" + needSignStr)
                    .header("User-Agent", USER_AGENT)
                    .addHeader("Cookie", "token=" + ActivityStackManager.getCookie("passport_token"))
                    .addHeader("signValue", signValue).get().build();
        } else {
            String signValue = SignHelper.sign(needSignStr);
            return new Request.Builder()
                    .url(url)
                    .header("User-Agent", USER_AGENT)
                    .addHeader("Cookie", "token=" + ActivityStackManager.getCookie("passport_token"))
                    .addHeader("signValue", signValue).post(formBody)
                    .build();
        }

    }

    /**
     * Streams url into the callback in 1024-byte chunks on the calling thread, blocking until it
     * finishes. It returns true only when the whole body was read; a callback veto, a non-2xx
     * status or an IOException returns false. With a null callback the body is read and discarded.
     */
    public static boolean download(String url, long offset, DownloadCallback callback) {
        final int BUF_SIZE = 1024;
        final String HEADER_RANGE = "Range";

        Request.Builder requestBuilder;
        // Request.Builder.url throws for a malformed URL, so a bad url ends here with onFailure
        // before any network call.
        try {
            requestBuilder = new Request.Builder()
                    .url(url)
                    .header("User-Agent", USER_AGENT)
                    .addHeader("Cookie", "token=" + ActivityStackManager.getCookie("passport_token"))
                    .addHeader("Connection", "keep-alive")
                    .addHeader("appversionName", AppInfoUtils.getVersionName(YMApplication.getInstance()))
                    .addHeader("appversionCode", AppInfoUtils.getVersionCode(YMApplication.getInstance()));
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure();
            }
            return false;
        }
        // For example, offset 2048 sends "Range: bytes=2048-", asking for everything from byte
        // 2048 on; offset 0 asks for the whole file.
        if (offset > 0) {
            requestBuilder.addHeader(HEADER_RANGE, "bytes=" + offset + "-");
        }
        Request request = requestBuilder.build();

        Response resp = null;
        try {
            // A callback that is no longer active aborts before the connection is opened.
            if (callback != null && !callback.isActive()) {
                callback.onFailure();
                return false;
            }
            resp = client.newCall(request).execute();

            Headers headers = resp.headers();
            Set<String> uniqueNames = headers.names();
            // Collects every value for each header name, so a repeated header keeps all its values
            // in the map passed to onHeaders.
            Map<String, List<String>> headerMap = new HashMap<String, List<String>>();
            for (String name : uniqueNames) {
                List<String> value = headers.values(name);
                headerMap.put(name, value);
            }

            if (callback != null) {
                // Status and headers reach the callback before the success check, so it can reject
                // a response before any body is read. A false from either call closes the response
                // in finally.
                if (!callback.onResponseCode(resp.code())) {
                    callback.onFailure();
                    return false;
                }

                if (!callback.onHeaders(headerMap)) {
                    callback.onFailure();
                    return false;
                }
            }

            // A non-2xx code that the callback let through still ends here as a failure.
            if (!resp.isSuccessful()) {
                if (callback != null) {
                    callback.onFailure();
                }
                return false;
            }
            InputStream in = resp.body().byteStream();

            int rc;
            byte[] buf = new byte[BUF_SIZE];
            // read may return fewer than BUF_SIZE bytes, so only the first rc bytes of buf are
            // valid. buf is reused on each pass, so onData must copy whatever it keeps.
            while ((rc = in.read(buf)) != -1) {
                if (callback != null && !callback.onData(buf, rc)) {
                    callback.onFailure();
                    return false;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure();
            }
            return false;
        } finally {
            // The response is closed on every path, including early returns from inside the try.
            if (resp != null) {
                resp.close();
            }
        }

        // As HttpUtils.download's onFinish, onFailure ends every download, a full one too.
        if (callback != null) {
            callback.onFailure();
        }
        return true;
    }

    /**
     * A parse exception is passed to errorCallback.onException and yields null, as does null
     * input.
     */
    private static <T extends ResultUtils> T parseResult(String url, String result, Class<T> rspClass,
                                                         ErrorCallback errorCallback) {

        if (result == null) {
            return null;
        }
        T entity;
        try {
            entity = JsonUtils.fromJson3(result, rspClass);
        } catch (Exception e) {
            e.printStackTrace();
            if (errorCallback != null) {
                errorCallback.onException(url, e);
            }
            return null;
        }

        return entity;
    }

    /**
     * Runs the call synchronously and returns the body text on success. A non-2xx status, or an
     * empty body on any path other than progress reports, goes to onHttpStatusError and returns
     * null. Any exception becomes a JSON reply with code -3, so callers get a parsed entity rather
     * than null.
     */
    private static String execute(Request request, ErrorCallback errorCallback) {
        String result;
        try {
            Response resp = client.newCall(request).execute();
            // Cookies are stored before the status check, so they are kept even from error
            // responses.
            List<String> cookies = resp.headers("Set-Cookie");
            // 设置cookie
            ActivityStackManager.setCookies(cookies.toArray(new String[cookies.size()]));

            // string() reads the whole body into memory and consumes it, so it can be called only
            // once per response.
            result = resp.body().string();

            if (!resp.isSuccessful()) {
                if (errorCallback != null) {
                    errorCallback.onHttpStatusError("" + request.url(), resp.code());
                }
                return null;
            }

            if (TextUtils.isEmpty(result) && !(("" + request.url()).toString().contains("bookSound/setProgress/v1"))) {
                if (errorCallback != null) {
                    errorCallback.onHttpStatusError("" + request.url(), resp.code());
                }
                return null;
            }
        } catch (Exception e) {
            // parseResult parses this reply like a server reply, so callers see code -3 with msg
            // set.
            ResultUtils rs = new ResultUtils();
            rs.code = -3;
            rs.msg = "网络异常，请检查网络设置";
            return JsonUtils.toJson(rs);
        }
        return result;
    }

    /**
     * 同一时间只做一次relogin，1秒内的其他请求直接沿用本次结果
     */
    private static synchronized boolean reloginIfExpired(ErrorCallback errorCallback) {
        LogUtils.d3(TAG, "session expire, relogin!");

        // Example: three requests get -13 at once. The first enters, sees 0 and logs in, setting 1
        // on success. The other two enter after it, see 1 and resend at once. A request that
        // arrives after the timer has reset the state sees 0 and logs in again.
        switch (sessionState) {
            case 0:
                // try relogin
                break;

            case 1:
                // success, 用之前保存的session再去请求一遍
                return true;

            case 2:
                // fail
                return false;

            default:
                return false;
        }

        // try relogin
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserSession.getUserId());
        params.put("dtoken", UserSession.getDtoken());
        // The login path skips the -13 branch in requestInternal, so a rejected dtoken cannot loop
        // back here. Errors from this call go to the toast callback, not to the caller's callback.
        UserInfoResult rs = requestInternal(false, "user-center/user/lg/loginByDtoken", params, UserInfoResult.class,
                ToastErrorCallback.INSTANCE);
        // The reset is scheduled before the login result is known and fires one second later on a
        // new Timer thread, which is created for each relogin.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                sessionState = 0;
            }
        }, 1000);
        if (rs != null) {
            // Success needs both code 1 and user data, and the user is saved before true is
            // returned. Any other code also posts event 200041 addressed to MainActivity.
            if (rs.code == 1) {
                UserInfo user = rs.getData();
                if (user != null) {
                    sessionState = 1;
                    UserSession.saveUserInfo(user);
                    return true;
                }
                sessionState = 2;
                return false;
            } else {
                sessionState = 2;
                EventBus.getDefault().post(new EventMessage(200041, "MainActivity", null));

                return false;
            }
        }

        // A null reply, for example when there is no network, counts as a failure.
        sessionState = 2;
        return false;
    }

    /**
     * API calls use the secondary host and resourceUrl uses the primary host. The path is appended
     * after a slash, so it should not start with one.
     */
    public static String apiUrl(String url) {
        return UrlConfig.getSecondaryHost() + "/" + url;
    }

    public static String resourceUrl(String url) {
        return UrlConfig.getPrimaryHost() + "/" + url;
    }

    /**
     * Appends the parameters as key=value pairs joined by &, in the map's iteration order and
     * without URL-encoding; a null value gives "key=" with nothing after it. Null or empty
     * parameters return the URL unchanged.
     */
    public static String buildQueryUrl(CharSequence baseUrl, Map<?, ?> parameters) {
        String url = baseUrl.toString();
        if (parameters == null || parameters.isEmpty()) {
            return url;
        }

        StringBuilder result = new StringBuilder(url);
        appendSlash(url, result);
        appendQuestion(url, result);
        Set<?> entries = parameters.entrySet();
        Iterator<?> iterator = entries.iterator();
        // The first pair is written without a leading &, and the loop prefixes each later pair
        // with one.
        Map.Entry<?, ?> entry = (Map.Entry<?, ?>) iterator.next();
        result.append(entry.getKey().toString()).append('=');
        Object value = entry.getValue();
        if (value != null) {
            result.append(value);
        }

        while (iterator.hasNext()) {
            result.append('&');
            entry = (Map.Entry<?, ?>) iterator.next();
            result.append(entry.getKey().toString()).append('=');
            value = entry.getValue();
            if (value != null) {
                result.append(value);
            }
        }
        return result.toString();
    }

    private static StringBuilder appendSlash(String url, StringBuilder result) {
        if (url.indexOf(':') + 2 == url.lastIndexOf('/')) {
            result.append('/');
        }
        return result;
    }

    /**
     * A URL with no ? gets one. A URL with a ? followed by text gets & unless it already ends with
     * &. A URL ending in ? gets nothing. For example, a?x=1 becomes a?x=1& and a? stays as it is.
     */
    private static StringBuilder appendQuestion(String url, StringBuilder result) {
        int index = url.indexOf('?');
        int length = url.length() - 1;
        if (index == -1) {
            result.append('?');
        } else if (index < length) {
            if (url.charAt(length) != '&') {
                result.append('&');
            }
        }
        return result;
    }

    /**
     * download calls these in order: isActive before connecting, onResponseCode and onHeaders once
     * each, and onData once per chunk.
     */
    public interface DownloadCallback {
        /**
         * 返回false会主动断开连接
         */
        boolean isActive();

        /**
         * Receives the raw status before download checks for 2xx, so a 206 for a resumed range can
         * be accepted here; returning false aborts the download.
         */
        boolean onResponseCode(int code);

        /**
         * 返回false会主动断开连接
         */
        boolean onHeaders(Map<String, List<String>> headers);

        /**
         * 返回false会主动断开连接
         */
        boolean onData(byte[] buf, int length);

        void onFailure();
    }
}

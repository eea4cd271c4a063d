/*
 * Sends form-encoded HTTP requests through one shared OkHttp client and returns the raw response
 * body as a string, or null after reporting to an ErrorCallback. Each request method
 * (postWithGateway, post2, get, postSignedDtoken) first checks connectivity. A builder then adds
 * shared client parameters, sorts all pairs by key, joins them into a key=value string for the
 * signValue header, and execute runs the call synchronously. execute stores the response's
 * Set-Cookie headers through ActivityStackManager, and every builder reads the passport_token
 * cookie back, so a token set by one response is sent on later requests. parseJson and
 * parseJsonDecoded turn bodies into ResultUtils subclasses, relogin renews the session from a
 * dtoken, and the remaining helpers build host URLs and query strings.
 */
package com.elrira.framework.utils;

import android.os.Build;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 该类作用: 网络请求，支持HTTP GET,POST
 */

public class HttpUtils2 {

    /**
     * Log tag for the URL and parameter dumps written outside the release environment, and for the
     * relogin message.
     */
    public static final String TAG = "z";

    public static final String HTTP_GET = "GET";
    public static final String HTTP_POST = "POST";

    /**
     * Built once in the static block and shared by every request here; it is public and not final,
     * so reassigning it changes the client used by all later calls.
     */
    public static OkHttpClient httpClient;
    /**
     * Sent as User-Agent on every built request; if Build.VERSION.RELEASE is null, the text
     * "debug" is used in its place.
     */
    public static final String USER_AGENT = "YML Android " + (Build.VERSION.RELEASE != null ? Build.VERSION.RELEASE : "debug");

    /**
     * 连接超时（秒）
     */
    private static final int CONNECT_TIMEOUT = 60;

    /**
     * 读超时（秒）
     */
    private static final int READ_TIMEOUT = 100;

    /**
     * 写超时（秒）
     */
    private static final int WRITE_TIMEOUT = 100;

    static {
        // Timeouts are in seconds: 60 to connect, and 100 for each read and each write on the
        // socket.
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient().newBuilder();
        httpClientBuilder.connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS);
        httpClientBuilder.readTimeout(READ_TIMEOUT, TimeUnit.SECONDS);
        httpClientBuilder.writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS);
        try {
            // Defers to the platform's default HttpsURLConnection hostname check. If installing it
            // throws, the error is logged and the client is still built.
            httpClientBuilder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String s, SSLSession sslSession) {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("e", e.getMessage());
        }

        // Lets OkHttp retry after some connection failures before execute sees an exception.
        httpClientBuilder.retryOnConnectionFailure(true);
        httpClient = httpClientBuilder.build();
    }

    /**
     * 带网关的请求
     */
    protected static String postWithGateway(String url, Map<String, String> requestParams, ErrorCallback errorCallback) {
        // When offline this shows a toast, calls onNetworkUnavailable and returns null. post2 and
        // postSignedDtoken skip the toast.
        if (!ConnectManager.isNetworkConnected(YMApplication.getInstance())) {
            ToastUtils.show(YMApplication.getInstance(), "网络不好");
            if (errorCallback != null) {
                errorCallback.onNetworkUnavailable(url);
            }
            return null;
        }
        return execute(buildGatewayRequest(requestParams, url), errorCallback);
    }

    /**
     * Writes into the caller's map, so the caller sees the added keys afterwards, and a map that
     * cannot be changed fails on the first put.
     */
    private static Request buildGatewayRequest(Map<String, String> requestParams, String url) {

        FormBody.Builder formEncodingBuilder = new FormBody.Builder();
        if (requestParams == null) {
            requestParams = new HashMap<>();
        }

        // These puts overwrite any caller value for the same keys. validate_ts is the current time
        // in milliseconds, so the signed string differs on every call.
        requestParams.put("validate_ts", String.valueOf(System.currentTimeMillis()));
        requestParams.put("versionCode", AppInfoUtils.getVersionCode(YMApplication.getInstance()));
        requestParams.put("versionName", AppInfoUtils.getVersionName(YMApplication.getInstance()));
        requestParams.put("OSType", "android");

        //入口统计集合
        if (!requestParams.containsKey("entranceSource")) {
            requestParams.put("entranceSource", "");
        }
        requestParams.put("distinctId", AppConstants.distinctId);


        String queryString = "";
        // Sorting by String.compareTo makes the signed string independent of HashMap order.
        // Uppercase sorts first: with caller keys b and a, the order is OSType, a, b, distinctId,
        // entranceSource, validate_ts, versionCode, versionName.
        List<Map.Entry<String, String>> infoIds = new ArrayList<Map.Entry<String, String>>(requestParams.entrySet());
        Collections.sort(infoIds, new Comparator<Map.Entry<String, String>>() {
            public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                return o1.getKey().compareTo(o2.getKey());
            }
        });
        for (Map.Entry<String, String> entry : infoIds) {

            String key = entry.getKey();
            String value = entry.getValue();
            // The signed string uses raw, unencoded values, while FormBody percent-encodes the
            // same pairs in the body.
            if (queryString.length() > 0) {
                queryString += "&" + key + "=" + value;
            } else {
                queryString = key + "=" + value;
            }
            // The + "" turns a null value into the text "null", which is also what the query
            // string shows for it.
            formEncodingBuilder.add(entry.getKey() + "", entry.getValue() + "");
        }

        if (!AppConstants.environment.equals("release")) {
            Log.e(TAG, "url：" + url + " 参数信息:" + queryString);
        }
        FormBody formBody = formEncodingBuilder.build();

        // User-Agent uses header, so it replaces any earlier value. The cookie, signature and the
        // two X-GateWay values (a fixed app key and security token) are added on top.
        return new Request.Builder()
                .url(url)
                .header("User-Agent", USER_AGENT)
                .addHeader("Cookie", "token=" + ActivityStackManager.getCookie("passport_token"))
                .addHeader("signValue", SignHelper.sign(queryString))
                .addHeader("X-GateWay-appKey", "student")
                .addHeader("X-GateWay-securityToken", "YOUR_GATEWAY_SECURITY_TOKEN")
                .post(formBody)
                .build();
    }

    /**
     * HTTP POST
     */
    protected static String post2(String url, Map<String, String> requestParams, ErrorCallback errorCallback) {

        // An empty method string makes buildRequest choose the POST branch.
        if (!ConnectManager.isNetworkConnected(YMApplication.getInstance())) {
            if (errorCallback != null) {
                errorCallback.onNetworkUnavailable(url);
            }
            return null;
        }

        return execute(buildRequest(requestParams, url, ""), errorCallback);
    }

    /**
     * The same parameters are signed as in a POST, but they are sent in the URL instead of a body.
     */
    protected static String get(String url, Map<String, String> requestParams, ErrorCallback errorCallback) {

        if (!ConnectManager.isNetworkConnected(YMApplication.getInstance())) {
            ToastUtils.show(YMApplication.getInstance(), "网络不好");
            if (errorCallback != null) {
                errorCallback.onNetworkUnavailable(url);
            }
            return null;
        }

        return execute(buildRequest(requestParams, url, HTTP_GET), errorCallback);
    }

    /**
     * The parameter handling matches buildGatewayRequest, including the changes to the caller's
     * map, but no gateway headers are added.
     */
    private static Request buildRequest(Map<String, String> requestParams, String url, String httpMethod) {
        FormBody.Builder formEncodingBuilder = new FormBody.Builder();
        if (requestParams == null) {
            requestParams = new HashMap<>();
        }
        String queryString = "";
        requestParams.put("validate_ts", String.valueOf(System.currentTimeMillis()));
        requestParams.put("versionCode", AppInfoUtils.getVersionCode(YMApplication.getInstance()));
        requestParams.put("versionName", AppInfoUtils.getVersionName(YMApplication.getInstance()));
        requestParams.put("OSType", "android");

        //入口统计集合
        if (!requestParams.containsKey("entranceSource")) {
            requestParams.put("entranceSource", "");
        }
        requestParams.put("distinctId", AppConstants.distinctId);

        List<Map.Entry<String, String>> getParams = new ArrayList<Map.Entry<String, String>>(requestParams.entrySet());
        Collections.sort(getParams, new Comparator<Map.Entry<String, String>>() {
            public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                return o1.getKey().compareTo(o2.getKey());
            }
        });
        for (Map.Entry<String, String> entry : getParams) {

            String key = entry.getKey();
            String value = entry.getValue();
            if (queryString.length() > 0) {
                queryString += "&" + key + "=" + value;
            } else {
                queryString = key + "=" + value;
            }
            formEncodingBuilder.add(entry.getKey() + "", entry.getValue() + "");
        }

        if (!AppConstants.environment.equals("release")) {
            Log.e(TAG, "url：" + url + " 参数信息:" + queryString);
        }
        FormBody formBody = formEncodingBuilder.build();

        // post2 passes an empty method, so anything other than GET is sent as a form POST. GET
        // puts the same pairs after '?', each percent-encoded, so '&', '=' and '#' stay in a value.
        if (httpMethod.equals(HTTP_GET)) {
            // OkHttp's HttpUrl.get throws IllegalArgumentException on a malformed URL. That call
            // runs before execute's try block, so the exception reaches the caller of get.
            HttpUrl.Builder getUrl = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> entry : getParams) {
                getUrl.addQueryParameter(entry.getKey(), entry.getValue() + "");
            }
            return new Request.Builder()
                    .url(getUrl.build())
                    .header("User-Agent", USER_AGENT)
                    .addHeader("Cookie", "token=" + ActivityStackManager.getCookie("passport_token"))
                    .addHeader("signValue", SignHelper.sign(queryString))
                    .get()
                    .build();
        } else {

            return new Request.Builder()
                    .url(url)
                    .header("User-Agent", USER_AGENT)
                    .addHeader("Cookie", "token=" + ActivityStackManager.getCookie("passport_token"))
                    .addHeader("signValue", SignHelper.sign(queryString))
                    .post(formBody)
                    .build();
        }
    }

    protected static <T extends ResultUtils> T parseJson(String url, String json, Class<T> clz, ErrorCallback errorCallback) {
        // A null body yields null without calling errorCallback.
        if (json == null) {
            return null;
        }
        T result = null;
        try {
            // A parse failure calls onException with the URL and returns null, so a null result
            // can mean either a missing body or bad JSON.
            result = JsonUtils.fromJson3(json, clz);
        } catch (Exception e) {
            e.printStackTrace();
            if (errorCallback != null) {
                errorCallback.onException(url, e);
            }
        }
        return result;
    }


    /**
     * 支持加密的字符串类型返回结果的解密处理
     */
    protected static <T extends ResultUtils> T parseJsonDecoded(String tag, String result, Class<T> clz,
                                                                ErrorCallback errorCallback) {
        if (result == null) {
            return null;
        }
        T res = null;
        try {
            // A body that does not start with "{" is treated as encrypted and passed through
            // SignUtils.decrypt first. An empty body goes straight to fromJson3. Exceptions from
            // decrypt are reported to onException just like parse errors.
            if (!TextUtils.isEmpty(result) && !result.startsWith("{")) {
                result = SignUtils.decrypt(result);
                if (!AppConstants.environment.equals("release")) {
                    Log.e(tag, result);
                }
            }
            res = JsonUtils.fromJson3(result, clz);
        } catch (Exception e) {
            e.printStackTrace();
            if (errorCallback != null) {
                errorCallback.onException(tag, e);
            }
        }
        return res;
    }

    /**
     * Offline handling matches post2: onNetworkUnavailable is called, null is returned, and no
     * toast is shown.
     */
    protected static String postSignedDtoken(String url, Map<String, String> requestParams, ErrorCallback errorCallback) {
        if (!ConnectManager.isNetworkConnected(YMApplication.getInstance())) {
            if (errorCallback != null) {
                errorCallback.onNetworkUnavailable(url);
            }
            return null;
        }
        return execute(buildSignedRequest(requestParams, url), errorCallback);
    }

    /**
     * Unlike the other builders, this one adds no distinctId and never sends the plain pairs. They
     * only feed the encrypted field d.
     */
    private static Request buildSignedRequest(Map<String, String> requestParams, String url) {
        FormBody.Builder formEncodingBuilder = new FormBody.Builder();
        if (requestParams == null) {
            requestParams = new HashMap<>();
        }
        String queryString = "";
        requestParams.put("validate_ts", String.valueOf(System.currentTimeMillis()));
        requestParams.put("versionCode", AppInfoUtils.getVersionCode(YMApplication.getInstance()));
        requestParams.put("versionName", AppInfoUtils.getVersionName(YMApplication.getInstance()));
        requestParams.put("OSType", "android");

        //入口统计集合
        if (!requestParams.containsKey("entranceSource")) {
            requestParams.put("entranceSource", "");
        }

        List<Map.Entry<String, String>> getParams = new ArrayList<Map.Entry<String, String>>(requestParams.entrySet());
        Collections.sort(getParams, new Comparator<Map.Entry<String, String>>() {
            public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                return o1.getKey().compareTo(o2.getKey());
            }
        });
        for (Map.Entry<String, String> entry : getParams) {

            String key = entry.getKey();
            String value = entry.getValue();
            if (queryString.length() > 0) {
                queryString += "&" + key + "=" + value;
            } else {
                queryString = key + "=" + value;
            }
        }

        if (!AppConstants.environment.equals("release")) {
            Log.e(TAG, "url：" + url + " 参数信息:" + queryString);
        }

        // Because the shared keys are always added, queryString is never empty here. The encrypted
        // text is therefore queryString followed by "&&sk=" and SignUtils.SECRET_KEY.
        String encode = SignUtils.encrypt(queryString + (queryString.length() > 0 ? "&" : "") + "&sk=" + SignUtils.SECRET_KEY);
        // signValue covers "d=<encrypted>&p=an", the same two pairs that form the body, rather
        // than the plain parameters.
        String sign = "d=" + encode + "&p=an";
        formEncodingBuilder.add("d", encode)
                .add("p", "an");
        FormBody formBody = formEncodingBuilder.build();
        return new Request.Builder()
                .url(url)
                .header("User-Agent", USER_AGENT)
                .addHeader("Cookie", "token=" + ActivityStackManager.getCookie("passport_token"))
                .addHeader("signValue", SignHelper.sign(sign))
                .post(formBody)
                .build();
    }

    /**
     * Cookies are stored before the status check, so error responses still update them. The body
     * is read once, and string() also closes it.
     */
    protected static String execute(Request request, ErrorCallback errorCallback) {
        try {
            Response response = httpClient.newCall(request).execute();


            List<String> cookies = response.headers("Set-Cookie");
            ActivityStackManager.setCookies(cookies.toArray(new String[cookies.size()]));
            String result = response.body().string();
            // A non-2xx status calls onHttpStatusError and returns null.
            if (!response.isSuccessful()) {
                if (errorCallback != null) {
                    errorCallback.onHttpStatusError(request.url() + "", response.code());
                }
                return null;
            } else if (TextUtils.isEmpty(result) && !(request.url() + "").toString().contains("bookSound/setProgress/v1")) {
                if (errorCallback != null) {
                    errorCallback.onHttpStatusError(request.url() + "", response.code());
                }
                return null;
            }
            return result;
        } catch (Exception e) {
            // Any exception, such as a timeout or I/O failure, calls no callback. The caller
            // receives serialized JSON of a ResultUtils with code -3 and a network message instead
            // of null.
            ResultUtils result = new ResultUtils();
            result.code = -3;
            result.msg = "网络异常，请检查网络设置";
            return JsonUtils.toJson(result);
        }
    }

    private static final int RELOGIN_STATE_INIT = 0;
    private static final int RELOGIN_STATE_SUCCESS = 1;
    private static final int RELOGIN_STATE_FAILURE = 2;

    /**
     * Read and written inside the synchronized relogin and also by the Timer thread that resets
     * it, hence volatile.
     */
    private static volatile int reloginState = RELOGIN_STATE_INIT;

    /**
     * Synchronized, so concurrent callers queue up. Only a caller that finds state INIT performs
     * the login, and those that follow within the reset window return the cached outcome. Example:
     * three threads hit an expired session at once. A logs in while B and C wait, then B and C see
     * SUCCESS and return true without a request. A call made 1.5 s later logs in again.
     */
    protected static synchronized boolean relogin(ErrorCallback errorCallback) {
        LogUtils.d3(TAG, "session expire, relogin!");
        if (HttpUtils2.reloginState == RELOGIN_STATE_INIT) {
            Map<String, String> requestParams = new HashMap<String, String>();
            requestParams.put("userId", UserSession.getUserId());
            requestParams.put("dtoken", UserSession.getDtoken());
            UserInfoResult result = ApiClient.requestWithRetryAltB("user-center/user/lg/loginByDtoken", requestParams,
                    UserInfoResult.class, errorCallback);

            // The one-second reset window starts after the login request returns, not when relogin
            // was entered.
            new java.util.Timer().schedule(new java.util.TimerTask() {

                @Override
                public void run() {
                    reloginState = RELOGIN_STATE_INIT;
                }
            }, 1000);

            if (result != null) {
                // Any code other than 1 records FAILURE and posts event 200041 addressed to
                // MainActivity, then falls through to return false.
                if (result.code != 1) {
                    // 通知 MainActivity 处理重新登录
                    reloginState = RELOGIN_STATE_FAILURE;
                    EventBus.getDefault().post(new EventMessage(200041,"MainActivity",null));
                } else {
                    UserInfo user = result.getData();
                    // A success code with no user data still counts as a failure.
                    if (user != null) {
                        UserSession.saveUserInfo(user);
                        reloginState = RELOGIN_STATE_SUCCESS;
                        return true;
                    } else {
                        reloginState = RELOGIN_STATE_FAILURE;
                        return false;
                    }
                }
            } else {
                reloginState = RELOGIN_STATE_FAILURE;
                return false;
            }
        } else {
            return HttpUtils2.reloginState == RELOGIN_STATE_SUCCESS;
        }

        return false;
    }

    /**
     * Each host helper joins a UrlConfig host and api with a single "/", so an api that starts
     * with "/" yields a double slash.
     */
    public static String getHostUrl(String api) {
        return UrlConfig.getSecondaryHost() +"/"+ api;
    }

    public static String getAltHostUrl(String api) {
        return UrlConfig.getPrimaryHost() +"/"+ api;
    }

    public static String getThirdHostUrl(String api) {
        return UrlConfig.getTeacherHost() +"/"+ api;
    }

    public static String getFourthHostUrl(String api) {
        return UrlConfig.getTeacherTaskHost() +"/"+ api;
    }

    public static String getFifthHostUrl(String api) {
        return UrlConfig.getTeacherActHost() +"/"+ api;
    }

    public static String getSixthHostUrl(String api) {
        return UrlConfig.getGatewayHost() +"/"+ api;
    }


    /**
     * Append query map to url
     * <p>
     * If a query value is <code>null</code> its key will still be appended.
     *
     * @param base  to append query string
     * @param query map to append to url
     * @return url with appended query string or just the original string if {@code query} is null or empty
     */
    protected static String appendQuery(final CharSequence base, final Map<?, ?> query) {
        String url = base.toString();
        if (query == null || query.isEmpty()) {
            return url;
        }

        StringBuilder sb = new StringBuilder(url);
        appendSlash(url, sb);
        appendQuestionMark(url, sb);

        Iterator<?> iterator = query.entrySet().iterator();
        Map.Entry<?, ?> entry = (Map.Entry<?, ?>) iterator.next();

        sb.append(entry.getKey().toString()).append('=');
        Object value = entry.getValue();
        if (value != null) {
            sb.append(value);
        }

        while (iterator.hasNext()) {
            sb.append('&');
            entry = (Map.Entry<?, ?>) iterator.next();
            sb.append(entry.getKey().toString()).append('=');
            value = entry.getValue();
            if (value != null) {
                sb.append(value);
            }
        }

        return sb.toString();
    }

    private static StringBuilder appendSlash(final String url, final StringBuilder sb) {
        int indexAfterScheme = url.indexOf(':') + 2;
        if (indexAfterScheme == url.lastIndexOf('/')) {
            sb.append('/');
        }
        return sb;
    }

    private static StringBuilder appendQuestionMark(final String url, final StringBuilder sb) {
        // lastIndex is taken from sb, which may already have the slash appended.
        int indexOfQuestionMark = url.indexOf('?');
        int lastIndex = sb.length() - 1;

        if (indexOfQuestionMark == -1) {
            sb.append('?');
        } else if (indexOfQuestionMark < lastIndex && url.charAt(lastIndex) != '&') {
            sb.append('&');
        }
        return sb;
    }

    /** A page on the main host (getHostUrl), under the name that the order page uses. */
    public static String getSchoolUrl(String api) {
        // Resolves against UrlConfig.getSecondaryHost, exactly as getHostUrl does.
        return getHostUrl(api);
    }
}

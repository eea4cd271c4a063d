/*
 * Maps each environment to the host URL of each backend. The four synchronized getters read the
 * environment from BaseApplication.getApiType and pass the URL through pointed, so the
 * app.server.url system property can redirect them. The public xxxUrlFor methods return the fixed
 * URL for whatever environment they are given. The separate apiEnv field, set by setApiEnv, is
 * what BaseRetrofitService reads by default.
 */
package com.elrira.library.net;

import com.elrira.library.base.BaseApplication;

public class ServerConfig {
    /**
     * Starts at DEBUG until setApiEnv changes it; BaseRetrofitService instances built before a
     * change keep their URL.
     */
    private static ApiEnv apiEnv = ApiEnv.DEBUG;

    /**
     * The setting that points every server host of the app at one server, e.g. a server on this
     * machine: the system property app.server.url, such as http://127.0.0.1:8080. Unset, the
     * hosts stay as the environment gives them.
     */
    public static final String SERVER_URL_SETTING = "app.server.url";

    /** url with its scheme, host and port replaced by the app.server.url setting, where it is set. */
    public static String pointed(String url) {
        String server = System.getProperty(SERVER_URL_SETTING);
        // A null url, a url without "://", or an unset or empty property returns url unchanged.
        int hostStart = url == null ? -1 : url.indexOf("://");
        if (server == null || server.isEmpty() || hostStart < 0) {
            return url;
        }
        // Searching from just past "://" skips the scheme's slashes and finds the first slash of
        // the path.
        int pathStart = url.indexOf('/', hostStart + 3);
        return server + (pathStart < 0 ? "" : url.substring(pathStart));
    }

    public static ApiEnv getApiEnv() {
        return apiEnv;
    }

    /**
     * Call this before any BaseRetrofitService builds its Retrofit, since each one builds only
     * once.
     */
    public static void setApiEnv(ApiEnv env) {
        apiEnv = env;
    }

    /**
     * Each xxxUrlFor switch leaves the empty string for an unmatched case and throws
     * NullPointerException for a null environment, as a switch on a null enum does.
     */
    private static String teacherUrlFor(ApiEnv apiEnv) {
        String baseUrl = "";
        switch (apiEnv) {
            case DEBUG:
                baseUrl = "http://api.teacher.yw.test-school.example";
                break;
            case RELEASE:
                baseUrl = "http://api.teacher.school.example";
                break;
            case GRAY:
                baseUrl = " http://canary.api.teacher.school.example";
                break;
        }
        return baseUrl;
    }

    private static String teacherTaskUrlFor(ApiEnv apiEnv) {
        String baseUrl = "";
        switch (apiEnv) {
            case DEBUG:
                baseUrl = "http://api.teachertask.yw.test-school.example";
                break;
            case RELEASE:
                baseUrl = "http://api.teachertask.school.example";
                break;
            case GRAY:
                baseUrl = "http://canary.api.teachertask.school.example";
                break;
        }
        return baseUrl;
    }

    private static String teacherActUrlFor(ApiEnv apiEnv) {
        String baseUrl = "";
        switch (apiEnv) {
            case DEBUG:
                baseUrl = "http://api.teacheract.yw.test-school.example";
                break;
            case RELEASE:
                baseUrl = "http://api.teacheract.school.example";
                break;
            case GRAY:
                baseUrl = "http://canary.api.teacheract.school.example";
                break;
        }
        return baseUrl;
    }

    private static String baseUrlFor(ApiEnv apiEnv) {
        String baseUrl = "";
        switch (apiEnv) {
            case DEBUG:
                baseUrl = "http://dev.yw.test-school.example";
                break;
            case RELEASE:
                baseUrl = "http://api.school.example";
                break;
            case GRAY:
                baseUrl = "http://canary.api.school.example";
                break;
        }
        return baseUrl;
    }

    /**
     * Unlike the four getters, this lookup and the web, wx and statistics lookups are not passed
     * through pointed, so app.server.url does not redirect them.
     */
    public static String obUrlFor(ApiEnv apiEnv){
        String baseUrl = "";
        switch (apiEnv) {
            case DEBUG:
                baseUrl = "http://api.ob.yw.test-school.example";
                break;
            case RELEASE:
                baseUrl = "http://api.ob.school.example";
                break;
            case GRAY:
                baseUrl = "http://canary.api.ob.school.example";
                break;
        }
        return baseUrl;
    }

    public static String webUrlFor(ApiEnv apiEnv) {
        String baseUrl = "";
        switch (apiEnv) {
            case DEBUG:
                baseUrl = "http://webt.yw.test-school.example/";
                break;
            case RELEASE:
                baseUrl = "http://www.school.example/";
                break;
            case GRAY:
                baseUrl = "http://canary.web.school.example/";
                break;
        }
        return baseUrl;
    }

    public static String wxUrlFor(ApiEnv apiEnv){
        String baseUrl = "";
        switch (apiEnv) {
            case DEBUG:
                baseUrl = "http://wxteacher.yw.test-school.example/";
                break;
            case RELEASE:
                baseUrl = "http://teacher.wx.school.example/";
                break;
            case GRAY:
                baseUrl = "http://canary.teacher.wx.school.example/";
                break;
        }
        return baseUrl;
    }

    /**
     * 神策数据采集
     */
    public static String statisticsUrlFor(ApiEnv apiEnv) {

        // DEBUG and GRAY both report to the test project; only RELEASE uses the production one.
        String baseUrl = "";
        switch (apiEnv) {
            case DEBUG:
            case GRAY:
                baseUrl = "http://sa.school.example:8106/sa?project=app_parent_test";
                break;

            case RELEASE:
                baseUrl = "http://sa.school.example:8106/sa?project=app_parent_prod";
                break;
        }
        return baseUrl;
    }

    /**
     * Computed afresh on each call; RetrofitFactory calls these once per instance and keeps the
     * result.
     */
    public static synchronized String getBaseUrl() {
        ApiEnv type = BaseApplication.getApiType();
        return pointed(baseUrlFor(type));
    }

    public static synchronized String getTeacherUrl() {
        ApiEnv type = BaseApplication.getApiType();
        return pointed(teacherUrlFor(type));
    }

    public static synchronized String getTeacherTaskUrl() {
        ApiEnv type = BaseApplication.getApiType();
        return pointed(teacherTaskUrlFor(type));
    }

    public static synchronized String getTeacherActUrl() {
        ApiEnv type = BaseApplication.getApiType();
        return pointed(teacherActUrlFor(type));
    }

    /**
     * Three environments, each handled by every URL switch above.
     */
    public enum ApiEnv {
        DEBUG,
        RELEASE,
        GRAY,
    }
}

package app.elrira.code.utils;

import android.text.TextUtils;

import app.elrira.code.AppConstants;
import app.elrira.code.AppLike;

import com.elrira.framework.utils.AppInfoUtils;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.utils.UrlConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Once-a-day checks on the server timestamps that the screens store after a refresh, and the web
 * addresses of the pages the screens open.
 */
public class DateGuard {

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }

    /**
     * True when timestamp ("yyyy-MM-dd HH:mm:ss", as the server sends it) is empty or not of
     * today.
     */
    static boolean isStale(String timestamp) {
        if (TextUtils.isEmpty(timestamp)) {
            return true;
        }
        return !timestamp.trim().startsWith(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
    }

    private static String userKey(String key) {
        return AppLike.getAppLike().getCurrentUser().getId() + key;
    }

    /** True unless the conch tasks were set up today (MainActivity stores that timestamp). */
    public static boolean isConchExpired() {
        return isStale(SharedPreferencesUtils.getString(AppLike.getInstance(),
                AppLike.getAppLike().getCurrentUser().getId() + AppInfoUtils.getVersionCode(AppLike.getInstance()) + "conch"));
    }

    /** True unless the activity dialog was checked today. */
    public static boolean isActivityExpired() {
        return !today().equals(SharedPreferencesUtils.getString(AppLike.getInstance(), userKey("activityDialogDate")));
    }

    public static void saveActivityDate() {
        SharedPreferencesUtils.putString(AppLike.getInstance(), userKey("activityDialogDate"), today());
    }

    /** True unless the mine menu was loaded today. */
    public static boolean isMineMenuStale() {
        return isStale(SharedPreferencesUtils.getString(AppLike.getInstance(), userKey("nschool/activity/mineMenuConfig")));
    }

    /** True at most once a day: the class messages are fetched again on the first call of a day. */
    public static boolean isClassActivityStale() {
        if (today().equals(SharedPreferencesUtils.getString(AppLike.getInstance(), userKey("classActivityDate")))) {
            return false;
        }
        SharedPreferencesUtils.putString(AppLike.getInstance(), userKey("classActivityDate"), today());
        return true;
    }

    /** True unless the member info was fetched today (AppCommonUtils stores "MemberTime"). */
    public static boolean isMemberExpired() {
        return isStale(SharedPreferencesUtils.getString(AppLike.getInstance(), userKey("MemberTime")));
    }

    /** The student web page at path. */
    public static String decodeLegacy(String path) {
        return UrlConfig.getStudentWebUrl(path);
    }

    /** The web page at path on the host of this app version. */
    public static String encodeLegacy(String path) {
        return UrlConfig.getWebUrlByVersion(path);
    }

    /** The web host that share paths ("/share/...") follow. */
    public static String getLegacyKey() {
        String url = UrlConfig.getWebUrlByVersion("");
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /** The student web host that a page path follows. */
    public static String getLegacyCode() {
        return UrlConfig.getStudentWebUrl("");
    }

    public static String getCardShareBaseUrl() {
        return UrlConfig.getWebUrlByVersion("mobile/webView/weChat/sharePostcard?id=");
    }

    public static String buildDailySentenceShareUrl(String id) {
        return UrlConfig.getWebUrlByVersion(AppConstants.dailySentenceUrl + "?id=" + id);
    }
}

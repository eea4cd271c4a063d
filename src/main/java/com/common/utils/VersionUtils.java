/*
 * Keeps the latest server version info and the time of the last version check in shared
 * preferences, and reads this app's own version code and name from the package manager.
 * saveVersionInfo and getVersionInfo round-trip the five stored fields, clearVersionInfo resets
 * them along with the check time, and isUpdateAvailable compares the installed code with the
 * stored one. The synchronized methods share the class lock, so saving, clearing and reading the
 * stored info never interleave.
 */
package com.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import app.elrira.code.AppLike;
import app.elrira.code.entity.VersionInfo;

import com.elrira.framework.utils.SharedPreferencesUtils;

/**
 * @ClassName: VersionUtils
 * @Description: 检查版本相关
 */
public class VersionUtils {
    //版本码
    public static final String versionCodeKey = "VersionCode";
    //最小版本码
    public static final String miniVersionCodeKey = "miniVersionCode";
    //版本说明
    public static final String versionReadmeKey = "versionReadme";
    //版本名称
    public static final String versionNameKey = "versionName";
    //下载地址
    public static final String urlKey = "url";

    /**
     * Preference key holding the last check time in epoch milliseconds. It is shared by
     * clearVersionInfo and the check-time methods.
     */
    private static final String checkVersionKey = "check_version";

    private static String cachedVersionName = "";

    /**
     * A null argument is ignored, so the stored info is left unchanged.
     */
    public static synchronized void saveVersionInfo(VersionInfo versionInfo) {
        if (versionInfo != null) {
            SharedPreferencesUtils.putInteger(AppLike.getInstance(), VersionUtils.versionCodeKey, versionInfo.versionCode);
            SharedPreferencesUtils.putInteger(AppLike.getInstance(), VersionUtils.miniVersionCodeKey, versionInfo.miniVersionCode);
            SharedPreferencesUtils.putString(AppLike.getInstance(), VersionUtils.versionReadmeKey, versionInfo.versionReadme);
            SharedPreferencesUtils.putString(AppLike.getInstance(), VersionUtils.urlKey, versionInfo.url);
            SharedPreferencesUtils.putString(AppLike.getInstance(), VersionUtils.versionNameKey, versionInfo.versionName);
        }
    }

    /**
     * 清除缓存的版本信息
     */
    public static synchronized void clearVersionInfo() {
        SharedPreferencesUtils.putInteger(AppLike.getInstance(), VersionUtils.versionCodeKey, 0);
        SharedPreferencesUtils.putInteger(AppLike.getInstance(), VersionUtils.miniVersionCodeKey, 0);
        SharedPreferencesUtils.putString(AppLike.getInstance(), VersionUtils.versionReadmeKey, "");
        SharedPreferencesUtils.putString(AppLike.getInstance(), VersionUtils.urlKey, "");
        SharedPreferencesUtils.putString(AppLike.getInstance(), VersionUtils.versionNameKey, "");

        // A check time of 0 makes isCheckVersionExpired return true at once, so clearing forces
        // the next check.
        SharedPreferencesUtils.putLong(AppLike.getInstance(), checkVersionKey, 0L);
    }

    /**
     * 通过Shared_Preferences获取版本信息
     */
    public static synchronized VersionInfo getVersionInfo() {
        VersionInfo versionInfo = new VersionInfo();
        versionInfo.versionCode = SharedPreferencesUtils.getInteger(AppLike.getInstance(), VersionUtils.versionCodeKey);
        versionInfo.miniVersionCode = SharedPreferencesUtils.getInteger(AppLike.getInstance(), VersionUtils.miniVersionCodeKey);
        // Missing strings read back as empty text, not null.
        versionInfo.url = SharedPreferencesUtils.getStringWithDefault(AppLike.getInstance(), VersionUtils.urlKey, "");
        versionInfo.versionName = SharedPreferencesUtils.getStringWithDefault(AppLike.getInstance(), VersionUtils.versionNameKey, "");
        versionInfo.versionReadme = SharedPreferencesUtils.getStringWithDefault(AppLike.getInstance(), VersionUtils.versionReadmeKey, "");
        return versionInfo;
    }

    /**
     * 获取版本号
     */
    public static String getVersionCode(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            // A failed lookup returns a fixed error text instead of a number, so only a successful
            // call gives a string that Integer.parseInt can read.
            return String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Log.e("versionUtils", e.getMessage().toString());
            return "版本号错误";
        }
    }

    /**
     * 获取versionName
     */
    public static String getVersionName(Context context) {
        // A non-empty cached name is returned without asking the package manager.
        if (StringUtils.isNotEmpty(cachedVersionName)) return cachedVersionName;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "版本号错误";
        }
    }

    /**
     * 缓存检查版本的时间点
     */
    public static void setCheckVersionTime(Context context, long time) {
        SharedPreferencesUtils.putLong(context, checkVersionKey, time);
    }

    /**
     * 获取检查版本的时间节点
     */
    public static long getCheckVersionTime(Context context) {
        return SharedPreferencesUtils.getLong(context, checkVersionKey);
    }

    /**
     * 校验版本检查是否过期
     */
    public static boolean isCheckVersionExpired(Context context) {
        long checkTime = getCheckVersionTime(context);
        // The window is 172,800,000 ms, which still fits in an int. For example, a check time of 0
        // counts as expired, while a check made an hour ago does not.
        return System.currentTimeMillis() - checkTime >= 1000 * 3600 * 48; //48小时检查一次
    }

    /**
     * 判断当前是否需要更新
     */
    public static boolean isUpdateAvailable(Activity activity) {
        // For example, installed code 12 and stored code 15 gives true. After clearVersionInfo the
        // stored code is 0, so any positive installed code gives false.
        return Integer.parseInt(VersionUtils.getVersionCode(activity)) < VersionUtils.getVersionInfo().versionCode;
    }
}

/*
 * Stateless helpers for the app: MD5 hex digests, time and duration formatting for playback
 * positions, duration parsing, and collapsing the notification shade. Each method is static and
 * independent; the formatters work on whole seconds except formatElapsed, which takes
 * milliseconds.
 */
package com.elrira.framework.utils;

import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class AppUtils {
    private static UsageStatsManager usageStatsManager;
    /**
     * 获取md5加密字符串
     */
    public static String md5(String str) {
        // Empty or null input gives null rather than the digest of an empty string.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        String reStr = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input digests depend on it.
            md5.update(str.getBytes());
            byte[] bytes = md5.digest();
            StringBuffer stringBuffer = new StringBuffer();
            for (byte b : bytes) {
                // Masking makes the byte unsigned, and values below 16 get a leading zero so each
                // byte is two hex digits, e.g. 0x0a becomes 0a, not a.
                int bt = b & 0xff;
                if (bt < 16) {
                    stringBuffer.append(0);
                }
                stringBuffer.append(Integer.toHexString(bt));
            }
            reStr = stringBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return reStr;
    }

    public static String md5Upper(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        String reStr = md5(str);
        // Same digest as md5 in uppercase hex; empty input returns null before md5 is called.
        return reStr.toUpperCase();
    }

    /**
     * 毫秒值转分秒
     */
    public static String formatElapsed(long time) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
            // GMT keeps the local zone offset from shifting the minutes; hours are dropped, so
            // 125000 ms gives 02:05 and 3725000 ms also gives 02:05.
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            return simpleDateFormat.format(new Date(time));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 收起通知栏
     */
    public static void collapseStatusBar(Context context) {
        try {
            Object statusBarManager = context.getSystemService("statusbar");
            Method collapse;
            // The hidden status bar service names its collapse method differently by API level, so
            // it is looked up by reflection; any failure is only printed.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                collapse = statusBarManager.getClass().getMethod("collapse");
            } else {
                collapse = statusBarManager.getClass().getMethod("collapsePanels");
            }
            collapse.invoke(statusBarManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static long parseDuration(String duration) {
        if (TextUtils.isEmpty(duration)) return 0;
        // Accepts mm:ss or hh:mm:ss; 05:30 gives 330 and 1:02:03 gives 3600+120+3 = 3723 seconds.
        // Non-numeric parts throw NumberFormatException.
        String[] durations = duration.split(":");
        if (durations == null) return 0;
        if (durations.length == 2) {
            return Integer.parseInt(durations[0]) * 60 + Integer.parseInt(durations[1]);
        } else if (durations.length == 3) {
            return Integer.parseInt(durations[0]) * 60 * 60 + Integer.parseInt(durations[1]) * 60 + Integer.parseInt(durations[2]);
        }
        // Any other number of parts, such as a bare 90, yields 0.
        return 0;
    }

    /***
     * 格式化 分：秒
     */
    public static String formatMinutesSeconds(int position) {
        // Minutes are not capped at 59, so 125 gives 02:05 and 6000 gives 100:00.
        int mins = position / 60;
        int secs = position % 60;
        StringBuilder sb = new StringBuilder();
        if (mins >= 10) {
            sb.append(mins);
        } else {
            sb.append("0" + mins);
        }
        sb.append(":");
        if (secs >= 10) {
            sb.append(secs);
        } else {
            sb.append("0" + secs);
        }
        return sb.toString();
    }

    /***
     * 格式化 时：分：秒
     */
    public static String formatHoursMinutesSeconds(int position) {
        StringBuilder sb = new StringBuilder();
        int mins = position / 60;
        int hour = mins / 60;
        // The hour part appears only when at least one hour has passed, padded to two digits: 3725
        // seconds gives hour 1, minutes 62 % 60 = 2, so 01:02:05, while 125 gives 02:05.
        if (hour >= 10) {
            sb.append(hour + ":");
        } else if (hour > 0) {
            sb.append("0" + hour + ":");
        }
        // 小时已单独显示，分钟只取不足一小时的部分
        mins = mins % 60;
        int secs = position % 60;
        if (mins >= 10) {
            sb.append(mins);
        } else {
            sb.append("0" + mins);
        }
        sb.append(":");
        if (secs >= 10) {
            sb.append(secs);
        } else {
            sb.append("0" + secs);
        }
        return sb.toString();
    }

    /** formatMinutesSeconds under the name that the video pages use. */
    public static String formatDuration(int seconds) {
        return formatMinutesSeconds(seconds);
    }
}

package com.elrira.framework.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the server writes them ("yyyy-MM-dd HH:mm:ss"): today's date in a pattern, same-day
 * checks, day and second differences, and the remaining time of a deadline as text. Callers name
 * several of these under more than one name; those hand on to one method each.
 */
public class DateUtils {
    public static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String DAY = "yyyy-MM-dd";

    public static SimpleDateFormat getDateFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    public static SimpleDateFormat toSimpleDateFormat(String pattern) {
        return getDateFormat(pattern);
    }

    public static SimpleDateFormat getFormat(String pattern) {
        return getDateFormat(pattern);
    }

    public static SimpleDateFormat dateFormat(String pattern) {
        return getDateFormat(pattern);
    }

    public static SimpleDateFormat newFormat(String pattern) {
        return getDateFormat(pattern);
    }

    public static String format(Date date, String pattern) {
        return getDateFormat(pattern).format(date);
    }

    /** The present moment in pattern. */
    public static String formatNow(String pattern) {
        return format(new Date(), pattern);
    }

    public static String format(String pattern) {
        return formatNow(pattern);
    }

    public static String formatCurrentTime(String pattern) {
        return formatNow(pattern);
    }

    public static String formatToday(String pattern) {
        return formatNow(pattern);
    }

    public static String formatDate(String pattern) {
        return formatNow(pattern);
    }

    public static String currentDate(String pattern) {
        return formatNow(pattern);
    }

    public static String getCurrentTime(String pattern) {
        return formatNow(pattern);
    }

    public static String currentTimeString(String pattern) {
        return formatNow(pattern);
    }

    public static String getCurrentTime() {
        return formatNow(DATE_TIME);
    }

    public static String now() {
        return getCurrentTime();
    }

    public static String currentTimestamp() {
        return getCurrentTime();
    }

    /** The day of date, as "yyyy-MM-dd". */
    public static String formatDate(Date date) {
        return format(date, DAY);
    }

    /** value, read in fromPattern, written in toPattern; "" when it can't be read. */
    public static String reformatDate(String value, String fromPattern, String toPattern) {
        try {
            return format(getDateFormat(fromPattern).parse(value), toPattern);
        } catch (Exception e) {
            return "";
        }
    }

    public static String formatDate(String value, String fromPattern, String toPattern) {
        return reformatDate(value, fromPattern, toPattern);
    }

    private static long millis(String dateTime, DateFormat format) throws ParseException {
        return format.parse(dateTime).getTime();
    }

    private static long millis(String dateTime) throws ParseException {
        return millis(dateTime, getDateFormat(dateTime.length() <= 10 ? DAY : DATE_TIME));
    }

    /** Whether a date (or date and time) text falls on today. */
    public static boolean isToday(String dateTime) {
        return isSameDay(dateTime, formatNow(DAY));
    }

    public static boolean isSameDay(String a, String b) {
        return a != null && b != null && a.length() >= 10 && b.length() >= 10 && a.substring(0, 10).equals(b.substring(0, 10));
    }

    /** Whole days from the day of `from` to the day of `to`. */
    public static long daysBetween(String to, String from) {
        try {
            return Math.round((millis(to.substring(0, 10)) - millis(from.substring(0, 10))) / 86400000.0);
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getDaysBetween(String to, String from) {
        return (int) daysBetween(to, from);
    }

    /** Seconds from `from` to `to`. */
    public static long getSecondsBetween(String to, String from) {
        try {
            return (millis(to) - millis(from)) / 1000;
        } catch (Exception e) {
            return 0;
        }
    }

    /** Whether the clock time a ("m:ss" or "h:mm:ss") is at or after b. */
    public static boolean isNotBefore(String a, String b) {
        return clockSeconds(a) >= clockSeconds(b);
    }

    private static double clockSeconds(String clock) {
        double seconds = 0;
        for (String part : clock.trim().split(":")) {
            seconds = seconds * 60 + Double.parseDouble(part);
        }
        return seconds;
    }

    /** A length of time as "1天2小时3分4秒", leaving out the larger units that are zero. */
    public static String formatDuration(long seconds) {
        long days = seconds / 86400;
        long hours = seconds % 86400 / 3600;
        long minutes = seconds % 3600 / 60;
        StringBuilder sb = new StringBuilder();
        if (days > 0) {
            sb.append(days).append("天");
        }
        if (sb.length() > 0 || hours > 0) {
            sb.append(hours).append("小时");
        }
        if (sb.length() > 0 || minutes > 0) {
            sb.append(minutes).append("分");
        }
        return sb.append(seconds % 60).append("秒").toString();
    }

    public static String formatDuration(String seconds) {
        try {
            return formatDuration(Long.parseLong(seconds.trim()));
        } catch (Exception e) {
            return "";
        }
    }

    /** The time from `from` until `to` as text; "" once `to` is reached or can't be read. */
    public static String timeDiff(String to, String from) {
        long seconds = getSecondsBetween(to, from);
        return seconds > 0 ? formatDuration(seconds) : "";
    }

    public static String getCountdownText(String end, String now) {
        return timeDiff(end, now);
    }

    public static String formatRemainingTime(String end, String now) {
        return timeDiff(end, now);
    }

    /** The time left until end (read with format) as text; "" once it has passed. */
    public static String getCountDownText(String end, DateFormat format) {
        try {
            long seconds = (millis(end, format) - System.currentTimeMillis()) / 1000;
            return seconds > 0 ? formatDuration(seconds) : "";
        } catch (Exception e) {
            return "";
        }
    }

    public static String countDownText(String end, DateFormat format) {
        return getCountDownText(end, format);
    }

    public static String formatExpireTime(String end, DateFormat format) {
        return getCountDownText(end, format);
    }

    public static String formatTime(String end, DateFormat format) {
        return getCountDownText(end, format);
    }

    public static String formatDate(String end, DateFormat format) {
        return getCountDownText(end, format);
    }

    /** How long before `now` the moment `then` was, as "3分钟", "2小时" or "5天". */
    public static String formatTimeAgo(Date now, Date then) {
        long minutes = Math.max(0, (now.getTime() - then.getTime()) / 60000);
        if (minutes < 60) {
            return minutes + "分钟";
        }
        return minutes < 1440 ? minutes / 60 + "小时" : minutes / 1440 + "天";
    }
}

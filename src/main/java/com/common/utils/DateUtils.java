package com.common.utils;

import java.util.Date;

/**
 * The date helpers of {@link com.elrira.framework.utils.DateUtils}, with dates read from and
 * added to as Date objects.
 */
public class DateUtils extends com.elrira.framework.utils.DateUtils {

    /** A date or date-time text read as a Date; null when it can't be read. */
    public static Date parse(String dateTime) {
        return DateUtil.parseOrNull(dateTime, dateTime != null && dateTime.length() <= 10 ? DateUtil.FORMAT_DATE : DateUtil.FORMAT_DATE_TIME);
    }

    public static Date parse(String dateTime, String pattern) {
        return DateUtil.parseOrNull(dateTime, pattern);
    }

    public static Date parseDate(String dateTime) {
        return parse(dateTime);
    }

    public static String format(long millis, String pattern) {
        return format(new Date(millis), pattern);
    }

    public static Date addDays(Date date, int days) {
        return new Date(date.getTime() + days * 86400000L);
    }

    /** Whether date is before the date-time text end. */
    public static boolean isBefore(Date date, String end) {
        Date endDate = parse(end);
        return endDate != null && date.before(endDate);
    }

    /** A time as the lists show it ({@link DateUtil#formatChatTime}). */
    public static String formatTime(String dateTime) {
        return DateUtil.formatChatTime(dateTime);
    }
}

package com.elrira.framework.utils;

/**
 * A server clock kept on the device (a "yyyy-MM-dd HH:mm:ss" text advanced by a timer) and the
 * time left until a deadline by that clock.
 */
public class TimeUtils extends DateUtils {

    /** time advanced by millis; time itself when it can't be read. */
    public static String addMillis(String time, long millis) {
        try {
            return format(new java.util.Date(getDateFormat(DATE_TIME).parse(time).getTime() + millis), DATE_TIME);
        } catch (Exception e) {
            return time;
        }
    }

    /** The time from now until end as text, or "-1" once end is reached. */
    public static String getRemainingTime(String end, String now) {
        String remaining = timeDiff(end, now);
        return remaining.isEmpty() ? "-1" : remaining;
    }
}

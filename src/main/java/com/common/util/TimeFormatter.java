package com.common.util;

import com.elrira.framework.utils.DateUtils;

import java.util.Date;

/** The time left until a deadline, as text ({@link DateUtils#formatDuration(long)}); "" once it has passed. */
public class TimeFormatter {

    public static String format(Date end) {
        long seconds = (end.getTime() - System.currentTimeMillis()) / 1000;
        return seconds > 0 ? DateUtils.formatDuration(seconds) : "";
    }
}

package com.elrira.framework.utils;

/**
 * A view count as the video list shows it: up to 9999 as it is, above that in 万 with one decimal.
 */
public class ViewCountFormatter {

    public static String format(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return String.format(java.util.Locale.CHINA, "%.1f万", count / 10000.0);
    }
}

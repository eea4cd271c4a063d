package com.common.utils;

/** The date formatting of {@link DateUtils}, under the name that the refund page uses. */
public class DateFormatUtils extends DateUtils {
}

package com.common.util;

/** The same date helpers as {@link com.common.utils.DateUtils}, under the name that some callers import. */
public class DateUtils extends com.common.utils.DateUtils {
}

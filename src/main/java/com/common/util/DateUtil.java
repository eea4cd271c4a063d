package com.common.util;

/** The same date helpers as {@link com.common.utils.DateUtil}, under the name that some callers import. */
public class DateUtil extends com.common.utils.DateUtil {
}

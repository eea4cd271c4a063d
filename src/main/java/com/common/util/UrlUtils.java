package com.common.util;

/** The same page addresses as {@link com.common.utils.UrlUtils}, under the name that some callers import. */
public class UrlUtils extends com.common.utils.UrlUtils {
}

package com.common.util;

/** The same checks as {@link com.common.utils.PhoneUtils}, under the name that some callers import. */
public class PhoneUtils extends com.common.utils.PhoneUtils {
}

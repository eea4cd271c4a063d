package com.common.utils;

/** The same preferences as {@link com.common.utils.PreferenceUtils}, under the name that some callers import. */
public class SPUtils extends com.common.utils.PreferenceUtils {
}

package com.common.util;

/** The same preferences as {@link com.common.utils.PreferenceUtils}, under the name that some callers import. */
public class SpUtil extends com.common.utils.PreferenceUtils {
}

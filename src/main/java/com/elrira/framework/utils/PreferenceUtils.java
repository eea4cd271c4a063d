package com.elrira.framework.utils;

/** The same preferences as {@link com.common.utils.PreferenceUtils}, under the name that some callers import. */
public class PreferenceUtils extends com.common.utils.PreferenceUtils {
}

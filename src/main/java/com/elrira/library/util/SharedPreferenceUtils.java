package com.elrira.library.util;

/** The same preferences as {@link PreferenceUtils}, under the name that some callers import. */
public class SharedPreferenceUtils extends PreferenceUtils {
}

package com.common.utils;

/** The version helpers of {@link VersionUtils}, under the name that the about page uses. */
public class AppUtils extends VersionUtils {
}

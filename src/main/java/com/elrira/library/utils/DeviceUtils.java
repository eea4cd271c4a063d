package com.elrira.library.utils;

/** The screen measures of {@link com.elrira.framework.utils.ScreenUtils}, under the name that the theme module imports. */
public class DeviceUtils extends com.elrira.framework.utils.ScreenUtils {
}

package com.elrira.library.utils;

/** The same screen and density helpers as {@link com.elrira.framework.utils.ScreenUtils}, under the name that some callers import. */
public class DisplayUtils extends com.elrira.framework.utils.ScreenUtils {
}

package com.common.util;

/** The same screen and density helpers as {@link com.elrira.framework.utils.ScreenUtils}, under the name that some callers import. */
public class DensityUtil extends com.elrira.framework.utils.ScreenUtils {
}

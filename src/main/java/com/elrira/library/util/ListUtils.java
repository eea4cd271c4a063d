package com.elrira.library.util;

/** The same list helpers as {@link com.elrira.framework.utils.ListUtils}, under the name that some callers import. */
public class ListUtils extends com.elrira.framework.utils.ListUtils {
}

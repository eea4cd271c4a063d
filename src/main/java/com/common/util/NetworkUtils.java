package com.common.util;

/** The same network checks as {@link com.elrira.library.netstatus.NetworkUtils}, under the name that some callers import. */
public class NetworkUtils extends com.elrira.library.netstatus.NetworkUtils {
}

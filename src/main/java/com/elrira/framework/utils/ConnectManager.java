package com.elrira.framework.utils;

import android.content.Context;

import com.elrira.library.netstatus.NetworkUtils;

/**
 * Whether the device is online, for the request layer and the pages; the checks of {@link NetworkUtils}.
 */
public class ConnectManager extends NetworkUtils {

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /** The kind of network as a word for the statistics: WIFI, CMNET, CMWAP or NONE. */
    public static String getNetworkState(Context context) {
        return getNetworkType(context).name();
    }
}

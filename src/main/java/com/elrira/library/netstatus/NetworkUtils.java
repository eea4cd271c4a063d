package com.elrira.library.netstatus;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.elrira.library.base.BaseApplication;

/**
 * Tells whether the device is online and over which kind of network: wifi, or mobile data
 * (through a wap gateway or directly), or none.
 */
public class NetworkUtils {

    public enum NetworkType {
        WIFI, CMNET, CMWAP, NONE
    }

    private static NetworkInfo activeNetwork(Context context) {
        // fragments ask from setUserVisibleHint before they are attached (no activity yet)
        context = context != null ? context : BaseApplication.getContext();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static NetworkType getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return NetworkType.NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.WIFI;
        }
        String apn = info.getExtraInfo();
        return apn != null && apn.toLowerCase().contains("wap") ? NetworkType.CMWAP : NetworkType.CMNET;
    }
}

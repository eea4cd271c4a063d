/*
 * Reads the app's version code and version name from PackageManager, falling back to "0" on
 * failure. It also builds a device identifier string from the first usable source in a fixed
 * order: IMEI, Wi-Fi MAC, ANDROID_ID, subscriber ID, line-1 number, the MAC read from /sys, and
 * finally the current time. Each result after the IMEI carries a prefix naming its source.
 */
package com.elrira.library.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

public class DeviceUtils {
    public static String defaultFlag = "1";


    /**
     * The version code is returned as a decimal string, or "0" if the package lookup throws.
     */
    public static String getVersionCode(Context ctx) {
        String versioncode = "0";
        try {
            // ---get the package info---
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versioncode = pi.versionCode + "";
        } catch (Exception e) {
        }
        return versioncode;
    }

    /**
     * The version name is "0" when the lookup throws.
     */
    public static String getVersionName(Context ctx) {
        String versionName = "0";
        try {
            // ---get the package info---
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionName = pi.versionName;
        } catch (Exception e) {
        }
        return versionName;
    }
    /**
     * 获取设备的标识符
     * 顺序为：IMEI > WLANMAC > ANDROID_ID > SubscriberId > LineNumber
     * @param ctx
     * @return 设备的标识
     */
    public static String getDeviceIdentifier(Context ctx){
        // An exception from a telephony source, such as a missing permission, skips only that
        // source. An exception from any other source ends the whole search and returns "".
        try {
            // If no TelephonyManager is returned, each tm call below throws inside its own try, so
            // only those sources are skipped.
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            String tmDevice = null;
            try {
                tmDevice = tm.getDeviceId();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The literal text "null" is treated the same as a missing value; this check repeats
            // for every source.
            if(!TextUtils.isEmpty(tmDevice) && !tmDevice.equals("null")) {
                return tmDevice;
            }
            WifiManager wm = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wm != null) {
                // getConnectionInfo() sits outside an inner try, so an exception here ends the
                // search with "".
                tmDevice = wm.getConnectionInfo().getMacAddress();
                if(!TextUtils.isEmpty(tmDevice) && !tmDevice.equals("null")){
                    return "MAC_ADDRESS_" + tmDevice;
                }
            }

            tmDevice = android.provider.Settings.Secure.getString(ctx.getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);
            if(!TextUtils.isEmpty(tmDevice) && !tmDevice.equals("null")){
                return "ANDROID_ID_" + tmDevice;
            }
            try {
                tmDevice = tm.getSubscriberId();
            } catch (Exception e) {
                tmDevice = null;
            }
            if(!TextUtils.isEmpty(tmDevice) && !tmDevice.equals("null")){
                return "SUBSCRIBER_ID_" + tmDevice;
            }
            try {
                tmDevice = tm.getLine1Number();
            } catch (Exception e) {
                tmDevice = null;
            }
            if(!TextUtils.isEmpty(tmDevice) && !tmDevice.equals("null")){
                return "LINE_1_NUMBER_" + tmDevice;
            }
            //最超能脏的方法
            tmDevice = readWlanMacAddress();
            if(!TextUtils.isEmpty(tmDevice) && !tmDevice.equals("null")){
                return "MAC_" + tmDevice;
            }
            //没有还能再让自己脏一点，时间戳
            return "TIMESTAMP_" + System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  "";
    }

    /**
     * Runs cat on the wlan0 address file and returns its first line trimmed. It returns null if
     * the command fails to start or prints nothing. The process is destroyed in finally on every
     * path.
     */
    private static String readWlanMacAddress() {
        Process process = null;
        LineNumberReader lnr = null;
        try {
            String alInfo = "";
            InputStreamReader ir = null;
            process = Runtime.getRuntime().exec("cat " +"/sys/class/net/wlan0/address ");
            ir = new InputStreamReader(process.getInputStream());
            lnr = new LineNumberReader(ir);

            // The loop exits after one pass: a non-null first line returns, and a null first line
            // ends the loop.
            while (alInfo != null) {
                alInfo = lnr.readLine();
                if (alInfo != null) {
                    return alInfo.trim();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return null;
    }
}

/*
 * Sends PK analytics events through the Sensors Data SDK singleton. Each method builds a JSON
 * object of event properties and tracks it under a fixed event name. A JSONException is only
 * printed, so that event is dropped and the caller never sees the failure.
 */
package com.elrira.module_pkgame;

import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class PkTrackHelper {

    public static void trackPage(String forwardPath) {
        try {
            JSONObject properties = new JSONObject();
            // A null or empty forward path is reported as a fixed fallback label; the other
            // methods pass their path on unchanged.
            if (TextUtils.isEmpty(forwardPath)) {
                properties.put("forward_path", "其他");
            } else {
                properties.put("forward_path", forwardPath);
            }
            // track runs only after every property was put, so a failure while building skips the
            // event entirely.
            SensorsDataAPI.sharedInstance().track("pk_page", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackStartPk(String forwardPath, int pkFrequency) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("forward_path", forwardPath);
            // The frequency is sent as a number, not as text.
            properties.put("pk_frequency", pkFrequency);
            SensorsDataAPI.sharedInstance().track("start_pk", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackPkComplete(boolean pkResult, String pkUserLevel, String pkMachineLevel) {
        try {
            JSONObject properties = new JSONObject();
            // The boolean is sent as one of two fixed text labels rather than as true or false.
            properties.put("pk_result", pkResult ? "成功" : "失败");
            properties.put("pk_user_level", pkUserLevel);
            properties.put("pk_machine_level", pkMachineLevel);
            SensorsDataAPI.sharedInstance().track("pk_complete", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackOperationClick(String elementName, String forwardPath) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("element_name", elementName);
            properties.put("forward_path", forwardPath);
            SensorsDataAPI.sharedInstance().track("pk_operation_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackGetRiceCoins(String accessToRiceCoins, String forwardPath) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("access_to_rice_coins", accessToRiceCoins);
            properties.put("forward_path", forwardPath);
            SensorsDataAPI.sharedInstance().track("pk_get_rice_coins", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

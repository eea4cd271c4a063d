/*
 * Sends analytics events through the Sensors Data SDK singleton. Each static method builds a
 * JSONObject of properties and calls track with a fixed event name. Every method catches any
 * exception and only prints its stack trace, so a failed event never reaches the caller.
 */
package com.elrira.video.report;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

public class StuffVideoTracker {

    /**
     * 视频按钮点击
     */
    public static void trackStuffVideoButtonClick(String name, String type) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("stuffVideoName", name);
            // Maps the raw type to one of two fixed display labels before sending.
            String videoType;
            // A null type makes equals throw, and the catch below drops the event; any value other
            // than "otherList" gets the second label.
            if (type.equals("otherList")) {
                videoType = "更多精选视频";
            } else {
                videoType = "你的同龄人正在看";
            }
            properties.put("stuffVideoType", videoType);
            SensorsDataAPI.sharedInstance().track("stuffVideoButtonClick", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackStuffVideoNormalButtonClick(String name, String buttonName) {
        try {
            // Same pattern as above, but buttonName passes through unchanged with no mapping.
            JSONObject properties = new JSONObject();
            properties.put("stuffVideoName", name);
            properties.put("buttonName", buttonName);
            SensorsDataAPI.sharedInstance().track("stuffVideoNormalButtonClick", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackSendBuyRequest(String activityName, String activityEntrance, String activityResult) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("stuffVideoName", activityName);
            SensorsDataAPI.sharedInstance().track("sendBuyRequest", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackBindNewPatriarch(String activityName, String parentName) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("stuffVideoName", activityName);
            properties.put("parentCount", parentName);
            SensorsDataAPI.sharedInstance().track("bindNewPatriarch", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackUrgePatriarch(String buttonName) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("stuffVideoName", buttonName);
            SensorsDataAPI.sharedInstance().track("urgePatriarch", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackCancelSendRequest(String buttonName) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("stuffVideoName", buttonName);
            SensorsDataAPI.sharedInstance().track("cancelSendRequest", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

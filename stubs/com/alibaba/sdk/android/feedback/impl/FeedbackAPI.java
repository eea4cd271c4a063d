/*
 * Stand-in for Alibaba's feedback SDK (com.alibaba.sdk.android.feedback), an outside service that
 * no registry serves. It keeps the settings given to it; opening the feedback screen answers with
 * the reason it cannot open, as the SDK does.
 */
package com.alibaba.sdk.android.feedback.impl;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

public class FeedbackAPI {
    private static Map<String, String> uiCustomInfo;
    private static JSONObject appExtInfo;
    private static String defaultContact;

    public static void setUICustomInfo(Map<String, String> info) {
        uiCustomInfo = info;
    }

    public static void setCustomContact(String contact, boolean hide) {
        defaultContact = contact;
    }

    public static void setAppExtInfo(JSONObject info) {
        appExtInfo = info;
    }

    public static String openFeedbackActivity(Context context) {
        return "反馈服务不可用";
    }
}

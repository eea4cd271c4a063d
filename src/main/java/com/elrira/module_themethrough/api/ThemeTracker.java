/*
 * Sends analytics events for the theme-challenge screens through the Sensors Data SDK singleton.
 * Each static method builds an optional JSONObject of properties and calls track with a fixed
 * event name. The methods share no state; only the result event reads the logged-in user's class
 * name from UserSession. Exceptions are caught and printed, though two methods catch only
 * JSONException.
 */
package com.elrira.module_themethrough.api;

import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.elrira.framework.utils.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

public class ThemeTracker {
    /**
     * 专题闯关列表页来源
     */
    public static void trackForwardPath(String from) {
        try {
            JSONObject properties = new JSONObject();
            // With Android's org.json, putting a null value removes the key, so a null source is
            // tracked without a forward_path property.
            properties.put("forward_path",from);
            SensorsDataAPI.sharedInstance().track("themelist_page", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 全部闯关列表页pv
     */
    public static void trackThroughListPage() {
        try {
            SensorsDataAPI.sharedInstance().track("throughlist_page");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 闯关开始
     */
    public static void trackBreakthroughStart() {
        try {
            SensorsDataAPI.sharedInstance().track("breakthrough_start");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 闯关坚持五天是否领取
     */
    public static void trackFiveDaysReceive(boolean isReceive) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("isreceive",isReceive);
            SensorsDataAPI.sharedInstance().track("breakthrough_for_fivedays",properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * 阅读勋章分享
     */
    public static void trackShare(SHARE_MEDIA shareMedia) {
        try {
            JSONObject object = new JSONObject();
            object.put("shareLocation", "阅读勋章");
            // Any platform other than the four checked below, including null, is sent with an
            // empty shareType.
            String shareType = "";
            if (shareMedia == SHARE_MEDIA.QQ) {
                shareType = "QQ好友";
            } else if (shareMedia == SHARE_MEDIA.QZONE) {
                shareType = "QQ空间";
            } else if (shareMedia == SHARE_MEDIA.WEIXIN) {
                shareType = "微信";
            } else if (shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE) {
                shareType = "朋友圈";
            }
            object.put("shareType", shareType);
            SensorsDataAPI.sharedInstance().track("share", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 闯关结果
     */
    public static void trackBreakthroughResult(String result,String finishTime){
        try{
            // If loadUserInfo returns null, this line throws, and the Exception catch below
            // absorbs it, so no event is sent.
            String className = UserSession.loadUserInfo().getClassName();
            String grade;
            // grade is the first three characters of the class name. For example, "ABCDE" gives
            // "ABC", while shorter or empty names are sent whole. A null name drops the grade key
            // because put removes null values.
            if(!TextUtils.isEmpty(className)&&className.length()>=3){
                grade = className.substring(0,3);
            }else {
                grade = className;
            }
            JSONObject properties = new JSONObject();
            properties.put("result",result);
            properties.put("grade",grade);
            properties.put("finish_time",finishTime);
            SensorsDataAPI.sharedInstance().track("breakthrough_result",properties);
        }catch (Exception e){
            e.printStackTrace();
        }
    }



}

/*
 * Sends named events to the Umeng MobclickAgent analytics, using the application instance as the
 * context.
 */
package com.elrira.framework.utils;

import android.text.TextUtils;

import app.elrira.code.utils.error.ErrorReport;

import com.umeng.analytics.MobclickAgent;
import com.elrira.framework.YMApplication;

public class EventUtils {
    public static void reportEvent(String event){
        // Null or empty event names are dropped before they reach the agent.
        if(!TextUtils.isEmpty(event)){
            MobclickAgent.onEvent(YMApplication.getInstance(), event);
        }
    }

    public static void reportException(Throwable throwable){
    }
    public static void acceptCallback(ErrorReport next) {

    }
}

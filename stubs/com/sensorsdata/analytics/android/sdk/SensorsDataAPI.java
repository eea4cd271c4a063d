/*
 * Stand-in for the SensorsData analytics SDK (com.sensorsdata.analytics.android.sdk), which no
 * registry serves. Analytics is an outside service: events are written to the log, not sent.
 */
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class SensorsDataAPI {
    private static final String TAG = "SensorsDataAPI";
    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    private final Map<String, Long> timers = new HashMap<>();
    private final JSONObject superProperties = new JSONObject();
    private String loginId;

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public static SensorsDataAPI sharedInstance(Context context) {
        return INSTANCE;
    }

    public void track(String eventName) {
        track(eventName, null);
    }

    public synchronized void track(String eventName, JSONObject properties) {
        Log.d(TAG, "track " + eventName + " user=" + loginId + " " + (properties == null ? "{}" : properties)
                + " super=" + superProperties);
    }

    public void trackInstallation(String eventName, JSONObject properties) {
        track(eventName, properties);
    }

    public void trackViewScreen(String url, JSONObject properties) {
        track("$AppViewScreen " + url, properties);
    }

    public synchronized void trackTimerStart(String eventName) {
        timers.put(eventName, SystemClock.elapsedRealtime());
    }

    public synchronized void trackTimerEnd(String eventName, JSONObject properties) {
        Long start = timers.remove(eventName);
        JSONObject props = properties == null ? new JSONObject() : properties;
        if (start != null) {
            try {
                props.put("event_duration", (SystemClock.elapsedRealtime() - start) / 1000.0);
            } catch (Exception ignored) {
            }
        }
        track(eventName, props);
    }

    public synchronized void login(String loginId) {
        this.loginId = loginId;
    }

    public void profileSet(JSONObject properties) {
        Log.d(TAG, "profileSet user=" + loginId + " " + properties);
    }

    public synchronized void registerSuperProperties(JSONObject properties) {
        if (properties == null) return;
        java.util.Iterator<String> keys = properties.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                superProperties.put(key, properties.get(key));
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * The body is empty in this stub, so pages in the WebView send no events; the SDK instead
     * links the WebView to its JavaScript tracking so that web pages report through the app.
     */
    public void showUpWebView(WebView webView, boolean isSupportJellyBean, boolean enableVerify) {
    }
}

/*
 * Entry point for the ad module: a process-wide singleton records the user role. Each load method
 * builds a fresh builder for its ad type with the caller's token, the shared pull-list endpoint
 * and a space ID derived from that role, then fires the request. The role lives in a static field,
 * so the static lookup helpers read whatever value getInstance last stored. The tracking helpers
 * send ad click and load events with the slot ID, item and name as properties.
 */
package com.mirobex.manager;

import android.app.Activity;
import android.content.Context;

import com.mirobex.api.AdsCallback;
import com.mirobex.api.AdsResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

public class AdsManager {

    /**
     * Role code: 1 student, 2 teacher, 3 parent, as getUserRole maps them. Any other value makes
     * every space ID and role lookup return an empty string. The field is public and static, so it
     * can also be reassigned directly without going through getInstance.
     */
    public static int role;
    private static AdsManager instance;
    private Activity activity;


    /**
     * Double-checked lazy creation. Only the first call stores its r; later calls return the
     * existing instance and ignore their argument.
     */
    public static AdsManager getInstance(int r) {
        if (instance == null) {
            synchronized (AdsManager.class) {
                if (instance == null) {
                    instance = new AdsManager(r);
                }
            }
        }
        return instance;
    }

    private AdsManager(int r) {
        AdsManager.role = r;
    }

    /**
     * Each call creates a new SplashManager, so no state is shared between splash requests. If
     * token is null, the builder's configuration check fails and the request is skipped without
     * invoking the callback.
     */
    public <T extends AdsResponse> void loadSplashAds(Context context, String token, AdsCallback<T> callback) {
        new SplashManager(context)
                .setToken(token)
                .setUrl(getPullListUrl())
                .setCallback(callback)
                .requestSplash(this.splashSpaceId());
    }

    /**
     * Same flow as the splash request, but with the banner space ID.
     */
    public <T extends AdsResponse> void loadBannerAds(Context context, String token, AdsCallback<T> callback) {
        new BannerManager(context)
                .setToken(token)
                .setUrl(getPullListUrl())
                .setCallback(callback)
                .requestBanner(this.bannerSpaceId());
    }

    /**
     * Besides forwarding the result, this builder may also show a dialog for the chosen alert, but
     * only when context is an Activity.
     */
    public <T extends AdsResponse> void loadMainAlertAds(Context context, String token, AdsCallback<T> callback) {
        new MainAlertManager(context)
                .setToken(token)
                .setUrl(getPullListUrl())
                .setCallback(callback)
                .requestMainAlert(this.mainAlertSpaceId());
    }

    /**
     * 获取启动广告ID
     */
    private String splashSpaceId() {
        // Space IDs use one letter per role, then the slot number; for example, role 2 yields
        // T10101. Unknown roles give an empty ID, which is still passed as the spaceId parameter.
        switch (role) {
            case 1:
                return "S10101";
            case 2:
                return "T10101";
            case 3:
                return "P10101";
            default:
                return "";
        }
    }

    /**
     * banner广告id
     */
    private String bannerSpaceId() {
        // Same role prefixes as the splash IDs, with slot number 10201.
        switch (role) {
            case 1:
                return "S10201";
            case 2:
                return "T10201";
            case 3:
                return "P10201";
            default:
                return "";
        }
    }

    /**
     * 首页弹窗广告id
     */
    private String mainAlertSpaceId() {
        // Same role prefixes, with slot number 10301.
        switch (role) {
            case 1:
                return "S10301";
            case 2:
                return "T10301";
            case 3:
                return "P10301";
            default:
                return "";
        }
    }

    /**
     * Maps the role code to a name; the space ID lookups do not use it and switch on role
     * themselves.
     */
    public static String getUserRole() {
        switch (role) {
            case 1:
                return "student";
            case 2:
                return "teacher";
            case 3:
                return "parent";
            default:
                return "";
        }
    }

    /**
     * Returns a fixed string constant for each role code 1 to 3, or an empty string for any other
     * role.
     */
    public static String getRoleValue() {
        switch (role) {
            case 1:
                return "SvyNnwlLWKv1hirppnkF4CSJiWCuIoPV1GTGe52gmtkNmKP/cPCs7wgXilKmkfP1k5HzzFTqgQMEF9TeQSdRT/U5hB9XJT7UWiSe/9jWUJRUWGnXYOIvuLKQQuMM5BO6nyNE8mSM9Hpaet8fHNM6DMYbe2/GMhsxYAjUoUhNXrM=";
            case 2:
                return "jgFSyRDJqL5mOyP+f0qf4mO76RPiLaCU8uk817yi3XNd6yEt7F5UzauwCaP1+PpHmnONnGnVzlb4FctTyzPmlsIy5ZxiwKeEF91tGQiA9Fppifwa8coaJ8fgco8mJaKKNkHTYAw4HBwRTsgI/FZQdw1Ze9WTl76Dsau5Fwvxj4g=";
            case 3:
                return "bpdhEQqcgrAGJRLYoVKnarkK+8EFWcHd0cpF/wDFhY5CvrZtGPWh8H4sU8Lm9sprEIWq7mLHwBnu5MlANfEkMHl1hGqk7YOidyINK/un91LVs78MnpkE0mceQBbZ8yZ3av9GmGLrT98ta0If5SQbwOzrGzR7YPgRaaNV0GEoFUE=";
            default:
                return "";
        }
    }

    /**
     * 统计广告的点击率
     *
     * @param ADP_ID  广告位ID，如 S10101
     * @param AD_item 广告条目
     * @param AD_name 广告名字
     */
    public static void trackAdClick(String ADP_ID, String AD_item, String AD_name) {
        // Builds the event properties from the three arguments and sends an AD_click event through
        // the analytics SDK's shared instance. Any exception, including a JSONException from put,
        // is caught and printed rather than passed to the caller.
        try {
            JSONObject properties = new JSONObject();
            properties.put("ADP_ID", ADP_ID);
            properties.put("AD_item", AD_item);
            properties.put("AD_name", AD_name);
            SensorsDataAPI.sharedInstance().track("AD_click", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 统计广告的加载率
     *
     * @param ADP_ID  广告位ID，如 S10101
     * @param AD_item 广告条目
     * @param AD_name 广告名字
     */
    public static void trackAdLoad(String ADP_ID, String AD_item, String AD_name) {
        // Identical to trackAdClick except that the event name is AD_load.
        try {
            JSONObject properties = new JSONObject();
            properties.put("ADP_ID", ADP_ID);
            properties.put("AD_item", AD_item);
            properties.put("AD_name", AD_name);
            SensorsDataAPI.sharedInstance().track("AD_load", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A single endpoint serves all three ad types; the slot is distinguished only by the spaceId
     * parameter.
     */
    private static String getPullListUrl() {
        return "https://gateway.example/basicapi-server/ad/ul/pullList";
    }

}

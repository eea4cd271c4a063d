/*
 * Process-wide entry point for loading three kinds of ads and sending ad analytics events. A
 * static identity (1, 2 or 3) selects hardcoded space ids, a name and a value string. Each load
 * method builds a new manager, gives it the caller's span, the shared pull-list URL and the
 * callback, and calls load with the identity's space id. The track methods send click and load
 * events through SensorsDataAPI with the same three properties.
 */
package com.mirobex.manager;

import android.app.Activity;
import android.content.Context;

import com.mirobex.net.AdsCallback;
import com.mirobex.net.BaseResult;
import com.elrira.library.net.ServerConfig;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

public class AdsLoader {
    private Activity activity;
    /**
     * Public and static, so it can be read or changed without the instance; every id and name
     * lookup below reads it at call time.
     */
    public static int identity;
    private static AdsLoader instance;

    /**
     * Double-checked lazy creation: only the first call's argument reaches the constructor and
     * sets identity, so getInstance(1) followed by getInstance(2) returns the same object and
     * keeps identity 1.
     */
    public static AdsLoader getInstance(int identity){
        if(instance == null){
            synchronized (AdsLoader.class){
                if(instance == null){
                    instance = new AdsLoader(identity);
                }
            }
        }

        return instance;
    }

    private AdsLoader(int identity){
        AdsLoader.identity = identity;
    }

    /**
     * span becomes the manager's spaceId, which is passed to the request builder's init, while the
     * identity's hardcoded id (S10101 for identity 1) is sent as the spaceId request parameter; an
     * unknown identity sends an empty string, and a null span makes load return without a request.
     */
    public <T extends BaseResult> void loadSplashAd(Context context, String span, final AdsCallback<T> callback){
        new SplashAdsManager(context)
                .withSpaceId(span)
                .withUrl(getPullListUrl())
                .withCallback(callback)
                .load(getSplashSpaceId());
    }

    public <T extends BaseResult> void loadBannerAd(Context context, String span, final AdsCallback<T> callback){
        new BannerAdsManager(context)
                .withSpaceId(span)
                .withUrl(getPullListUrl())
                .withCallback(callback)
                .load(getBannerSpaceId());
    }

    public <T extends BaseResult> void loadMainAlertAd(Context context, String span, final AdsCallback<T> callback){
        new MainAlertAdsManager(context)
                .withSpaceId(span)
                .withUrl(getPullListUrl())
                .withCallback(callback)
                .load(getMainAlertSpaceId());
    }

    /**
     * 开屏广告硬编码空间id
     */
    private String getSplashSpaceId(){
        // Identities 1, 2 and 3 map to ids with the prefixes S, T and P; the banner and alert
        // lookups below use the same pattern with middle digits 02 and 03 instead of 01.
        switch (identity){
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
     * 浮窗和轮播图广告硬编码空间id
     */
    private String getBannerSpaceId(){
        switch (identity){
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
     * 首页弹窗广告硬编码空间id
     */
    private String getMainAlertSpaceId(){
        switch (identity){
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
    public static String getIdentityName(){
        switch (identity){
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
     * Returns a fixed opaque string for each known identity, or an empty string for any other
     * value.
     */
    public static String getIdentityValue(){
        switch (identity){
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
     * All three load methods use this URL, which is the result of passing the fixed path to
     * ServerConfig.pointed.
     */
    private static String getPullListUrl(){
        return ServerConfig.pointed("https://gateway.example/basicapi-server/ad/ul/pullList");
    }
    public static void trackAdClick(String adId,String adName,String spanName){
        // Any exception from building the JSON or from the SDK is printed and swallowed, so the
        // caller is never affected by tracking.
        try {
            JSONObject properties = new JSONObject();
            properties.put("ADP_ID",adId);//广告位ID
            properties.put("AD_item",adName);//广告名
            properties.put("AD_name",spanName);//广告位名称
            SensorsDataAPI.sharedInstance().track("AD_click",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public static void trackAdLoad(String adId,String adName,String spanName){
        // Sends the same three properties as trackAdClick, under the AD_load event instead.
        try {
            JSONObject properties = new JSONObject();
            properties.put("ADP_ID",adId);//广告位ID
            properties.put("AD_item",adName);//广告名
            properties.put("AD_name",spanName);//广告位名称
            SensorsDataAPI.sharedInstance().track("AD_load",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

/*
 * Loads splash-screen ads. The builder-style with* methods fill the inherited fields, and each
 * set* override delegates to its with* counterpart. load sends one request whose response is
 * parsed as AdsSplashResult and handed directly to the stored callback.
 */
package com.mirobex.manager;

import android.content.Context;

import com.mirobex.Entity.AdsSplashResult;
import com.mirobex.net.AdsCallback;
import com.mirobex.net.AdsRequestBuilder;
import com.mirobex.net.BaseResult;

public class SplashAdsManager extends CommonManager {
    private int retryCount;

    @Override
    public <T extends BaseResult> CommonManager setCallback(AdsCallback<T> callback) {
        return withCallback(callback);
    }

    @Override
    public CommonManager setUrl(String url) {
        return withUrl(url);
    }

    @Override
    public CommonManager setSpaceId(String spaceId) {
        return withSpaceId(spaceId);
    }

    public SplashAdsManager(Context context) {
        super(context);
    }


    public SplashAdsManager withSpaceId(String spaceId){
        this.spaceId = spaceId;
        return this;
    }

    public SplashAdsManager withUrl(String url){
        this.url = url;
        return this;
    }

    public <T extends BaseResult> SplashAdsManager withCallback(AdsCallback<T> callback){
        this.callback = callback;
        return this;
    }

    /**
     * Returns without a request unless isReady holds; the stored spaceId goes to init, and spdId
     * is sent as the spaceId parameter, such as S10101 for identity 1.
     */
    public void load(String spdId){
        if(!isReady()){
            return;
        }
        AdsRequestBuilder.create()
                .init(spaceId)
                .addParam("spaceId", spdId)
                .request(url, AdsSplashResult.class, callback);
    }
}

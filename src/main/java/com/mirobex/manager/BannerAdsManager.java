/*
 * Loads floating-window and carousel banner ads. The builder-style with* methods fill the
 * inherited fields, and each set* override delegates to its with* counterpart. load sends one
 * request whose response is parsed as AdsBannerResult and handed directly to the stored callback.
 */
package com.mirobex.manager;

import android.content.Context;

import com.mirobex.Entity.AdsBannerResult;
import com.mirobex.net.AdsCallback;
import com.mirobex.net.AdsRequestBuilder;
import com.mirobex.net.BaseResult;

/**
 * 浮窗和轮播图广告管理类
 */
public class BannerAdsManager extends CommonManager {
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

    public BannerAdsManager(Context context) {
        super(context);
    }


    public BannerAdsManager withSpaceId(String spaceId){
        this.spaceId = spaceId;
        return this;
    }

    public BannerAdsManager withUrl(String url){
        this.url = url;
        return this;
    }

    public <T extends BaseResult> BannerAdsManager withCallback(AdsCallback<T> callback){
        this.callback = callback;
        return this;
    }

    /**
     * Returns without a request unless isReady holds; the stored spaceId goes to init, and spdId
     * is sent as the spaceId parameter.
     */
    public void load(String spdId){
        if(!isReady()){
            return;
        }
        AdsRequestBuilder.create()
                .init(spaceId)
                .addParam("spaceId", spdId)
                .request(url, AdsBannerResult.class, callback);
    }
}

/*
 * Builder for banner ad requests: fluent setters fill the inherited fields, and requestBanner
 * sends the space ID through the shared AdsApi client. The reply is parsed as an AdsBannerResult
 * and handed straight to the stored callback.
 */
package com.mirobex.manager;

import android.content.Context;

import com.mirobex.Entity.AdsBannerResult;
import com.mirobex.api.AdsApi;
import com.mirobex.api.AdsCallback;
import com.mirobex.api.AdsResponse;

public class BannerManager extends AdsRequestBuilder {

    public BannerManager(Context context) {
        super(context);
    }

    /**
     * These overrides only delegate, so they return the same instance typed as the base class.
     */
    @Override
    public AdsRequestBuilder setResultCallback(AdsCallback callback) {
        return setCallback(callback);
    }

    @Override
    public AdsRequestBuilder setRequestUrl(String url) {
        return setUrl(url);
    }

    @Override
    public AdsRequestBuilder setAuthToken(String token) {
        return setToken(token);
    }

    public BannerManager setToken(String token) {
        this.token = token;
        return this;
    }

    public BannerManager setUrl(String url) {
        this.url = url;
        return this;
    }

    public <T extends AdsResponse> BannerManager setCallback(AdsCallback<T> callback) {
        this.callback = callback;
        return this;
    }

    public void requestBanner(String spaceId) {
        // Missing context, token or URL ends the call silently, with no callback invoked.
        if (!isConfigured()) return;

        AdsApi.getInstance()
                .initConfig(token)
                .addParam("spaceId", spaceId)
                .request(url, AdsBannerResult.class, callback);
    }

}

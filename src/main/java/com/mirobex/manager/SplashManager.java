/*
 * Builder for splash ad requests that mirrors the banner builder. Fluent setters fill the
 * inherited token, URL and callback, and requestSplash sends the space ID through AdsApi. The
 * reply is parsed as an AdsSplashResult and handed to the stored callback.
 */
package com.mirobex.manager;

import android.content.Context;

import com.mirobex.Entity.AdsSplashResult;
import com.mirobex.api.AdsApi;
import com.mirobex.api.AdsCallback;
import com.mirobex.api.AdsResponse;

public class SplashManager extends AdsRequestBuilder {

    private int count;

    public SplashManager(Context context) {
        super(context);
    }

    /**
     * The base-class setters delegate to the typed fluent setters, so both paths set the same
     * inherited fields and return this instance.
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

    public SplashManager setToken(String token) {
        this.token = token;
        return this;
    }

    public SplashManager setUrl(String url) {
        this.url = url;
        return this;
    }

    public <T extends AdsResponse> SplashManager setCallback(AdsCallback<T> callback) {
        this.callback = callback;
        return this;
    }

    public void requestSplash(String spaceId) {
        // Without context, token and URL the call returns silently and the callback is never
        // invoked.
        if (!isConfigured()) return;
        AdsApi.getInstance()
                .initConfig(token)
                .addParam("spaceId", spaceId)
                .request(url, AdsSplashResult.class, callback);
    }
}

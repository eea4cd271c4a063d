/*
 * Abstract base holding the shared request settings (context, token, endpoint and callback) for
 * the per-ad-type builders. Each subclass implements the abstract setters by delegating to its own
 * fluent setters.
 */
package com.mirobex.manager;

import android.content.Context;

import com.mirobex.api.AdsCallback;
import com.mirobex.api.AdsResponse;

/**
 * Basic builder pattern for ads manager.
 */
public abstract class AdsRequestBuilder {

    protected Context context;
    protected String token;
    protected String url;
    protected AdsCallback callback;

    public AdsRequestBuilder(Context context) {
        this.context = context;
    }

    public abstract <T extends AdsResponse> AdsRequestBuilder setResultCallback(AdsCallback<T> callback);

    public abstract AdsRequestBuilder setRequestUrl(String url);

    public abstract AdsRequestBuilder setAuthToken(String token);

    /**
     * The callback is not checked, so a request with context, token and URL set proceeds even when
     * callback is null.
     */
    protected boolean isConfigured() {
        if (context == null || token == null || url == null) {
            return false;
        } else {
            return true;
        }
    }
}

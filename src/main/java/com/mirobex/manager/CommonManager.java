/*
 * Shared base for the ad managers, holding the context, URL, space id and callback that subclasses
 * fill through builder methods before loading; isReady gates every request.
 */
package com.mirobex.manager;

import android.content.Context;

import com.mirobex.net.AdsCallback;
import com.mirobex.net.BaseResult;

public abstract class CommonManager {
    protected Context context;
    protected String url;
    protected String spaceId;
    protected AdsCallback callback;

    public CommonManager(Context context){
        this.context = context;
    }

    public abstract CommonManager setSpaceId(String spaceId);
    public abstract CommonManager setUrl(String url);
    public abstract <T extends BaseResult> CommonManager setCallback(AdsCallback<T> callback);

    protected boolean isReady(){
        // False when context, spaceId or url is null; callback is not checked, so it may be null.
        return context == null || spaceId == null || url == null ? false : true;
    }
}

/*
 * No-op AdsCallback; subclass it and override only the callbacks of interest, since each method
 * here ignores its arguments.
 */
package com.mirobex.net;

/**
 * 默认callback，接口把不关注的方法屏蔽掉
 */
public class DefaultAdsCallback<T extends BaseResult> implements AdsCallback<T> {
    @Override
    public void onSuccess(T result) {

    }

    @Override
    public void onError(String errorMsg, int code) {

    }

    @Override
    public void onException(String url, Exception e) {

    }

    @Override
    public void onCookies(String[] cookies) {

    }
}

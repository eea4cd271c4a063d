/*
 * Wraps any object for the banner; getXBannerUrl returns that wrapped object itself, typed as T,
 * rather than a string.
 */
package com.elrira.yuwen.livelibrary.entity;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

public class BannerInfoEntity<T> extends SimpleBannerInfo {
    private T entity;

    public BannerInfoEntity(T info) {
        entity =  info;
    }

    @Override
    public T getXBannerUrl() {
        return entity;
    }
}

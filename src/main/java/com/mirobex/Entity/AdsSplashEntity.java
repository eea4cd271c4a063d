/*
 * Holds the payload of one splash ad space as plain fields with getters and setters: the splash ad
 * list, a period string and a space id. AdsSplashResult carries it as its data field.
 */
package com.mirobex.Entity;

import app.elrira.code.entity.AdsSplashBean;

import java.util.List;

public class AdsSplashEntity extends AdsBaseBean{

    private List<AdsSplashBean> adList;
    private String period;
    private String spaceId;

    public List<AdsSplashBean> getAdList() {
        return adList;
    }

    public void setAdList(List<AdsSplashBean> adList) {
        this.adList = adList;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getSpaceId() {
        return spaceId;
    }

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }

}

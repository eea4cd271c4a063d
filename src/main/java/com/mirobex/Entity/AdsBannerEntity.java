/*
 * Holds the payload of one banner ad space as plain fields with getters and setters: the banner ad
 * list, a period string and a space id. AdsBannerResult carries it as its data field.
 */
package com.mirobex.Entity;

import app.elrira.code.entity.AdsBannerBean;

import java.util.List;

public class AdsBannerEntity extends AdsBaseBean {
    private List<AdsBannerBean> adList;
    private String period;
    private String spaceId;

    public List<AdsBannerBean> getAdList() {
        return adList;
    }

    public void setAdList(List<AdsBannerBean> adList) {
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

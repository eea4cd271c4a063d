/*
 * Holds one popup response's ad list, period and space id. Gson fills the fields by name, and only
 * the ad list has a setter.
 */
package com.mirobex.Entity;

import java.util.List;

/**
 * Payload of a home-page popup response, as parsed by Gson.
 */
public class AdsMainALertEntity extends AdsBaseBean {
    private List<AdsMainAlertBean> adList;
    private String period;
    private String spaceId;

    public List<AdsMainAlertBean> getAdList() {
        return adList;
    }

    public void setAdList(List<AdsMainAlertBean> adList) {
        this.adList = adList;
    }

    public String getPeriod() {
        return period;
    }

    public String getSpaceId() {
        return spaceId;
    }
}

/*
 * Response wrapper for a banner request: the shared BaseResult code and message plus an
 * AdsBannerEntity payload.
 */
package com.mirobex.Entity;

import com.mirobex.net.BaseResult;

public class AdsBannerResult extends BaseResult {

    private AdsBannerEntity data;

    public AdsBannerEntity getData() {
        return data;
    }

    public void setData(AdsBannerEntity data) {
        this.data = data;
    }
}

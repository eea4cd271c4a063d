/*
 * Response wrapper for a splash request: BaseResult's code and message plus an AdsSplashEntity
 * payload.
 */
package com.mirobex.Entity;

import com.mirobex.net.BaseResult;

public class AdsSplashResult extends BaseResult {

    private AdsSplashEntity data;

    public AdsSplashEntity getData() {
        return data;
    }

    public void setData(AdsSplashEntity data) {
        this.data = data;
    }
}

/*
 * Response wrapper pairing the shared BaseResult code and message with an AdsMainALertEntity
 * payload.
 */
package com.mirobex.Entity;

import com.mirobex.net.BaseResult;

public class AdsMainALertResult extends BaseResult{
    private AdsMainALertEntity data;

    public AdsMainALertEntity getData() {
        return data;
    }

    public void setData(AdsMainALertEntity data) {
        this.data = data;
    }
}

/*
 * Response wrapper that adds a GetMiBiEntity payload, null until set, to the fields inherited from
 * ResultUtils.
 */
package com.elrira.module_pkgame.entities;

import app.elrira.code.entity.ResultUtils;

public class GetMiBiResult extends ResultUtils {

    private GetMiBiEntity data;

    public GetMiBiEntity getData() {
        return data;
    }

    public void setData(GetMiBiEntity data) {
        this.data = data;
    }
}

/*
 * Response wrapper that adds a PkHomeEntity payload, null until set, to the fields inherited from
 * ResultUtils.
 */
package com.elrira.module_pkgame.entities;

import app.elrira.code.entity.ResultUtils;

public class PkHomeResult extends ResultUtils {
    private PkHomeEntity data;

    public PkHomeEntity getData() {
        return data;
    }

    public void setData(PkHomeEntity data) {
        this.data = data;
    }
}

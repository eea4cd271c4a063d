/*
 * Response wrapper that adds a PkGameAnswerEntity payload, null until set, to the fields inherited
 * from ResultUtils.
 */
package com.elrira.module_pkgame.entities;

import app.elrira.code.entity.ResultUtils;

public class PkGameAnswerResult extends ResultUtils {
    private PkGameAnswerEntity data;

    public PkGameAnswerEntity getData() {
        return data;
    }

    public void setData(PkGameAnswerEntity data) {
        this.data = data;
    }
}

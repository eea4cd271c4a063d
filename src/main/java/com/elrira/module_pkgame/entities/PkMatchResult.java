/*
 * Extends the shared result type with one PkMatchEntity payload, returned by getData exactly as
 * set and null before setData.
 */
package com.elrira.module_pkgame.entities;

import app.elrira.code.entity.ResultUtils;

public class PkMatchResult extends ResultUtils{
    private PkMatchEntity data;

    public PkMatchEntity getData() {
        return data;
    }

    public void setData(PkMatchEntity data) {
        this.data = data;
    }
}

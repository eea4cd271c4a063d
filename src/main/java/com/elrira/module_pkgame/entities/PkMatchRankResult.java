package com.elrira.module_pkgame.entities;

import app.elrira.code.entity.ResultUtils;

/**
 * Response wrapper whose data field carries one PkMatchRankEntity.
 */
public class PkMatchRankResult extends ResultUtils {
    private PkMatchRankEntity data;

    public PkMatchRankEntity getData() {
        return data;
    }
}

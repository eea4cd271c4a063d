package com.elrira.module_pkgame.entities;

import app.elrira.code.entity.ResultUtils;

/**
 * Response wrapper whose data field carries one GetLevelDetailEntity.
 */
public class GetLevelDetailResult extends ResultUtils {
    private GetLevelDetailEntity data;

    public GetLevelDetailEntity getData() {
        return data;
    }
}

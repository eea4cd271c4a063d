/*
 * Wraps the list of level rows; PkLevelDetailDialog treats a null or empty list as nothing to
 * show.
 */
package com.elrira.module_pkgame.entities;

import app.elrira.code.entity.BaseBean;

import java.util.List;

public class GetLevelDetailEntity extends BaseBean {

    private List<GetLevelDetailBean> levelList;

    public List<GetLevelDetailBean> getLevelList() {
        return levelList;
    }

    public void setLevelList(List<GetLevelDetailBean> levelList) {
        this.levelList = levelList;
    }
}

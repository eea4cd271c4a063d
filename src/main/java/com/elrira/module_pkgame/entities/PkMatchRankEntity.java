/*
 * Pairs the current student's own rank entry with a list of student rank entries, both stored by
 * reference and null until their setters run.
 */
package com.elrira.module_pkgame.entities;

import app.elrira.code.entity.BaseBean;

import java.util.List;

public class PkMatchRankEntity extends BaseBean {
    private RankMySelfEntity rankMySelf;
    private List<RankStudentListEntity> rankStudentList;

    public RankMySelfEntity getRankMySelf() {
        return rankMySelf;
    }

    public void setRankMySelf(RankMySelfEntity rankMySelf) {
        this.rankMySelf = rankMySelf;
    }

    public List<RankStudentListEntity> getRankStudentList() {
        return rankStudentList;
    }

    public void setRankStudentList(List<RankStudentListEntity> rankStudentList) {
        this.rankStudentList = rankStudentList;
    }
}

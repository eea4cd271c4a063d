/*
 * Holds one entry of a student rank list, with the same fields as RankMySelfEntity except the rank
 * value, each behind a plain getter and setter with no checks.
 */
package com.elrira.module_pkgame.entities;

import app.elrira.code.entity.BaseBean;

public class RankStudentListEntity extends BaseBean {
    private String levelName;
    /**
     * pkCount and studentId are long and default to 0, so an unset id cannot be told apart from an
     * id of 0.
     */
    private long pkCount;
    private String studentAvatar;
    private long studentId;
    private String studentName;

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public long getPkCount() {
        return pkCount;
    }

    public void setPkCount(long pkCount) {
        this.pkCount = pkCount;
    }

    public String getStudentAvatar() {
        return studentAvatar;
    }

    public void setStudentAvatar(String studentAvatar) {
        this.studentAvatar = studentAvatar;
    }

    public long getStudentId() {
        return studentId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }
}

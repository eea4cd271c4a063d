/*
 * Holds one student's own rank entry: level name, match count, rank, avatar, id and name, each
 * behind a plain getter and setter with no checks.
 */
package com.elrira.module_pkgame.entities;

import app.elrira.code.entity.BaseBean;

public class RankMySelfEntity extends BaseBean{
    private String levelName;
    /**
     * Count and id are long and default to 0 until set.
     */
    private long pkCount;
    /**
     * Rank is kept as a String, not a number, so comparing or sorting ranks needs parsing it
     * first.
     */
    private String rankCount;
    private String studentAvatar;
    private long studentId;
    private String studentName;

    /**
     * Explicit no-argument constructor that leaves every field at its default: null strings and
     * zero longs.
     */
    public RankMySelfEntity() {
    }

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

    public String getRankCount() {
        return rankCount;
    }

    public void setRankCount(String rankCount) {
        this.rankCount = rankCount;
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

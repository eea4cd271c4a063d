/*
 * Plain data holder for the PK home screen's user state: three text fields and nine int counters,
 * each behind a getter and setter with no checks, conversion or derived values. Nothing is
 * computed here, so any relation between fields, such as the star count against the total star
 * count, holds only if the code that sets them keeps it.
 */
package com.elrira.module_pkgame.entities;

import app.elrira.code.entity.BaseBean;

public class PkHomeUserBean extends BaseBean {

    private String pkTitle;
    private String prizeTitle;
    private String userLevelTitle;
    /**
     * Unset int fields stay 0, so a 0 read back can mean a real zero or a value never set; the
     * class keeps no flag to tell them apart.
     */
    private int currPkCount;
    private int userLevelStarCount;
    private int userLevelSumStarCount;//总星星数
    private int parentHelpCount; //家长助力次数
    /**
     * Kept as a plain int rather than a boolean or enum, and the setter accepts any value,
     * including negatives.
     */
    private int todayParentHelpState;
    /**
     * No link to the player's scores or counts is enforced here; whoever reads it must do any
     * comparison.
     */
    private int pkNeedScore;
    private int defaultRewardMiScore;
    /**
     * Like the other state field, an int with no limit on its range; its meaning rests entirely on
     * the values the setter receives.
     */
    private int defaultRewardState;
    private int matchLevelId;

    public int getDefaultRewardMiScore() {
        return defaultRewardMiScore;
    }

    public void setDefaultRewardMiScore(int defaultRewardMiScore) {
        this.defaultRewardMiScore = defaultRewardMiScore;
    }

    public int getUserLevelSumStarCount() {
        return userLevelSumStarCount;
    }

    public void setUserLevelSumStarCount(int userLevelSumStarCount) {
        this.userLevelSumStarCount = userLevelSumStarCount;
    }

    public String getPkTitle() {
        return pkTitle;
    }

    public void setPkTitle(String pkTitle) {
        this.pkTitle = pkTitle;
    }

    public String getPrizeTitle() {
        return prizeTitle;
    }

    public void setPrizeTitle(String prizeTitle) {
        this.prizeTitle = prizeTitle;
    }

    public String getUserLevelTitle() {
        return userLevelTitle;
    }

    public void setUserLevelTitle(String userLevelTitle) {
        this.userLevelTitle = userLevelTitle;
    }

    public int getUserLevelStarCount() {
        return userLevelStarCount;
    }

    public void setUserLevelStarCount(int userLevelStarCount) {
        this.userLevelStarCount = userLevelStarCount;
    }

    public int getCurrPkCount() {
        return currPkCount;
    }

    public void setCurrPkCount(int currPkCount) {
        this.currPkCount = currPkCount;
    }

    public int getParentHelpCount() {
        return parentHelpCount;
    }

    public void setParentHelpCount(int parentHelpCount) {
        this.parentHelpCount = parentHelpCount;
    }

    public int getTodayParentHelpState() {
        return todayParentHelpState;
    }

    public void setTodayParentHelpState(int todayParentHelpState) {
        this.todayParentHelpState = todayParentHelpState;
    }

    public int getPkNeedScore() {
        return pkNeedScore;
    }

    public void setPkNeedScore(int pkNeedScore) {
        this.pkNeedScore = pkNeedScore;
    }

    public int getDefaultRewardState() {
        return defaultRewardState;
    }

    public void setDefaultRewardState(int defaultRewardState) {
        this.defaultRewardState = defaultRewardState;
    }

    public int getMatchLevelId() {
        return matchLevelId;
    }

    public void setMatchLevelId(int matchLevelId) {
        this.matchLevelId = matchLevelId;
    }
}

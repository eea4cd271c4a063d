/*
 * Holds one match setup: a daily match count, a round identifier, three text fields for the robot
 * opponent and the list of questions, each behind a plain getter and setter.
 */
package com.elrira.module_pkgame.entities;

import app.elrira.code.entity.BaseBean;

import java.util.List;

public class PkMatchEntity extends BaseBean{
    /**
     * Defaults to 0 until set.
     */
    private int currentDayPkCount;
    private String roundNo;
    private String robotName;
    private String robotImg;
    private String robotLevel;
    /**
     * Stored and returned as the same list reference, so changes made through the list from
     * getListQuestion show up in this object; null until setListQuestion runs.
     */
    private List<PkMatchBean> listQuestion;

    public int getCurrentDayPkCount() {
        return currentDayPkCount;
    }

    public void setCurrentDayPkCount(int currentDayPkCount) {
        this.currentDayPkCount = currentDayPkCount;
    }

    public String getRoundNo() {
        return roundNo;
    }

    public void setRoundNo(String roundNo) {
        this.roundNo = roundNo;
    }

    public String getRobotName() {
        return robotName;
    }

    public void setRobotName(String robotName) {
        this.robotName = robotName;
    }

    public String getRobotImg() {
        return robotImg;
    }

    public void setRobotImg(String robotImg) {
        this.robotImg = robotImg;
    }

    public String getRobotLevel() {
        return robotLevel;
    }

    public void setRobotLevel(String robotLevel) {
        this.robotLevel = robotLevel;
    }

    public List<PkMatchBean> getListQuestion() {
        return listQuestion;
    }

    public void setListQuestion(List<PkMatchBean> listQuestion) {
        this.listQuestion = listQuestion;
    }
}

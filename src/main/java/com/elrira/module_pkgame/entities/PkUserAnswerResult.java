package com.elrira.module_pkgame.entities;

import app.elrira.code.entity.BaseBean;

import java.util.List;

/**
 * The whole round as submitted (as JSON, pkResultStr): both totals, the round and every answer.
 */
public class PkUserAnswerResult extends BaseBean {
    private String roundNo;
    private int userScore;
    private int robotScore;
    private List<PkUserAnswerBean> questionList;

    public void setRoundNo(String roundNo) {
        this.roundNo = roundNo;
    }

    public void setUserScore(int userScore) {
        this.userScore = userScore;
    }

    public void setRobotScore(int robotScore) {
        this.robotScore = robotScore;
    }

    public void setQuestionList(List<PkUserAnswerBean> questionList) {
        this.questionList = questionList;
    }
}

package com.elrira.module_pkgame.entities;

import app.elrira.code.entity.BaseBean;

/**
 * The user's answer to one question as submitted: askState 1 right, 0 wrong or unanswered.
 */
public class PkUserAnswerBean extends BaseBean {
    private String questionId;
    private String userAnswer;
    private int askState;

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public void setAskState(int askState) {
        this.askState = askState;
    }
}

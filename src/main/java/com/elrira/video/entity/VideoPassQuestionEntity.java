/*
 * Holds a question set: a list of VideoPassQuestionBean items, the type VideoPassTestPage shows
 * one per page. It also carries score, answerTotalTime, isFirst, answerDate and gold, all read and
 * written through plain accessors without checks.
 */
package com.elrira.video.entity;

import app.elrira.code.entity.BaseBean;

import java.util.List;

public class VideoPassQuestionEntity extends BaseBean {

    private int score;
    private int answerTotalTime;
    private int isFirst;
    /**
     * getList hands back this same list object, so changes made through it show in this entity.
     */
    private List<VideoPassQuestionBean> list;
    private String answerDate;
    /**
     * An int here but a String in VideoPassAnswerEntity.
     */
    private int gold;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getAnswerTotalTime() {
        return answerTotalTime;
    }

    public void setAnswerTotalTime(int answerTotalTime) {
        this.answerTotalTime = answerTotalTime;
    }

    public int getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(int isFirst) {
        this.isFirst = isFirst;
    }

    public List<VideoPassQuestionBean> getList() {
        return list;
    }

    public void setList(List<VideoPassQuestionBean> list) {
        this.list = list;
    }

    public String getAnswerDate() {
        return answerDate;
    }

    public void setAnswerDate(String answerDate) {
        this.answerDate = answerDate;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }
}

/*
 * Holds the outcome values of one answered test: the video id, time used, gold, score and two int
 * flags named isPass and isSurpass. Each field has a plain setter and getter with no checks.
 */
package com.elrira.video.entity;

import app.elrira.code.entity.BaseBean;

public class VideoPassAnswerEntity extends BaseBean {

    private long videoId;
    private int usedTime;
    /**
     * Text here, though VideoPassQuestionEntity keeps gold as an int, so moving a value between
     * them needs parsing.
     */
    private String gold;
    private int score;
    private int isPass;
    private int isSurpass;

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public void setUsedTime(int usedTime) {
        this.usedTime = usedTime;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setIsPass(int isPass) {
        this.isPass = isPass;
    }

    public void setIsSurpass(int isSurpass) {
        this.isSurpass = isSurpass;
    }


    public long getVideoId() {
        return videoId;
    }

    public int getUsedTime() {
        return usedTime;
    }

    public String getGold() {
        return gold;
    }

    public int getScore() {
        return score;
    }

    public int getIsPass() {
        return isPass;
    }

    public int getIsSurpass() {
        return isSurpass;
    }
}
